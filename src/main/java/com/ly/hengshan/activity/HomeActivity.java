/*
 * Builds a park's home screen: a top advert banner, a second banner from the park's park_rows, a
 * notice line, a grid menu and an activity list. onCreate sets the layout and calls initialize,
 * which reads the park id, binds every view and then sends two asynchronous ApiClient requests
 * whose answers go to AdvertHandler and ParkInfoHandler. The package-visible methods
 * applyParkInfo, setupBanner, showActivities and startAutoScroll are how that data reaches the
 * screen, and they rely on views bound in bindViews. The top banner scrolls on a scheduled
 * executor that onStop shuts down, while a Timer cancelled in onDestroy drives a separate periodic
 * task.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.adapter.BannerPagerAdapter;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.AutoTextView;
import com.ly.hengshan.utils.ScreenUtil;
import com.ly.hengshan.utils.ViewPagerScroller;
import com.ly.hengshan.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BasicAppCompatActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView moreButton;
	/**
	 * Set by setupMenu: 1 for park class 1 or for the park id singled out there, otherwise 0.
	 */
	int parkType;

	/**
	 * Parallel arrays with one slot per banner row, replaced on every setupBanner call, so they
	 * hold the data of the banner built most recently.
	 */
	String[] advertUrls, advertTitles;

	BitmapUtils bitmapUtils;
	AutoTextView noticeView;

	private ImageView[] thumbImages;
	JSONObject parkInfo;
	JSONArray parkRows, activityRows;


	private List pageViewList;
	private String[] menuTitles = null;
	private int[] menuIcons = null;

	/**
	 * Filled from the park record in applyParkInfo; animalKnowledge starts empty so it is non-null
	 * before the park answers.
	 */
	String animalKnowledge = "", androidMap, questionnaireUrl, parkId;


	/**
	 * Four slots are allocated, but bindViews fills only indexes 0 to 2, which matches the three
	 * side items showActivities can use.
	 */
	private TextView[] activityTitles = new TextView[4],
			activityContents = new TextView[4];
	private ImageView[] activityPics = new ImageView[4];
	private LinearLayout[] activityItems = new LinearLayout[4];

	private ImageView mainActivityImage;

	int currentIndex = 0;

	private Handler parkHandler = new ParkInfoHandler(this);


	/**
	 * Chooses eight menu titles and icons by park class and park id, then shows them in the grid.
	 * Class 1 parks get the 科普 entry. The park with id 2136 gets parkType 1 but the 大赛 and 周边
	 * entries, and its click listener still receives the type argument 0.
	 */
	private void setupMenu(int type) {
		if (type == 1) {
			this.parkType = 1;
			this.menuTitles = new String[]{"介绍", "导览", "景点", "同游", "门票",
					"特产", "科普", "全部"};
			this.menuIcons = new int[]{R.drawable.gv_app_jieshao,
					R.drawable.gv_app_ditu, R.drawable.gv_main_jingdian,
					R.drawable.tongyou, R.drawable.gv_app_menpiao,
					R.drawable.techan, R.drawable.icon_kepu, R.drawable.gv_app_gengduo};
		} else {
			if (app.getValue("parkid").equals("2136")) {
				this.parkType = 1;
				this.menuTitles = new String[]{"介绍", "导览", "景点", "同游", "门票",
						"大赛", "周边", "全部"};
				this.menuIcons = new int[]{R.drawable.gv_app_jieshao,
						R.drawable.gv_app_ditu, R.drawable.gv_main_jingdian,
						R.drawable.tongyou, R.drawable.gv_app_menpiao,
						R.drawable.gv_app_dasai, R.drawable.zhoubian,
						R.drawable.gv_app_gengduo};
			} else {
				this.parkType = 0;
				this.menuTitles = new String[]{"介绍", "导览", "景点", "同游", "门票",
						"特产", "周边", "全部"};
				this.menuIcons = new int[]{R.drawable.gv_app_jieshao,
						R.drawable.gv_app_ditu, R.drawable.gv_main_jingdian,
						R.drawable.tongyou, R.drawable.gv_app_menpiao,
						R.drawable.techan, R.drawable.zhoubian, R.drawable.gv_app_gengduo};
			}
		}
		final GridView gview = (GridView) findViewById(R.id.gview);
		gview.setSelector(new ColorDrawable(0)); // 选中的时候无背景
		ArrayList item_list = new ArrayList();
		// The loop runs over menuIcons, so menuTitles must be at least as long; every branch gives
		// both eight entries.
		for (int i = 0; i < this.menuIcons.length; i++) {
			HashMap itemMap = new HashMap();
			itemMap.put("icon", this.menuIcons[i]);
			itemMap.put("text", this.menuTitles[i]);
			item_list.add(itemMap);
		}

		// 创建adapter
		SimpleAdapter adapter = new SimpleAdapter(this, item_list,
				R.layout.item_gridview, new String[]{"icon", "text"}, new int[]{
				R.id.gridview_img, R.id.gridview_text});
		gview.setAdapter(adapter); // 设置adapter

		gview.setOnItemClickListener(new MenuItemClickListener(this, type));
	}

	/**
	 * Converts a design height through ScreenUtil.scaleSize and writes it into the view's existing
	 * layout params, so the view must already have params from its layout.
	 */
	private void setViewHeight(int height, View v) {
		v.getLayoutParams().height = ScreenUtil.scaleSize(this, height);
	}

	/**
	 * Element 0 fills the large image, and elements 1 to 3 fill side slots 0 to 2. With five
	 * activities size becomes 4 and slots 0, 1 and 2 are filled; with two, only slot 0 is. An
	 * empty array throws on getJSONObject(0), which is caught, and nothing changes.
	 */
	void showActivities(JSONArray activities) {
		try {
			JSONObject activityObj = activities.getJSONObject(0);
			this.bitmapUtils.display(this.mainActivityImage, "http://upload.scenicapp.example/" + activityObj.getString("album"));
			this.mainActivityImage.setOnClickListener(new TopActivityClickListener(this, activityObj));
			int size = Math.min(activities.length(), 4);

			for (int i = 1; i < size; ++i) {
				// A slot is made visible only when it receives data, so unfilled slots keep the
				// visibility from the layout.
				this.activityItems[i - 1].setVisibility(View.VISIBLE);
				activityObj = activities.getJSONObject(i);
				this.bitmapUtils.display(this.activityPics[i - 1], "http://upload.scenicapp.example/" + activityObj.getString("album_thumb"));
				this.activityTitles[i - 1].setText(activityObj.getString("title"));
				this.activityContents[i - 1].setText(activityObj.getString("description"));
				this.activityItems[i - 1].setOnClickListener(new ActivityItemClickListener(this, activityObj));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds a banner from advertRows: one indicator dot and one inflated page per row, with
	 * each row's image, title and target stored at the same index. thumbKey picks the image field
	 * and the behaviour: album marks the top banner, which auto-scrolls, and any other key gives a
	 * static banner.
	 */
	final void setupBanner(JSONArray advertRows, ViewPager vPager, final ViewGroup indicatorGroup, String thumbKey) {
		indicatorGroup.removeAllViews();
		this.advertUrls = new String[advertRows.length()];
		this.advertTitles = new String[advertRows.length()];
		// -2 is WRAP_CONTENT in both directions, and weight 1 lets the dots share the row evenly.
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(-2, -2, 1.0F);
		dotParams.setMargins(11, 0, 11, 0);
		// pageCount and indicatorDots are shared fields overwritten on each call, so after both
		// banners are built they describe the later one; each page listener gets its own dot array
		// when it is created.
		this.pageCount = advertRows.length();
		this.indicatorDots = new ImageView[this.pageCount];
		for (int i = 0; i < this.pageCount; ++i) {
			final ImageView imageview = new ImageView(this);
			imageview.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
			this.indicatorDots[i] = imageview;
			// The first dot starts focused to match setCurrentItem(0) below.
			if (i == 0) {
				this.indicatorDots[i].setImageResource(R.drawable.ic_focus);
			} else {
				this.indicatorDots[i].setImageResource(R.drawable.ic_normal);
			}

			indicatorGroup.addView(imageview, dotParams);
		}

		this.thumbImages = new ImageView[this.pageCount];
		this.pageViewList = new ArrayList();
		int[] isBusiness = new int[this.pageCount];
		LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());

		// If a row lacks a field, the loop stops at that row, the rest of the arrays stay null or
		// 0, and the pager is still built from the pages added so far.
		try {
			this.pageViewList.clear();
			for (int i = 0; i < this.pageCount; ++i) {
				View view = inflater.inflate(R.layout.item_paget, null);
				ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				bitmapUtils.display(iv_icon, "http://upload.scenicapp.example/" + advertRows.getJSONObject(i).getString(thumbKey));
				this.pageViewList.add(view);
				this.advertTitles[i] = advertRows.getJSONObject(i).getString("title");
				// A row with url links out. Otherwise its id goes into the same slot and
				// is_business is recorded, so an advertUrls entry holds either a URL or an id.
				if (advertRows.getJSONObject(i).has("url")) {
					this.advertUrls[i] = advertRows.getJSONObject(i).getString("url");
				} else {
					isBusiness[i] = advertRows.getJSONObject(i).getInt("is_business");
					this.advertUrls[i] = advertRows.getJSONObject(i).getString("id");
				}
			}
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

		vPager.setAdapter(new BannerPagerAdapter(this, this.pageViewList, this.thumbImages, this.advertUrls, this.advertTitles, isBusiness, thumbKey));
		vPager.setCurrentItem(0);
		if (thumbKey.equals("album")) {

			// Shutting down the previous executor keeps two scroll tasks from running when the top
			// banner is rebuilt.
			if (autoScrollExecutor != null)
				autoScrollExecutor.shutdown();
			autoScrollExecutor = Executors.newSingleThreadScheduledExecutor();
			// The first tick comes after 4 seconds, and each later one 4 seconds after the
			// previous run finishes.
			autoScrollExecutor.scheduleWithFixedDelay(new BannerScrollRunnable(this), 4, 4, TimeUnit.SECONDS);
			this.advertPager = vPager;
			slideCount = thumbImages.length;
			ViewPagerScroller adapter = new ViewPagerScroller(this);
			// Stretches each page change animation to 1500 ms through the custom scroller.
			adapter.setScrollDuration(1500);
			adapter.initViewPager(this.advertPager);

			vPager.setOnPageChangeListener(new BannerPageChangeListener(this, advertPager, this.pageCount, indicatorDots, 0));
		} else {
			vPager.setOnPageChangeListener(new BannerPageChangeListener(this, vPager, this.pageCount, this.indicatorDots, 1));
		}

	}

	/**
	 * Both requests are asynchronous and may answer in either order.
	 */
	private void loadData() {
		this.loadAdverts();
		this.loadParkInfo();
	}

	/**
	 * onDestroy cancels autoTimer, and scheduling on a cancelled Timer throws
	 * IllegalStateException, so the early return keeps a late call from crashing. The task starts
	 * after 500 ms and repeats every 3 seconds.
	 */
	void startAutoScroll(JSONArray activities) {
		if (isDestroyed()) return;
		this.parkRows = activities;
		autoTimer.schedule(new AutoScrollTimerTask(this), 500, 3000);
	}

	/**
	 * Copies the park record into fields and app-wide values, then builds the second banner and
	 * the menu. A missing key throws at that point and skips every later step, so a record without
	 * radius gets no more-button listener, no second banner and no menu.
	 */
	void applyParkInfo(JSONObject parkInfo) {
		try {
			Log.e("parkInfo_row", parkInfo.toString());
			animalKnowledge = parkInfo.getString("animal_knowledge");
			androidMap = parkInfo.getString("android_map");
			questionnaireUrl = "http://upload.scenicapp.example/" + parkInfo.getString("questionnaire_url");
			// Latitude and longitude are stored twice: as doubles under the park keys and as
			// strings under the spot keys.
			app.putValue("parkLon", Double.valueOf(parkInfo.getDouble("longitude")));
			app.putValue("parkLat", Double.valueOf(parkInfo.getDouble("latitude")));
			app.putValue("srcVersion", Double.valueOf(parkInfo.getDouble("source_version")));
			app.putValue("parkTicket", parkInfo.getString("ticket_url"));
			app.putValue("spotLat", parkInfo.getString("latitude"));
			app.putValue("spotLon", parkInfo.getString("longitude"));
			app.putValue("spotRadius", parkInfo.getString("radius"));

			this.moreButton.setOnClickListener(this);
			this.secondPager = (ViewPager) findViewById(R.id.vPager2);
			this.secondIndicatorGroup = (ViewGroup) findViewById(R.id.viewGroup2);
			RelativeLayout rl_vp2 = (RelativeLayout) findViewById(R.id.rl_vp2);
			// In single mode the second banner and the woqu view are hidden, but the banner is
			// still built below.
			if (app.getBoolean("single")) {
				rl_vp2.setVisibility(View.GONE);
				findViewById(R.id.woqu).setVisibility(View.GONE);
			}
			setViewHeight(110, rl_vp2);

			JSONArray parkArray = parkInfo.getJSONArray("park_rows");

			// album1 is not album, so this banner does not auto-scroll.
			setupBanner(parkArray, this.secondPager, this.secondIndicatorGroup, "album1");
			if (parkInfo.getString("park_class").equals("1")) {
				setupMenu(1);
			} else {
				setupMenu(0);
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.toString());
		}

	}

	/**
	 * The response goes to ParkInfoHandler; parkId must already be set, which initialize ensures
	 * by calling this after bindViews.
	 */
	private void loadParkInfo() {
		Map params = new HashMap();
		params.put("id", parkId);
		params.put("appid", 2);
		ApiClient.request(this.parkHandler, "park/queryById", params,  this);
	}

	private void loadAdverts() {
		Map params = new HashMap();
		params.put("parkid", parkId);
		params.put("keyword", "advert_top");
		ApiClient.request(this.advertHandler, "advert/query", params, this);
	}

	/**
	 * Finds and sizes the views and also settles parkId: an id extra replaces the value initialize
	 * read from app.
	 */
	private void bindViews(){
		this.titleView = (TextView) findViewById(R.id.title);
		titleView.setTextColor(this.getResources().getColor(R.color.black6));
		titleView.setText(app.getValue("parkname").toString());
		if (this.getIntent().hasExtra("title")) {
			titleView.setText(this.getIntent().getStringExtra("title"));
		}
		if (this.getIntent().hasExtra("id")) {
			this.parkId = this.getIntent().getStringExtra("id");
		}
		TextView backButton = (TextView) findViewById(R.id.back);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
		// first set to its minimum size.
		Drawable drawable = this.getResources().getDrawable(R.drawable.back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		backButton.setCompoundDrawables(drawable, null, null, null);
		backButton.setOnClickListener(this);
		if (app.getBoolean("single")) {
			backButton.setVisibility(View.GONE);
		}
		ImageView headerRight = (ImageView) findViewById(R.id.headerRight);
		headerRight.setVisibility(View.VISIBLE);
		headerRight.setImageResource(R.drawable.ic_qr);
		headerRight.setOnClickListener(this);

		this.noticeView = (AutoTextView) findViewById(R.id.xiaoxi_title);
		setViewHeight(90, noticeView);
		noticeView.setOnClickListener(this);

		activityTitles[0] = (TextView) this.findViewById(R.id.title1);
		activityTitles[1] = (TextView) this.findViewById(R.id.title2);
		activityTitles[2] = (TextView) this.findViewById(R.id.title3);
		activityContents[0] = (TextView) this.findViewById(R.id.content1);
		activityContents[1] = (TextView) this.findViewById(R.id.content2);
		activityContents[2] = (TextView) this.findViewById(R.id.content3);
		mainActivityImage = (ImageView) this.findViewById(R.id.iv_mainhuodong);
		setViewHeight(224, mainActivityImage);
		activityPics[0] = (ImageView) this.findViewById(R.id.pic1);
		activityPics[1] = (ImageView) this.findViewById(R.id.pic2);
		activityPics[2] = (ImageView) this.findViewById(R.id.pic3);
		activityItems[0] = (LinearLayout) this.findViewById(R.id.huodong_lv1);
		activityItems[1] = (LinearLayout) this.findViewById(R.id.huodong_lv2);
		activityItems[2] = (LinearLayout) this.findViewById(R.id.huodong_lv3);
		setViewHeight(160, activityItems[0]);
		setViewHeight(160, activityItems[1]);
		setViewHeight(160, activityItems[2]);
		this.moreButton = (TextView) this.findViewById(R.id.huodong_more);
		this.mainPager = (ViewPager) findViewById(R.id.vPager);
		setViewHeight(340, findViewById(R.id.rl_vp));
		this.indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);

		this.secondPager = (ViewPager) findViewById(R.id.vPager2);
		this.secondIndicatorGroup = (ViewGroup) findViewById(R.id.viewGroup2);

	}

	/**
	 * The order matters: parkId is read from app, bindViews may replace it with the intent's id,
	 * and loadData then sends whichever value is left. bitmapUtils must exist before any activity
	 * images are displayed.
	 */
	public void initialize() {
		// Defaults to 1 when the intent carries no mapTag.
		this.mapTag = this.getIntent().getIntExtra("mapTag", 1);
		this.parkId = app.getValue("parkid").toString();
		this.bitmapUtils = new BitmapUtils(this);
		bindViews();
		loadData();
	}

	/**
	 * If html or title is missing, the exception is printed and the detail screen still opens with
	 * whatever extras were set.
	 */
	void openActivity(JSONObject h5) {
		Intent activityIntent = new Intent();

		try {
			activityIntent.putExtra("url", h5.getString("html"));
			activityIntent.putExtra("huodong", h5.getString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activityIntent.setClass(this, HuoDongActivity.class);
		this.startActivity(activityIntent);
	}

	@Override
	public void onClick(View view) {
		Intent mIntent = new Intent();
		switch (view.getId()) {
			case R.id.back:
				this.onBackPressed();
				break;
			case R.id.xiaoxi_title:
				mIntent.setClass(this, HuoDongActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// A view without a tag puts the text null into the query, because string
				// concatenation renders a null reference that way.
				mIntent.putExtra("url", "http://wap.scenicapp.example/notice?notice_id=" + (view.getTag() != null ? view.getTag().toString() : null) + "&notice_type=1&no_head=1");
				this.startActivity(mIntent);
				break;
			case R.id.headerRight:
				mIntent.setClass(this, MipcaActivityCapture.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(mIntent);
				break;
			case R.id.huodong_more:
				// activityRows is serialised into the extra once the park has answered.
				if (activityRows != null) {
					mIntent.putExtra("data", activityRows.toString());
				}
				mIntent.setClass(this, MoreActivity.class);
				this.startActivity(mIntent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_home);
		this.initialize();
	}

	/**
	 * Declared after the methods, but initialized at construction like every other field, so the
	 * handlers exist before onCreate sends requests.
	 */
	Handler advertHandler = new AdvertHandler(this);
	Timer autoTimer = new Timer();
	int currentItem, pageCount;
	ViewPager mainPager;
	ViewGroup indicatorGroup;
	private ViewPager secondPager;
	private ViewGroup secondIndicatorGroup;
	private ImageView[] indicatorDots;
	Handler activityHandler = new ActivityListHandler(this);
	Handler noticeHandler = new NoticeHandler(this);
	ViewPager advertPager;
	/**
	 * Created by setupBanner for the top banner and shut down by onStop or by the next setupBanner
	 * call with album.
	 */
	private ScheduledExecutorService autoScrollExecutor;
	int mapTag, slideCount;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending park responses and stops the timer, so no late work runs against a
		// destroyed screen.
		this.parkHandler.removeCallbacksAndMessages(null);
		autoTimer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// shutdown cancels the periodic scroll task, so the top banner stops moving while the
		// screen is not visible.
		if (autoScrollExecutor != null) {
			autoScrollExecutor.shutdown();
		}
		super.onStop();
	}

}
