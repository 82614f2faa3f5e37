/*
 * Shows a grid of a user's fans, ten per page from User/queryFans, loaded through GoodListTask
 * with results going to FansDataCallback. onViewReady binds the header and grid first and only
 * then starts the fetch, so the views exist before any load. The user is taken from the userId
 * extra when hasExtra2 accepts it, otherwise from the app's own userId.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackGridActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.FansGridAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.GoodListTask;

public class FansGridActivity extends BackGridActivity implements OnClickListener {
	private int page;
	private DataCallback listener = new FansDataCallback(this);
	private PullToRefreshGridView gridView2;
	private TextView backBtn;
	private TextView titleView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_grid);
	}

	@Override
	protected void onViewReady() {
		bindViews();
		fetchFans();
	}

	private void bindViews() {
		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的粉丝");
		gridView2 = (PullToRefreshGridView) findViewById(R.id.gridview);
		// PULL_FROM_END allows only the pull-up gesture on this grid, so there is no pull-down
		// refresh.
		gridView2.setMode(Mode.PULL_FROM_END);
	}

	/**
	 * url is built once per call and reused by every later page load, so the user shown changes
	 * only when fetchFans runs again.
	 */
	public void fetchFans() {
		url = "User/queryFans?limit=10&userid=" + (hasExtra2("userId")? getIntent().getStringExtra("userId") : app.userId);
		reload();
	}

	final void reload() {
		page = 1;
		loadFans();
	}

	/**
	 * The current page goes to the task before page advances; reload sets it to 1, so the first
	 * call fetches page 1.
	 */
	final void loadFans() {
		new GoodListTask(gridView, adapter, page++).setCallback(
				listener).execute(url);
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new FansGridAdapter(this, items, null, 1);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new FansRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
