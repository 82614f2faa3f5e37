/*
 * Shows one photo contest: a header with its details, a row of three tabs, and a pull-to-refresh
 * list of submitted photos for the selected tab. initView reads the activity and park ids from the
 * intent, builds the list headers, requests the contest details from contest_info, and loads the
 * photo list for tabType 2. The tab row inside the list header and its copy in the page layout
 * both send clicks to OnClickTabListener with tab numbers 1 to 3. Photo pages come through
 * ListPageTask, fifteen at a time, into DasaiPhotoCallback.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.DasaiPhotoAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.utils.HttpHelper;
import com.ly.hengshan.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class DasaiInfo extends BackListActivity implements OnClickListener {

	private ImageView shareBtn;
	ImageView cameraBtn;
	LinearLayout tabLayout;
	/**
	 * Both default to 0 when the intent lacks the id or parkId extra, and go into the request URLs
	 * as they are.
	 */
	private int activityId, parkId;
	private int page;
	private DataCallback listener = new DasaiPhotoCallback(this);

	/**
	 * Switching tabs restarts paging: page is reset to 1 and the request asks for type tabId, so
	 * tab 3 fetches page 1 of type 3.
	 */
	void loadTab(int tabId) {
		setRefreshMode(Mode.BOTH);
		page = 1;
		loadPhotos(tabId);
	}

	/**
	 * The page sent is read before the increment, and page is not tied to a type. Paging further
	 * therefore depends on the caller passing the same type that loadTab last used.
	 */
	void loadPhotos(int type) {
		new ListPageTask(refreshListView, loadState, page++)
				.setCallback(listener)
				.execute(
						"http://api.scenic-guide.example/User_travel/getPhotoTravel?activity_id="
								+ activityId + "&parkid=" + parkId
								+ "&limit=15&type=" + type);
	}

	LinearLayout contextLayout;
	ImageView bgImage;
	TextView titleView, contentView, countView;
	TextView tab1, tab2, tab3;
	TextView tab1Top, tab2Top, tab3Top;
	private View headerView;
	BitmapUtils bitmapUtils;
	ListView listView;
	String url;
	int tabType = 2;

	private void initHeader() {
		headerView = LayoutInflater.from(this).inflate(R.layout.header_dasai,
				null);
		// The tab row is inflated as its own header, separate from the contest header, so it
		// scrolls with the list below the contest details.
		View header = View.inflate(this, R.layout.header_tab, null);
		contextLayout = (LinearLayout) headerView.findViewById(R.id.ll_context);
		bgImage = (ImageView) headerView.findViewById(R.id.bg_dasai);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);
		contentView = (TextView) headerView.findViewById(R.id.tv_content);
		countView = (TextView) headerView.findViewById(R.id.tv_count);

		// 列表头部的标签
		tab1 = (TextView) header.findViewById(R.id.tv_tab01);
		tab2 = (TextView) header.findViewById(R.id.tv_tab02);
		tab3 = (TextView) header.findViewById(R.id.tv_tab03);
		tab1.setOnClickListener(new OnClickTabListener(this, 1));
		tab2.setOnClickListener(new OnClickTabListener(this, 2));
		tab3.setOnClickListener(new OnClickTabListener(this, 3));

		// 页面布局中的标签
		tab1Top = (TextView) findViewById(R.id.tv_tab01);
		tab2Top = (TextView) findViewById(R.id.tv_tab02);
		tab3Top = (TextView) findViewById(R.id.tv_tab03);
		// The layout's own tab copies get the same listeners and tab numbers, so a click on either
		// row leads to the same tab load.
		tab1Top.setOnClickListener(new OnClickTabListener(this, 1));
		tab2Top.setOnClickListener(new OnClickTabListener(this, 2));
		tab3Top.setOnClickListener(new OnClickTabListener(this, 3));

		listView = (ListView) refreshListView.getRefreshableView();
		// Header order fixes the layout: contest details first, then the tab row, both above the
		// photo rows.
		listView.addHeaderView(headerView);
		listView.addHeaderView(header);
		listView.setOnScrollListener(new DasaiScrollListener(this));
	}

	int currentTab = 0;
	/**
	 * Posts the contest id to contest_info; the response goes to a ContestInfoListener built with
	 * this activity rather than being returned.
	 */
	private void loadContestInfo() {
		Map map = new HashMap();
		map.put("id", activityId);
		HttpHelper.post(new ContestInfoListener(this), "http://api.scenic-guide.example/Photo_contest/contest_info", map);
	}

	@Override
	protected void initView() {
		activityId = getIntent().getIntExtra("id", 0);
		parkId = getIntent().getIntExtra("parkId", 0);
		((TextView) findViewById(R.id.title)).setText("活动详情");
		shareBtn = (ImageView) findViewById(R.id.headerRight);
		shareBtn.setVisibility(View.VISIBLE);
		shareBtn.setImageResource(R.drawable.share);
		shareBtn.setOnClickListener(this);

		cameraBtn = (ImageView) findViewById(R.id.iv_camera);
		cameraBtn.setOnClickListener(this);

		tabLayout = (LinearLayout) findViewById(R.id.ll_tab);

		initHeader();

		loadContestInfo();
		// The first list shown is type 2, the value tabType starts with.
		loadTab(tabType);
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new DasaiPhotoAdapter(this, dataList, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new DasaiRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_camera:
			// The contest id travels as aid, together with the park id and the parkName field as
			// it stands at click time.
			intent.putExtra("aid", activityId);
			intent.putExtra("parkId", parkId);
			intent.putExtra("parkName", parkName);
			intent.setClass(this, WriteTravelActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_context:
			intent.putExtra("huodong", "大赛详情");
			// Opens the details page with the url field as it stands when clicked.
			intent.putExtra("url", url);
			intent.setClass(this, HuoDongActivity.class);
			startActivity(intent);
			break;
		case R.id.headerRight:
			ShareUtil.share(DasaiInfo.this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dasaiinfo);
		bitmapUtils = new BitmapUtils(this);
	}

	String parkName;

}
