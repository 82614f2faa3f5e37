/*
 * Shows the parks of the selected city as clustered markers on a Baidu map, with the device
 * location drawn on top. initPage builds the views, then the map and location client, then calls
 * setDefaultCity, which leads to setCity. setCity either requests "home" through cityHandler,
 * which caches the "result" object per city, or reads that cached string back when offline. Either
 * way fillParkData stores the first park in the shared app store and passes the rows to
 * fillMapMarkers, which rebuilds the cluster manager and marker list. Marker clicks open a park
 * screen or a cluster list, and the city, park and cache keys live in the shared app store.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.AdvertisementActivity;
import com.ly.hengshan.activity.ClusterListActivity;
import com.ly.hengshan.activity.HomeActivity;
import com.ly.hengshan.activity.HomeMainActivity;
import com.ly.hengshan.activity.IntroduceVPointActivity;
import com.ly.hengshan.activity.SearchActivity;
import com.ly.hengshan.baidu.MyItem;
import com.ly.hengshan.baidu.clusterutil.clustering.MarkerClusterManager;
import com.ly.hengshan.baidu.util.BdMapUtil;
import com.ly.hengshan.page.basic.BasicFragment;
import com.ly.hengshan.sortlist.SortListActivity;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.CacheManager;
import com.ly.hengshan.utils.RequestCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainPage extends BasicFragment implements View.OnClickListener,
		OnMapLoadedCallback,OnMarkerClickListener {

	private TextView cityText;
	private TextView searchView;
	private ImageView adView;
	private CheckBox slgyCheckBox;

	private ImageView zoomUpButton;
	private ImageView zoomDownButton;
	private ImageView locateButton;

	private BitmapUtils bitmapUtils;	//网络图片下载工具
	 
	MapView mapView;
	BaiduMap baiduMap;
	private MarkerClusterManager<MyItem> clusterManager;
	
	/**
	 * Last city handed to setCity or returned by the city picker.
	 */
	int cityId;
	String cityName;
	/**
	 * Rows from the last fillParkData call, or null after resetMap or an empty fill;
	 * openParkDetail refuses to open anything while this is null or empty.
	 */
	private JSONArray parkRows;
	
	/**
	 * Recreated by prepareMap on every non-empty fill; null before the first fill and after
	 * resetMap.
	 */
	List<MyItem> markers = null;	
	
	private DisplayMetrics displayMetrics = null;
	private UiSettings uiSettings = null;
	/**
	 * Starting centre; fillMapMarkers replaces it with the first marker's position, and the locate
	 * button recentres here rather than on the device fix.
	 */
	LatLng defaultLatLng = new LatLng(32,119);
	MapStatus mapStatus;
	
	/**
	 * Started in initLocation and stopped in onDestroy.
	 */
	public LocationClient locationClient = null;	//定位服务
	
	public BDLocationListener locationListener = new BDLocationListener() 
	{		
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || baiduMap == null)
				return;
			// Builds the location marker from each fix, using the fix's accuracy radius as the
			// drawn accuracy.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData); //map
		}
	};

	/**
	 * Starts at -1 before any setCity call; it forms the cache key "last_spot_list_" + id, and
	 * setCity removes the old city's entry when the city changes.
	 */
	private int currentCityId = -1;

	/**
	 * Receives the "home" response requested by loadHome; anything that is not a JSONObject is
	 * ignored.
	 */
	private Handler cityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!(msg.obj instanceof JSONObject))
				return;
			try {
				// kept for the offline branch of setCity, which reads it back
				CacheManager.getInstance(getActivity()).put("last_spot_list_" + currentCityId,
						((JSONObject) msg.obj).getJSONObject("result").toString());
				// needMove true makes fillMapMarkers set zoom 14 on the first park.
				fillParkData(((JSONObject) msg.obj).getJSONObject("result"), true);	//请求成功，默认加载主页景点列表
			} catch (JSONException e) {
				Log.e("home-success", e.toString());
			}
		}
	};

	/**
	 * Receives the park/queryByPClass response from loadParkList; unlike cityHandler it neither
	 * caches nor updates parkRows or the current park, and it fills with needMove false, so the
	 * first park gets zoom 4.
	 */
	private Handler parkHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!(msg.obj instanceof JSONObject))
				return;
			try {
				fillMapMarkers(((JSONObject) msg.obj).getJSONArray("parkRows"), false);
			} catch (JSONException e) {
				Log.e("fail", e.toString());
			}
		}
	};

	@Override
	protected void initPage() {
		if (!BdMapUtil.isGpsOpen(getActivity()))
			BdMapUtil.openGps(getActivity());	//打开GPS

		// Order matters: setDefaultCity writes cityText, set in initViews, and uses baiduMap, set
		// in initMap.
		bitmapUtils = new BitmapUtils(getActivity());
		initViews();
		initMap();
		setDefaultCity();
		app.bindCityView((HomeMainActivity)(getActivity()), cityText);
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_home_map;
	}

	private void initViews() {
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		cityText = (TextView) findView(R.id.tv_city);
		cityText.setOnClickListener(this);

		searchView = (TextView) findView(R.id.search_view);
		searchView.setOnClickListener(this);
		adView = (ImageView)findView(R.id.phone);
		adView.setImageResource(R.drawable.activity_recomand);
		adView.setOnClickListener(this);
		locateButton = (ImageView) findView(R.id.iv_loc);
		locateButton.setOnClickListener(this);

		slgyCheckBox = (CheckBox) findView(R.id.iv_slgy);
		// Any toggle, on or off, clears the map and reloads the park list; isChecked is not read.
		slgyCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				baiduMap.clear();
				loadParkList();
			}
		});


		zoomUpButton = (ImageView) findView(R.id.ivZoomUp);
		zoomUpButton.setOnClickListener(this);
		zoomDownButton = (ImageView) findView(R.id.ivZoomDown);
		zoomDownButton.setOnClickListener(this);
	}

	private void initMap() {
		
		mapView = (MapView) findView(R.id.bmapView);
		baiduMap = mapView.getMap();		//百度地图的封装类BaiduMap初始化	
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(true);	//设置地图指南针

		// Centres the map before any park data arrives, so it shows the default point until a fill
		// moves it.
		this.moveMapTo(defaultLatLng, 14);	//将地图中心点移至defaultLatLng

		hideMapChildren();	//地图尺寸控制钮隐藏

		initLocation();
	}

	private void initLocation()
	{
		// The location layer must be on for setMyLocationData in locationListener to draw
		// anything.
		baiduMap.setMyLocationEnabled(true);			//表示开启定位功能

		locationClient = new LocationClient(getActivity());	 //创建定位服务对象
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
		// Options are applied after start(); a scan span of 5000 ms asks for a fix every five
		// seconds.
		LocationClientOption option = new LocationClientOption();		//用于自定义定位方式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度模式
		option.setCoorType("bd09ll");					//坐标系bd09ll
		option.setScanSpan(5000);						//更新间隔
		option.setOpenGps(true);						//使用GPS
		option.setLocationNotify(true);					//GPS有效时按照1S/1次频率输出GPS结果
		locationClient.setLocOption(option);
	}

	/**
	 * Hides every ImageView and ZoomControls child of the MapView, so only this page's own zoom
	 * buttons remain.
	 */
	private void hideMapChildren() {
		final int childCount = mapView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = mapView.getChildAt(i);
			if (childView instanceof ImageView) {
				childView.setVisibility(View.GONE);
			}
			if (childView instanceof ZoomControls || childView instanceof ImageView) {
				childView.setVisibility(View.GONE);
			}
		}
	}

	private float getZoom() {
		return baiduMap.getMapStatus().zoom;
	}

	/**
	 * Zooms relative to the current level, for example 14 with grade 1 animates to 15.
	 */
	private void zoomMap(int grade) {
		Log.e("zoom", getZoom() + "\n");
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(getZoom() + grade);
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_loc: {
			boolean open =BdMapUtil.isGpsOpen(getActivity());
			if(!open)
				BdMapUtil.openGps(getActivity());	//打开GPS
			// Recentres on defaultLatLng, the first park of the last fill, not on the device fix.
			moveMapTo(defaultLatLng, 14);
			break;
		}

		case R.id.ivZoomUp: {
			zoomMap(1);
			break;
		}
		case R.id.ivZoomDown: {
			zoomMap(-1);
			break;
		}
		case R.id.tv_city: {
			intent.setClass(getActivity(), SortListActivity.class);
			intent.putExtra("cityName", cityText.getText().toString());
			// The chosen city comes back through onActivityResult.
			startActivityForResult(intent, RequestCodes.SELECT_CITY_REQUEST);
			break;
		}
		case R.id.phone: {
			intent.setClass(getActivity(), AdvertisementActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.search_view: {
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.iv_slgy: {
			baiduMap.clear();
			loadParkList();
			break;
		}
		default:
			break;
		}
	}
	
	
	/**
	 * Asks for page 1, at most 100 parks of class 1, in the stored "cityid", which setCity always
	 * writes first; the response goes to parkHandler.
	 */
	final void loadParkList() {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("park_class", 1);
		params.put("page", 1);
		params.put("limit", 100);
		params.put("city_id", app.get("cityid").toString());

		ApiClient.request(parkHandler, "park/queryByPClass", params, getActivity());

	}

	/**
	 * A new marker list and cluster manager each time; the manager becomes the map-status listener
	 * so that panning and zooming re-cluster, and marker clicks come to onMarkerClick.
	 */
	private void prepareMap() {
		markers = new ArrayList<MyItem>();
		/*地图转到指定的mapStatus状态*/
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		clusterManager = new MarkerClusterManager<MyItem>(this.getActivity(), baiduMap);

		baiduMap.setOnMapStatusChangeListener(clusterManager);
		baiduMap.setOnMarkerClickListener(this);
	}

	/**
	 * Before prepareMap has run, or after resetMap, markers and clusterManager are null until the
	 * next non-empty fill; only the map itself is cleared then.
	 */
	private void clearMap() {
		if (markers != null)
			markers.clear();
		baiduMap.clear();
		if (clusterManager != null) {
			clusterManager.clearItems();
			clusterManager.clearClusters();
		}
	}

	/**
	 * Expects an object holding a "parkRows" array; the first row's id and title become the
	 * current park in the app store. An empty array makes getJSONObject(0) throw, so nothing below
	 * runs and the map keeps its markers.
	 */
	private void fillParkData(JSONObject object, boolean needMove) { //填表坐标点
		try {
			JSONObject parkDetail = object.getJSONArray("parkRows").getJSONObject(0);
			app.put("parkid", parkDetail.getString("id"));	//用第一个park的属性来设置park id和名字
			app.put("parkname", parkDetail.getString("title"));

			if (parkRows != null)
				parkRows = null;
			parkRows = object.getJSONArray("parkRows");

			fillMapMarkers(object.getJSONArray("parkRows"), needMove);

		} catch (JSONException e) {
			Log.e("fillData", e.toString());
		}
	}

	private void fillMapMarkers(JSONArray parkRows, boolean needMove) {
		try {
			// An empty array clears markers and clusters and forgets parkRows.
			if (parkRows.length() <= 0) {		//地图坐标点恢复成默认状态
				clearMap();
				this.parkRows = null;
			} else {
				prepareMap();

				for (int i = 0; i < parkRows.length(); i++) {
					JSONObject parkJson = parkRows.getJSONObject(i);
					// Coordinates arrive as strings and are parsed to doubles.
					LatLng latLng = new LatLng(Double.valueOf(parkJson.getString("latitude")),
											Double.valueOf(parkJson.getString("longitude")));
					MyItem markerOption = new MyItem(this.getActivity(), latLng, parkJson);
					markers.add(markerOption);
					if (i == 0) {
						// Sets an absolute zoom of 14, or 4 when needMove is false, then
						// animateMapTo pans there and asks for one level above the zoom the map
						// reports.
						int zoom = needMove ? 14 : 4;
						moveMapTo(latLng, zoom);
						animateMapTo(latLng, 1);
					}
				}
				// Later uses of defaultLatLng, such as the locate button, return to the first
				// park.
				defaultLatLng = new LatLng(((MyItem) markers.get(0)).getPosition()
											.latitude, ((MyItem) markers
											.get(0)).getPosition().longitude);

				// Items must be added before cluster() computes the groups.
				clusterManager.addItems(markers);
				clusterManager.cluster();
			}

		} catch (JSONException e) {
			Log.e("fillMapMarker", e.toString());
		}
	}

	/**
	 * Jumps without animation to an absolute zoom; animateMapTo below pans with animation and
	 * treats its zoom as a relative step.
	 */
	public void moveMapTo (LatLng latLng, int zoom){

		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(latLng).zoom(zoom).build());
		baiduMap.setMapStatus(mapStatusUpdate);
	}
	
	public void animateMapTo(LatLng latLng, int zoom) {
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(latLng);
		baiduMap.animateMapStatus(mapStatusUpdate);
		zoomMap(zoom);
	}

	/**
	 * With findLast, the stored "cityid" (else "dinweiId") and "cityName" (else "dinweiName")
	 * replace the arguments, and the arguments stay only when neither key exists; without it the
	 * map is reset first. On a first start with nothing stored, setDefaultCity's id 1 and name are
	 * used.
	 */
	public void setCity(int cityId, String cityName, boolean findLast) {
		if (findLast) {
			if (app.containsKey("cityid")) {
				cityId = Integer.valueOf(app.get("cityid").toString());
			} else if (app.containsKey("dinweiId")) {
				cityId = Integer.valueOf(app.get("dinweiId").toString());
			}

			if (app.containsKey("cityName")) {
				cityName = app.get("cityName").toString();
			} else if (app.get("dinweiName") != null) {
				cityName = app.get("dinweiName").toString();
			}

		} else {
			resetMap();
		}
		cityText.setText(cityName);
		app.put("cityid", cityId);
		app.put("cityName", cityName);

		if (currentCityId != cityId) {
			// On the first call currentCityId is -1, so the key removed is "last_spot_list_-1".
			CacheManager.getInstance(getActivity()).remove("last_spot_list_" + currentCityId, false);
		}
		this.currentCityId = cityId;

		if (isNetworkAvailable()) {
			loadHome(cityId);
		} else {
			// Reads back what cityHandler cached for this city; a parse failure is only logged.
			String jsonString = CacheManager.getInstance(getActivity()).getString("last_spot_list_" + cityId, false);
			try {
				fillParkData(new JSONObject(jsonString), true);

			} catch (JSONException e) {
				Log.e("fillData", e.toString());
			}
		}
	}

	private void setDefaultCity() {
		cityId = 1;
		cityName = "北京";

		setCity(cityId, cityName, true);
	}

	private void loadHome(int cityId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityid", cityId);
		ApiClient.request(cityHandler, "home", params, getActivity());

	}

	/**
	 * With the cluster state nulled, clearMap touches only the map until the next non-empty fill.
	 */
	private void resetMap() {
		clusterManager = null;
		markers = null;
		parkRows = null;

		baiduMap.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCodes.SELECT_CITY_REQUEST
				&& resultCode == RequestCodes.SELECT_CITY_RESULT) {
			resetMap();
			// A missing "cityId" extra falls back to 1. setCity with findLast then re-reads the
			// values just stored.
			cityId = data.getIntExtra("cityId", 1);
			cityName = data.getStringExtra("cityName");
			app.put("cityid", cityId);
			app.put("cityName", cityName);
			setCity (cityId, cityName,true);

			// The specialty tab is rebuilt so it picks up the new city.
			SpecialtyFragment fragment = ((SpecialtyFragment)(((HomeMainActivity)getActivity()).specialtyFragment));
			fragment.initView();
		}

		if (requestCode == RequestCodes.ROUTE_INFO_REQUEST
				&& resultCode == RequestCodes.ROUTE_INFO_RESULT) {
			((HomeMainActivity)(getActivity())).selectTab(2);
		}
	}


	@Override
	public void onMapLoaded() {
		if (defaultLatLng != null) {
			animateMapTo(defaultLatLng, -1);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The cluster manager's marker handling runs first. A single park marker carries "json"
		// and a cluster carries "array"; returning true consumes the click.
		clusterManager.getMarkerManager().onMarkerClick (marker);

		Bundle extraInfo = marker.getExtraInfo();
		if (extraInfo != null && extraInfo.containsKey("json")) {
			openParkDetail(extraInfo.getString("json"));

		} else if (extraInfo != null && extraInfo.containsKey("array")) {
			Log.e("bundle_array", extraInfo.getString("array"));
			ClusterListActivity.start(getActivity(), extraInfo.getString("array"));
		}
		return true;
	}


	private void openParkDetail(String markerJsonString) {
		try {
			Intent intent = new Intent();
			JSONObject markerJson = new JSONObject(markerJsonString);

			// Opens nothing and shows a toast unless parkRows holds at least one row.
			if (!(parkRows == null || parkRows.length() == 0 || markerJson == null
				|| markerJsonString == null || markerJsonString.equals(""))) {

				// A business park (is_business 1) also becomes the last and loaded park and opens
				// HomeActivity with use_baidumap as "mapTag"; any other value opens
				// IntroduceVPointActivity.
				if (markerJson.getInt("is_business") == 1) {
					Log.e("e", markerJson.getString("id"));
					intent.putExtra("id", markerJson.getString("id"));
					app.put("parkid", markerJson.getString("id"));
					app.put("parkname", markerJson.getString("title"));

					app.put("lastPid", markerJson.getString("id"));
					app.put("lastPname", markerJson.getString("title"));
					app.put("loadId", markerJson.getString("id"));
					app.put("loadName", markerJson.getString("title"));

					intent.putExtra("mapTag", markerJson.getInt("use_baidumap"));

					intent.setClass(getActivity(), HomeActivity.class);
					startActivity(intent);
				} else {
					intent.putExtra("id", markerJson.getString("id"));
					app.put("parkid", markerJson.getString("id"));
					app.put("parkname", markerJson.getString("title"));

					intent.setClass(getActivity(), IntroduceVPointActivity.class);
					startActivity(intent);
				}
			}
			else {
				app.showToast("未加载到数据");
			}
		} catch (JSONException e) {
			Log.e("HomeMainPage", e.toString());
		}
	}

	@Override
	public void onDestroy() {
		// Dropping pending messages keeps late responses from touching views after destruction.
		cityHandler.removeCallbacksAndMessages(null);
		parkHandler.removeCallbacksAndMessages(null);

		locationClient.stop();
		mapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// The MapView gets the fragment's resume, pause and destroy calls, as the Baidu SDK
		// requires.
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}
}
