/*
 * Shows a pull-to-refresh list of promotional activities, fetched page by page from
 * app_activity/query with six items per page. onCreate sets up the header and list, then requests
 * page 1. Pulling down resets to page 1, and pulling up asks for the next page. Responses go to an
 * AdvertisementHandler built with this activity. The refreshing flag records whether the latest
 * request was a reset (true) or a load-more (false).
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告活动列表
 *
 */
public class AdvertisementActivity extends BasicActivity implements
		OnClickListener, PullToRefreshBase.OnRefreshListener2 {
	BitmapUtils bitmapUtils;
	PullToRefreshListView listView;
	AdvertisementAdapter adapter;
	List items = new ArrayList();
	boolean refreshing;
	private int pageNo = 1;
	private Handler handler = new AdvertisementHandler(this);
	/**
	 * Page number and size are sent as strings under page and limit, and the result is delivered
	 * to handler rather than returned.
	 */
	public void loadPage(int pageNo, int pageSize) {		
		Map params = new HashMap();
		params.put("page", String.valueOf(pageNo));
		params.put("limit", String.valueOf(pageSize));
		ApiClient.request(handler, "app_activity/query",
				params, AdvertisementActivity.this);
	}

	@Override
	protected void init() {

	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageNo = 1;
		refreshing = true;
		loadPage(pageNo, 6);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageNo is advanced before the request, so after the initial page 1 the first pull-up
		// asks for page 2; a pull-down sets it back to 1.
		pageNo++;
		refreshing = false;
		loadPage(pageNo, 6);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisment);
		bitmapUtils = new BitmapUtils(this);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.title_bar_advertisement));
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// Mode.BOTH enables both gestures: the start pull calls onPullDownToRefresh and the end
		// pull calls onPullUpToRefresh.
		listView.setMode(Mode.BOTH);
		// 设置更多的Label
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
		// getLoadingLayoutProxy(false, true) selects only the end layout, so the load-more text
		// replaces the pull-up labels while the pull-down labels keep their defaults.
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.load_more));
		listView.setOnRefreshListener(this);
		loadPage(pageNo, 6);
	}

}
