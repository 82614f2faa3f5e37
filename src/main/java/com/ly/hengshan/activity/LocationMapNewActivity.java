/*
 * Shows a park map with point markers grouped by tab, tracks the user's position, plans walking
 * routes and drives guided audio narration. init sets parkId, builds the views and map through
 * initView and initMap, then loads LocationDataUtils and draws tab 0 through initData and
 * showIcon. MyLocationListener updates centerLatLng and the application data "lat"/"lon". While
 * isMenOen is true, it starts auto play when a fix falls inside the circle given by spotLat,
 * spotLon and spotRadius. Route requests go through routePlan to RoutePlanSearch, and results
 * return to onGetWalkingRouteResult. markerList and bitmapList are kept index-aligned with the
 * current tab's point list so setPlayIcon can restyle marker i.
 */
package com.ly.hengshan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.baidu.location.GPSUtils;
import com.ly.hengshan.baidu.location.MyMarkerClickListener;
import com.ly.hengshan.baidu.location.MyPointItem;
import com.ly.hengshan.baidu.overlayutil.WalkingRouteOverlay;
import com.ly.hengshan.utils.AudioServiceUtils;
import com.ly.hengshan.utils.CustomProgress;
import com.ly.hengshan.utils.LocationDataUtils;
import com.ly.hengshan.utils.MyWalkingRouteOverlay;
import com.ly.hengshan.utils.PlayGuideDataUtils;
import com.ly.hengshan.utils.PopuWindowUtils;
import com.ly.hengshan.utils.SeekBarChangeEventUtils;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.ZipTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationMapNewActivity extends BasicActivity implements
		OnGetRoutePlanResultListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	/**
	 * init overwrites this from SwitchAppTool.PARK_ID before initView compares it for the header
	 * layout and initData hands it to LocationDataUtils.
	 */
	private String parkId = "1";
	public RadioGroup radioGroup;
	private RadioButton ivJd, ivSy, ivToilet, ivRoute;
	/**
	 * Position in vIDs of the last tab view clicked. It selects the data set that showIcon,
	 * setPlayIcon and the start/end pickers read; the value 3 makes showIcon draw nothing.
	 */
	private int btnIndex = 0;
	/**
	 * Mirrors the cbAuto checkbox through onCheckedChanged and starts true, so location fixes run
	 * the auto-narration radius check from the first fix.
	 */
	private boolean isMenOen = true;
	private TextView back, tvSerch, tvJjText, tvDh;
	private RelativeLayout layout, layoutBusi;
	private LinearLayout layoutOther, layoutBusiAll;
	public TextView spStart, spEnd;
	private ImageView ivLoc, ivZoomUp, ivZoomDown, ivTextContent, ivJian,
			ivClose, ivLocShare;
	private LinearLayout layoutTextContent;
	private CheckBox cbAutoPlay, cbPlayStatus;
	private TextView tvTextContent, playTile;
	/**
	 * Set through setsPoint/setePoint; routePlan fills either one with centerLatLng when it is
	 * still null, and the filled value stays for later searches.
	 */
	private LatLng sPoint, ePoint;
	private LinearLayout layoutPlaying;
	private ImageView playIcon;
	public SeekBar sbPlay;
	private RatingBar ratingBar;
	private BitmapUtils bitmapUtils;
	public PopuWindowUtils popuUtils;
	/**
	 * Created on first use by openLocPlay or setAutoPlay with data set 0, and destroyed and nulled
	 * in onDestroy.
	 */
	public PlayGuideDataUtils playGuideDataUtils = null;

	private UiSettings mUiSettings = null;
	public LocationClient mLocationClient = null;
	/**
	 * Built at field initialization so it already exists when initMap registers it with the
	 * location client.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	private RoutePlanSearch mSearch = null;
	/**
	 * Last user position; initData sets a fixed coordinate and each fix replaces it. routePlan and
	 * gotoPoint use it as the start point.
	 */
	private LatLng centerLatLng = null;
	private MapStatusUpdate status, statusUpdate;
	private LocationDataUtils dataUtils;
	/**
	 * Created by the first showIcon and then cleared and refilled in place, so the list object
	 * given to MyMarkerClickListener stays current.
	 */
	private List<Marker> markerList = null;
	private MyMarkerClickListener markerClickListener;
	/**
	 * A view's index in this array becomes btnIndex. After the three tab ids come the plain ints 3
	 * to 20, so a view whose id is 5 gives btnIndex 5. An id not found here leaves btnIndex
	 * unchanged.
	 */
	private int[] vIDs = new int[] { R.id.iv_jd, R.id.iv_sy, R.id.iv_toilet, 3,
			4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
	/**
	 * The walking route overlay currently on the map; it is removed before the next result is
	 * drawn.
	 */
	private WalkingRouteOverlay overlay = null;
	AudioServiceUtils audioServiceUtils = null;// 创建语音播放工具类对象
	private JSONObject gotoJson;// 定位数据
	/**
	 * Shown by routePlan(PlanNode, PlanNode) and dismissed in each branch of
	 * onGetWalkingRouteResult.
	 */
	private CustomProgress mCustomProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_map);
	}

	/**
	 * GPS is requested first. initView, which creates baiduMap, runs before initData, because
	 * showIcon adds overlays to that map. The final animated zoom to 13.5 follows the 16.5 jump
	 * that showIcon makes onto its first point.
	 */
	@Override
	protected void init() {
		if (!GPSUtils.isOPen(LocationMapNewActivity.this)) {
			GPSUtils.openGPS(LocationMapNewActivity.this);
		}

		parkId = SwitchAppTool.PARK_ID;
		bitmapUtils = new BitmapUtils(LocationMapNewActivity.this);
		initView();
		initData();
		setMapZoom(13.5f);
	}

	private void initView() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		ivLoc = (ImageView) findViewById(R.id.iv_loc);
		ivLoc.setOnClickListener(this);

		ivZoomUp = (ImageView) findViewById(R.id.ivZoomUp);
		ivZoomUp.setOnClickListener(this);
		ivZoomDown = (ImageView) findViewById(R.id.ivZoomDown);
		ivZoomDown.setOnClickListener(this);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		ivClose.setOnClickListener(this);
		tvSerch = (TextView) findViewById(R.id.tv_serch);
		tvSerch.setOnClickListener(this);
		layout = (RelativeLayout) findViewById(R.id.layout);
		layoutOther = (LinearLayout) findViewById(R.id.layoutOther);

		layoutBusi = (RelativeLayout) findViewById(R.id.layoutBusi);
		layoutBusiAll = (LinearLayout) findViewById(R.id.layoutBusiAll);
		spStart = (TextView) findViewById(R.id.sp_start);
		spStart.setOnClickListener(this);
		spEnd = (TextView) findViewById(R.id.sp_end);
		spEnd.setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		ivJd = (RadioButton) findViewById(R.id.iv_jd);
		ivJd.setOnClickListener(this);

		ivSy = (RadioButton) findViewById(R.id.iv_sy);
		ivSy.setOnClickListener(this);

		ivToilet = (RadioButton) findViewById(R.id.iv_toilet);
		ivToilet.setOnClickListener(this);

		ivRoute = (RadioButton) findViewById(R.id.iv_route);
		ivRoute.setOnClickListener(this);
		layoutPlaying = (LinearLayout) findViewById(R.id.layoutPlaying);
		layoutTextContent = (LinearLayout) findViewById(R.id.layoutTextContent);

		ivTextContent = (ImageView) findViewById(R.id.ivTextContent);
		ivTextContent.setOnClickListener(this);
		tvTextContent = (TextView) findViewById(R.id.tvTextContent);
		tvJjText = (TextView) findViewById(R.id.tvJjText);
		tvJjText.setOnClickListener(this);

		tvDh = (TextView) findViewById(R.id.tvDh);
		tvDh.setOnClickListener(this);

		cbAutoPlay = (CheckBox) findViewById(R.id.cbAuto);
		cbAutoPlay.setOnCheckedChangeListener(this);
		cbPlayStatus = (CheckBox) findViewById(R.id.cbPlayStatus);
		cbPlayStatus.setOnCheckedChangeListener(this);
		playTile = (TextView) findViewById(R.id.tvPlayTitle);
		playIcon = (ImageView) findViewById(R.id.iv_item);
		ivJian = (ImageView) findViewById(R.id.ivJian);
		sbPlay = (SeekBar) findViewById(R.id.sbPlay);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		/**根据景区设置底部tab头**/
		if(TextUtils.equals(parkId, "1585")){
			// Only the two park ids tested here change the header; for any other id the inflated
			// visibility and texts stay as they are.
			findViewById(R.id.top_seach_lv).setVisibility(View.VISIBLE);
			findViewById(R.id.radiogroup).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_en_title).setVisibility(View.GONE);
			
			tvJjText.setText(getResources().getString(R.string.show_text_zhc));//设置简介-中
			tvDh.setText(getResources().getString(R.string.gps_zhc));//设置导航-中
		}else if(TextUtils.equals(parkId, "2986")){
			findViewById(R.id.top_seach_lv).setVisibility(View.GONE);
			findViewById(R.id.radiogroup).setVisibility(View.GONE);
			findViewById(R.id.tv_en_title).setVisibility(View.VISIBLE);
			
			tvJjText.setText(getResources().getString(R.string.show_text_en));//设置简介-英
			tvDh.setText(getResources().getString(R.string.gps_en));//设置导航-英
		}
		// 初始化地图
		initMap();
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		mUiSettings = baiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(true);
		baiduMap.setMyLocationEnabled(true);
		// The listener is registered before start so the first fix is not missed.
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.start();
		// Before any fix arrives, the camera sits on the guide spot read from application data.
		initCenterStatus(getGuideLatLng(), 16.50f);

		// Runs after getMap so the MapView's built-in children exist to be hidden.
		hideControl();
		// Walking results arrive asynchronously in this activity's onGetWalkingRouteResult.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		((ImageView) findViewById(R.id.centerLocation)).setVisibility(View.GONE);// 设置隐藏地图固定的定位图层
		initLocation();

	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		// Fixes repeat every 5000 ms; onStop stops the client and onResume starts it again.
		int span = 5000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
		mLocationClient.setLocOption(option);
	}

	private void initData() {

		// initData runs after initMap has started the client, so a fix may already have set this;
		// the assignment replaces it.
		centerLatLng = new LatLng(32.0, 119.0);

		dataUtils = new LocationDataUtils(this, parkId);
		// 设置景点图标显示方式
		ivJd.setChecked(true);
		// Checking ivJd matches the default btnIndex 0, so the first markers drawn and the
		// highlighted tab agree.
		showIcon();
	}

	/*
	 * 隐藏百度地图自带控件
	 */
	private void hideControl() {
		// Hides every ZoomControls or ImageView child of the MapView, leaving the custom zoom
		// buttons and location button as the only controls.
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置经纬度基准点
	 * 
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 */
	public void initLocStatus(double lat, double lon) {
		initCenterStatus(new LatLng(lat, lon), 16.50f);
	}

	/**
	 * Jumps without animation and sets both target and zoom, unlike setMapZoom, which animates the
	 * zoom only.
	 */
	public void initCenterStatus(LatLng latLng, float zoomIndex) {
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(latLng)
				.zoom(zoomIndex).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		baiduMap.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * Takes an absolute level; the zoom buttons pass the current level plus or minus 0.5, so 16.5
	 * becomes 17.0 or 16.0.
	 */
	private void setMapZoom(float pram) {
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(pram);
		baiduMap.animateMapStatus(statusUpdate);
	}

	private float getZoom() {
		MapStatus status = baiduMap.getMapStatus();
		return status.zoom;
	}

	/**
	 * Fixed ids are handled by their own cases. Tab radio buttons and title views built by
	 * createTitleView fall through to default, where the view id is resolved to btnIndex through
	 * vIDs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A view with the plain id 3 opens the popup in mode 1 with data set 3, the same index for
		// which showIcon draws no markers.
		case 3:
			app.shortToast("推荐路线");
			initPopuWindow(1, dataUtils.getDatas(3));
			break;
		case R.id.back:
			finish();
			break;
		case R.id.iv_loc:
			if (!GPSUtils.isOPen(LocationMapNewActivity.this)) {
				GPSUtils.openGPS(LocationMapNewActivity.this);
			}
			// Recenters on the last fix that MyLocationListener stored under "lat" and "lon".
			initLocStatus(Double.valueOf(app.getData("lat").toString()),
					Double.valueOf(app.getData("lon").toString()));
			break;
		// Start and end pickers open popups in modes 3 and 4, listing located entries of the
		// current tab's data set.
		case R.id.sp_start:
			/** 初始化PopupWindow **/
			initPopuWindow(3, dataUtils.getHasLocAttraction(btnIndex));
			break;
		case R.id.sp_end:
			/**初始化PopupWindow*/
			initPopuWindow(4, dataUtils.getHasLocAttraction(btnIndex));
			break;
		case R.id.tv_serch:
			routePlan();
			break;
		case R.id.ivZoomUp:
			setMapZoom(getZoom() + 0.5f);
			break;
		case R.id.ivZoomDown:
			setMapZoom(getZoom() - 0.5f);
			break;

		// Shows the route panel only; markers and lines already on the map stay.
		case R.id.iv_route:
			layout.setVisibility(View.VISIBLE);
			layoutBusi.setVisibility(View.GONE);
			break;
		case R.id.ivClose:
			closePlay();
			break;
		case R.id.ivTextContent:
			layoutTextContent.setVisibility(View.GONE);
			break;
		case R.id.tvJjText:
			layoutTextContent.setVisibility(View.VISIBLE);
			break;
		case R.id.tvDh:
			gotoPoint(gotoJson);
			break;
		default:
			// Tapping iv_sy when business title views exist opens the business panel instead of
			// redrawing markers.
			if (v.getId() == R.id.iv_sy && layoutBusiAll.getChildCount() > 0) {
				layoutBusi.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			} else {// 切换tab时重新加载对应的地图覆盖物
				// Clearing all overlays here also drops any route line, so showIcon redraws only
				// the new tab's markers.
				layout.setVisibility(View.GONE);
				layoutBusi.setVisibility(View.GONE);
				// 清除已经加载地图覆盖物
				baiduMap.clear();
				for (int i = 0; i < vIDs.length; i++) {
					if (v.getId() == vIDs[i]) {
						btnIndex = i;
						break;
					}
				}

				showIcon();
			}
			break;
		}

	}

	/**
	 * With null data only a toast is shown. Otherwise each call builds a new PopuWindowUtils and
	 * keeps it in popuUtils, which initRoadLineForPoint later dismisses.
	 */
	public void initPopuWindow(int index, JSONArray jary) {
		if (jary == null) {
			app.shortToast("景区暂未提供数据");
		} else {
			popuUtils = new PopuWindowUtils(LocationMapNewActivity.this,
					radioGroup, jary, index);
		}
	}

	/*
	 * 根据不同的按钮id切换地图覆盖物显示或隐藏
	 */
	private void showIcon() {
		// For any tab but 3, one marker per point is drawn with its title rendered from
		// marker_layout. Each marker gets a "json" bundle with the point's extra info, and the
		// first point recenters the map at zoom 16.5. The click listener is created once and
		// afterwards only given the new index and list.
		if (btnIndex != 3) {
			if (markerList == null) {
				markerList = new ArrayList<Marker>();
			} else {
				markerList.clear();
			}
			// Cleared together with markerList so that entry i of both refers to point i, which
			// setPlayIcon depends on.
			bitmapList.clear();
			for (int j = 0; j < dataUtils.getPointList(btnIndex).size(); j++) {
				String title = "";
				// Titles are read from getDatas(btnIndex) at position j. A
				// missing title or entry leaves the label empty instead of skipping the marker.
				MyPointItem item = (MyPointItem) dataUtils.getPointList(btnIndex).get(j);// 依次循环取出景点对象数组中的景点
				try {
					title = dataUtils.getDatas(btnIndex).getJSONObject(j)
							.getString("title");// 获取自定义的marker的title
				} catch (Exception e) {
				}
				View vt = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.marker_layout, null);
				TextView mtv = (TextView) vt.findViewById(R.id.marker_title);
				mtv.setText(title);
				BitmapDescriptor vt_bmp = BitmapDescriptorFactory
						.fromView(vt);// 将marker_layout转变为BitmapDescriptor

				OverlayOptions option = new MarkerOptions()
						.position(item.getPosition()).icon(vt_bmp);// 根据经纬度在地图覆盖物显示景点marker
				// bitmapList keeps the item's own descriptor while the marker shows vt_bmp;
				// setPlayIcon later recycles and replaces entry i.
				bitmapList.add(item.getBitmapDescriptor());
				Marker marker = (Marker) baiduMap.addOverlay(option);

				Bundle bundle = new Bundle();
				bundle.putString("json", item.getExtraInfo().toString());
				marker.setExtraInfo(bundle);
				markerList.add(marker);
				// Only the first point moves the camera, so a tab with no points leaves the view
				// where it was.
				if (j == 0) {
					initCenterStatus(item.getPosition(), 16.50f);
				}
			}
			if (markerClickListener == null) {
				markerClickListener = new MyMarkerClickListener(this,
						markerList, baiduMap, btnIndex);
				baiduMap.setOnMarkerClickListener(markerClickListener);
			} else {
				markerClickListener.setIndex(btnIndex);
				markerClickListener.setMarkerList(markerList);
			}
		}
	}

	/**
	 * Adds a clickable title to layoutOther once per viewId, because findViewById finds an
	 * existing one. Every title but the first gets a separator before it.
	 */
	public void createTextView(int viewId, String title, boolean isFirst) {
		if (findViewById(viewId) == null) {
			createLineView(0, isFirst);
			createTitleView(0, viewId, title);
		}

	}

	/**
	 * Same as createTextView but for layoutBusiAll, whose child count decides whether iv_sy opens
	 * the business panel.
	 */
	public void createBusiTextView(int viewId, String title, boolean isFirst) {
		if (findViewById(viewId) == null) {
			createLineView(1, isFirst);
			createTitleView(1, viewId, title);
		}

	}

	/**
	 * flag 0 targets layoutOther and 1 targets layoutBusiAll; the first title in a row gets no
	 * separator.
	 */
	private void createLineView(int flag, boolean isFirst) {
		LinearLayout[] layouts = new LinearLayout[] { layoutOther,
				layoutBusiAll };
		if (!isFirst) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams sizes are pixels, giving a 2 by 20 px grey divider.
			params.width = 2;
			params.height = 20;
			TextView view = new TextView(LocationMapNewActivity.this);
			view.setBackgroundColor(getResources().getColor(R.color.lightgrey));
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER);
			layouts[flag].addView(view, params);
		}
	}

	private void createTitleView(int flag, int viewId, String title) {
		LinearLayout[] layouts = new LinearLayout[] { layoutOther,
				layoutBusiAll };
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(LocationMapNewActivity.this);
		tv.setLayoutParams(params);
		// The id lets later findViewById calls detect the view and lets onClick map it to btnIndex
		// through vIDs.
		tv.setId(viewId);
		tv.setText(title);
		tv.setPadding(15, 5, 15, 5);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(getResources().getColor(R.color.white));
		tv.setOnClickListener(this);
		layouts[flag].addView(tv, params);
	}

	/**
	 * 百度地图定位监听器
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Each fix moves the my-location dot, stores the position for the location button and
		 * route start, and may trigger auto narration.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is null only until initMap runs, so fixes before then are ignored.
			if (location == null || mapView == null)
				return;
			// Accuracy comes from the fix radius; direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			app.setData("lat", location.getLatitude());// 将用户经纬度存入appliation
			app.setData("lon", location.getLongitude());

			centerLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());

			// With auto narration on, the fix is tested against the circle of radius spotRadius
			// around spotLat/spotLon. Inside gives setAutoPlay(true), which starts playback;
			// outside gives false, which does nothing.
			if (isMenOen) {
				double lon = Double.valueOf(app.getData("spotLon").toString());// 从上一个界面获取语音目标区域经纬度
				double lat = Double.valueOf(app.getData("spotLat").toString());
				LatLng pCenter = new LatLng(lat, lon);
				int radius = Integer.valueOf(app.getData("spotRadius")
						.toString());// 获取目标区域的半径

				setAutoPlay(SpatialRelationUtil.isCircleContainsPoint(pCenter,
						radius, centerLatLng));
			}
		}
	}

	public LatLng getCenterLatLng() {
		return centerLatLng;
	}

	/**
	 * 计算从当前位置到指定地点的路线
	 * 
	 * @param json
	 */
	public void gotoPoint(JSONObject json) {
		// A null json, such as tvDh tapped before openLocPlay set gotoJson, or a missing key ends
		// in the catch, which only logs.
		try {
			// The coordinates are stored as strings and parsed into doubles.
			LatLng epoi = new LatLng(Double.valueOf(json.getString("latitude")),
					Double.valueOf(json.getString("longitude")));
			PlanNode sNode = PlanNode.withLocation(getCenterLatLng());
			PlanNode eNode = PlanNode.withLocation(epoi);
			routePlan(sNode, eNode);
		} catch (Exception e) {
			Log.e("gotoPoint", e.toString());
		}

	}

	/**
	 * 设置起点经纬度
	 * 
	 * @param curPoint
	 */
	public void setsPoint(LatLng curPoint) {
		sPoint = curPoint;
	}

	/**
	 * 设置终点经纬度
	 * 
	 * @param curPoint
	 */
	public void setePoint(LatLng curPoint) {
		ePoint = curPoint;
	}

	/**
	 * Searches from sPoint to ePoint after filling either missing end with the current position.
	 */
	private void routePlan() {
		if (sPoint == null) {
			sPoint = new LatLng(centerLatLng.latitude, centerLatLng.longitude);
		}
		if (ePoint == null) {
			ePoint = new LatLng(centerLatLng.latitude, centerLatLng.longitude);
		}
		// When neither end was picked, both copy centerLatLng and match, so only a toast is shown
		// and no search is sent.
		if (sPoint.latitude == ePoint.latitude
				&& sPoint.longitude == ePoint.longitude) {
			app.shortToast("请重新选择终点或终点");
		} else {
			PlanNode sNode = PlanNode.withLocation(sPoint);
			PlanNode eNode = PlanNode.withLocation(ePoint);
			routePlan(sNode, eNode);
		}
	}

	/**
	 * 计算路线
	 * 
	 * @param sNode
	 * @param eNode
	 */
	private void routePlan(PlanNode sNode, PlanNode eNode) {
		// The dialog opens before the asynchronous search; each outcome in onGetWalkingRouteResult
		// closes it.
		mCustomProgress = CustomProgress.show(LocationMapNewActivity.this,
				"加载中...", false, null);
		mSearch.walkingSearch(new WalkingRoutePlanOption().from(sNode).to(eNode));

	}

	/**
	 * 绘制路线
	 * 
	 */
	public void initRoadLineForPoint(String strPoint) {
		// The map is cleared first, so an empty strPoint leaves it empty.
		baiduMap.clear();
		// btnIndex is reset to 0 and tab 0 markers are redrawn, so the line sits over the base
		// markers.
		if (!strPoint.equals("")) {
			btnIndex = 0;// 将btnIndex赋0值使加载底图，保证路线与底图标记错觉，实现普通画线功能
			showIcon();
			// The later color call replaces 0xAAFF0000, so the line takes R.color.roadline; its
			// points come from dataUtils.getRoutePoint(strPoint).
			OverlayOptions ooPolyline = new PolylineOptions().width(8)
					.color(0xAAFF0000).points(dataUtils.getRoutePoint(strPoint))
					.color(getResources().getColor(R.color.roadline));
			baiduMap.addOverlay(ooPolyline);
			// The route tab is checked only when dismissing the popup reports true.
			if (popuUtils.dismissPopu()) {// 添加路线后切换到路线tab
				ivRoute.setChecked(true);
			}
		}
	}

	/**
	 * Entry i holds the descriptor for marker i of the current tab and is refilled by showIcon.
	 */
	private List<BitmapDescriptor> bitmapList = new ArrayList<BitmapDescriptor>();

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result or any error code closes the dialog and shows a not-found toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if (mCustomProgress != null && mCustomProgress.isShowing()) {
				mCustomProgress.dismiss();
			}
			Toast.makeText(LocationMapNewActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
			// result.getSuggestAddrInfo()
			if (mCustomProgress != null && mCustomProgress.isShowing()) {
				mCustomProgress.dismiss();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Only one route overlay is kept; the previous one is removed before drawing.
			if (overlay != null) {
				overlay.removeFromMap();
			}

			overlay = new MyWalkingRouteOverlay(baiduMap);
			// The route overlay is registered as a marker click listener so route node markers
			// respond to taps.
			baiduMap.setOnMarkerClickListener(overlay);
			// Only the first returned route line is drawn, then the camera zooms to fit it.
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

			if (mCustomProgress != null && mCustomProgress.isShowing()) {
				mCustomProgress.dismiss();
			}
		}

	}

	/**
	 * Only walking searches are sent, so the transit and driving callbacks have nothing to handle.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

	}

	/**
	 * MapView needs the activity's lifecycle events forwarded to it.
	 */
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	/**
	 * Restarts fixes stopped in onStop. When application data holds "onPlayIndex", playback opens
	 * for that entry of data set 0.
	 */
	@Override
	public void onResume() {
		mapView.onResume();
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		if (app.hasData("onPlayIndex")) {
			openLocPlay(true, Integer.valueOf(app.getData("onPlayIndex")
					.toString()));
		}

		super.onResume();
	}

	@Override
	protected void onStop() {
		mLocationClient.stop(); // 退出时关闭LocationClient
		super.onStop();
	}

	/**
	 * Releases the audio receiver and playback manager, clears overlays and the marker listener,
	 * destroys the search, and tears down mapView last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		if (audioServiceUtils != null) {
			audioServiceUtils.unRegisterReceiver();
		}

		if (playGuideDataUtils != null) {
			playGuideDataUtils.destroy(); // 销毁播放管理类
		}

		playGuideDataUtils = null;
		// 清除底层地图上所有覆盖物
		baiduMap.clear();

		if (markerList != null) {
			markerList.clear();
		}

		baiduMap.removeMarkerClickListener(markerClickListener);
		markerClickListener = null;
		mSearch.destroy();
		mapView.onDestroy();

	}

	/**
	 * 手动设置显示播放的
	 * 
	 * @param bOpen
	 *            是否自动播放 true 播放 false 不播放
	 * @param index
	 *            从listview 返回的位置索引
	 */
	public void openLocPlay(boolean bOpen, int index) {
		// The auto box is set opposite to bOpen. When this changes its state, onCheckedChanged
		// fires: unchecking runs closePlay and sets isMenOen false before playback starts below.
		cbAutoPlay.setChecked(!bOpen);
		if (bOpen) {
			// The audio helper is created on first use, or its receiver is registered again if it
			// was unregistered.
			if (audioServiceUtils == null) {
				audioServiceUtils = new AudioServiceUtils(
						LocationMapNewActivity.this);
			} else if (!audioServiceUtils.isRegister()) {
				audioServiceUtils.registerAudioReceiver();
			}
			if (playGuideDataUtils == null) {
				playGuideDataUtils = new PlayGuideDataUtils(
						LocationMapNewActivity.this, dataUtils.getDatas(0));
			}

			// The manager's openLocPlay runs only while application data has no "jo" entry.
			if (!app.hasData("jo")) {
				playGuideDataUtils.openLocPlay();
			}

			// A bad index or missing field ends in the catch. gotoJson is set before the play
			// call, but the intro button and text appear only when both the play call and the
			// content lookup succeed.
			try {
				gotoJson = dataUtils.getDatas(0).getJSONObject(index);
				playGuideDataUtils.playLocGuideContent(
						dataUtils.getDatas(0).getJSONObject(index), index);
				tvJjText.setVisibility(View.VISIBLE);
				tvTextContent
						.setMovementMethod(ScrollingMovementMethod.getInstance());
				tvTextContent.setText(dataUtils.getDatas(0).getJSONObject(index)
						.getString("content"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * false does nothing. true checks cbAuto, which fires onCheckedChanged if it was unchecked,
	 * ensures the audio helper and manager exist, and starts playback.
	 */
	public void setAutoPlay(boolean isAt) {
		if (isAt) {
			cbAutoPlay.setChecked(isAt);
			if (audioServiceUtils == null) {
				audioServiceUtils = new AudioServiceUtils(
						LocationMapNewActivity.this);
			} else if (!audioServiceUtils.isRegister()) {
				audioServiceUtils.registerAudioReceiver();
			}

			if (playGuideDataUtils == null) {
				playGuideDataUtils = new PlayGuideDataUtils(
						LocationMapNewActivity.this, dataUtils.getDatas(0));
			}
			playGuideDataUtils.openPlay();
		}

	}

	/**
	 * Reads the guide spot from application data as strings and parses them.
	 */
	private LatLng getGuideLatLng() {
		double lat = Double.valueOf(app.getData("spotLat").toString());// 从上一个界面获取语音目标区域经纬度
		double lon = Double.valueOf(app.getData("spotLon").toString());
		return new LatLng(lat, lon);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// cbAuto updates both the toast or closePlay logic and isMenOen; cbPlayStatus passes its
		// state to the audio helper.
		switch (buttonView.getId()) {
		case R.id.cbAuto:
			checkedChanged(isChecked);
			isMenOen = isChecked;
			Log.e("isMenOen", isMenOen + "--onCheckedChanged");
			break;
		case R.id.cbPlayStatus:
			audioServiceUtils.playState(isChecked);
			break;

		default:
			break;
		}
	}

	/**
	 * 点击播放的处理逻辑
	 * 
	 * @param isChecked
	 */
	public void checkedChanged(boolean isChecked) {
		// Checking only shows a toast; narration then waits for a fix or map move inside the spot
		// radius to call setAutoPlay.
		if (isChecked) {
			app.longToast("自动语音讲解已经为您开启");
		} else {
			app.longToast("自动语音讲解被您关闭");
			closePlay();
		}
	}

	/**
	 * 关闭播放窗口，并停止播放
	 */
	private void closePlay() {
		// 关闭播放
		if (playGuideDataUtils != null && playGuideDataUtils.getIsPlaying()) {
			// The playing flag is cleared before the audio helper is told the new state.
			playGuideDataUtils.setIsPlaying(false);
			audioServiceUtils.playState(true);
		}
		// Hides the player, the intro button and the text panel, and brings back the tab bar that
		// showPlayingView hides.
		layoutPlaying.setVisibility(View.GONE);
		tvJjText.setVisibility(View.GONE);
		layoutTextContent.setVisibility(View.GONE);
		radioGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * Highlights the current guide marker and fills the player bar from json. Any JSON error is
	 * logged and skips the rest of the fill. The tab bar and panels are hidden even when json is
	 * null.
	 */
	public void showPlayingView(JSONObject json) {
		if (json != null) {
			try {
				setPlayIcon(getGuideIndex(), true);

				audioServiceUtils.playState(false);
				cbPlayStatus.setChecked(false);
				sbPlay.setOnSeekBarChangeListener(SeekBarChangeEventUtils
						.getInstance(LocationMapNewActivity.this, 0));
				// An empty album1 loads "album" through xUtils BitmapUtils; otherwise album1 is
				// read as a local file through setPlayBg.
				if (json.has("album1")) {
					String album1 = json.getString("album1");
					if (album1 == null || album1.equals("")) {
						bitmapUtils.display(playIcon,
								"" + json.getString("album"));
					} else {
						setPlayBg(json.getString("album1"));
					}
				}
				playTile.setText(json.getString("title"));
				layoutPlaying.setVisibility(View.VISIBLE);
				Log.e("json", json.toString());

				// is_recommend equal to "1" shows the recommend badge ivJian.
				if (json.getString("is_recommend").equals("1")) {
					ivJian.setVisibility(View.VISIBLE);
				} else {
					ivJian.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.e("playGuideContent", e.toString());
			}
		}

		radioGroup.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);// 关闭路线显示界面
		layoutBusi.setVisibility(View.GONE);
	}

	/**
	 * The path is the ZipTool source folder for application data "parkid" with album appended, no
	 * separator added.
	 */
	private void setPlayBg(String album) {
		String picPath = ZipTool.getSrcPath(LocationMapNewActivity.this, app
				.getData("parkid").toString())
				+ album;
		playIcon.setImageBitmap(com.ly.hengshan.utils.BitmapUtils
				.getLocalBitmap(picPath));
	}

	/*
	 * 获取当前语音索引
	 */
	public int getGuideIndex() {
		// Delegates to the playback manager, so openLocPlay or setAutoPlay must have created it.
		return playGuideDataUtils.getGuideIndex();
	}

	/**
	 * 设置当前标记点显示
	 * 
	 * @param index
	 */
	public void setPlayIcon(int index, boolean b) {
		// Restyles every marker of the current tab. For example, with five markers, index 2 and b
		// true, marker 2 gets icon_play_loc and markers 0, 1, 3 and 4 get jingdian; with b false
		// all five get jingdian. An exception stops the loop, leaving later markers unchanged.
		try {
			for (int i = 0; i < bitmapList.size(); i++) {
				Marker marker = markerList.get(i);

				if (index == i) {
					String title = dataUtils.getDatas(btnIndex).getJSONObject(i)
							.getString("title");
					TextView textView = new TextView(this);
					int color = ContextCompat.getColor(this,
							R.color.marker_tv_color);
					textView.setTextColor(color);
					textView.setGravity(Gravity.CENTER);
					textView.setPadding(5, 5, 5, 5);
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.popup);
					textView.setBackgroundResource(R.drawable.popup);// infowindow的显示背景，
					textView.setText(title);

					InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
						@Override
						public void onInfoWindowClick() {
							LatLng ll = marker.getPosition();
							LatLng llNew = new LatLng(ll.latitude + 0.005,
									ll.longitude + 0.005);
							marker.setPosition(llNew);
							baiduMap.hideInfoWindow();
						}
					};
					LatLng ll = marker.getPosition(); // 设在定点上
					new InfoWindow(BitmapDescriptorFactory.fromView(textView),
							ll, -bitmap.getHeight(), listener);
				}

				String title = "";
				// Titles come from the current tab's data set at the same position as the marker;
				// a missing title leaves the label empty.
				if (index == i && b) {

					try {
						title = dataUtils.getDatas(btnIndex).getJSONObject(i)
								.getString("title");
					} catch (Exception e) {
					}

					View vt = LayoutInflater.from(getApplicationContext())
							.inflate(R.layout.marker_layout, null);
					TextView mtv = (TextView) vt
							.findViewById(R.id.marker_title);
					mtv.setText(title);
					ImageView miv = (ImageView) vt.findViewById(R.id.marker_img);
					miv.setImageResource(R.drawable.icon_play_loc);
					BitmapDescriptor vt_bmp = BitmapDescriptorFactory
							.fromView(vt);// 将marker_layout转变为BitmapDescriptor
					// The old descriptor is recycled before being replaced, so bitmapList keeps
					// matching the icon each marker shows.
					bitmapList.get(i).recycle();
					bitmapList.set(i, vt_bmp);
					markerList.get(i).setIcon(vt_bmp);

				} else {
					try {
						title = dataUtils.getDatas(btnIndex).getJSONObject(i)
								.getString("title");
					} catch (Exception e) {
					}

					View vt = LayoutInflater.from(getApplicationContext())
							.inflate(R.layout.marker_layout, null);
					TextView mtv = (TextView) vt
							.findViewById(R.id.marker_title);
					mtv.setText(title);
					ImageView miv = (ImageView) vt.findViewById(R.id.marker_img);
					miv.setImageResource(R.drawable.jingdian);
					BitmapDescriptor vt_bmp = BitmapDescriptorFactory
							.fromView(vt);// 将marker_layout转变为BitmapDescriptor
					bitmapList.get(i).recycle();
					bitmapList.set(i, vt_bmp);
					markerList.get(i).setIcon(vt_bmp);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 地图控制器状态改变的监听器
	 */
	BaiduMap.OnMapStatusChangeListener MapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChange(MapStatus arg0) {

		}

		// With auto narration on, the map center is stored under testLat/testLon and tested
		// against the guide spot circle, as a location fix is.
		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			if (isMenOen) {
				LatLng latLng = baiduMap.getMapStatus().target;// 获取地图中心点
				app.setData("testLat", latLng.latitude);// 将地图中心经纬度存入application
				app.setData("testLon", latLng.longitude);

				int radius = Integer.valueOf(app.getData("spotRadius")
						.toString());// 获取目标区域的半径

				setAutoPlay(SpatialRelationUtil.isCircleContainsPoint(
						getGuideLatLng(), radius, latLng));
			}
		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {

		}
	};
}
