/*
 * Shows a paged, pull-to-refresh list of certified travel agencies for the city stored in the app
 * under "cityid". The base list activity calls initView, which sets up the header and list and
 * requests page 1. Further pages come from the refresh and data listeners built here, which
 * receive this activity. When a screen opened with REQUEST_TRAVEL_AGENCY returns
 * RESULT_TRAVEL_AGENCY, that result is passed on to whoever opened this one.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.TravelAgencyAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.utils.RequestCodes;

public class TravelAgencyActivity extends BackListActivity {
	/**
	 * Number of the next page to request. It starts at 0, but resetPage sets it to 1 before the
	 * first request.
	 */
	int page = 0;

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("认证旅行社");

		((ImageView) findViewById(R.id.headerRight)).setVisibility(View.GONE);

		// BOTH turns on both pull-down and pull-up gestures on the list.
		this.setRefreshMode(PullToRefreshBase.Mode.BOTH);
		resetPage();
	}

	/**
	 * reset the page to the first page
	 */
	final void resetPage() {
		// Package-private and final, like loadPage, so other classes in this package can call it,
		// such as the listeners created here.
		page = 1;
		loadPage();
	}

	/**
	 * load next page
	 */
	final void loadPage() {
		String url = "tourism/travel_agency?c_id=" + app.getValue("cityid") + "&limit=10";
		// page++ hands the current number to the task and then advances it. After resetPage the
		// request is for page 1 and the field becomes 2, so the next loadPage asks for page 2.
		// Each request fetches 10 rows.
		new ListPageTask(refreshListView, listAdapter, page++).setCallback(listener).execute(url);
	}

	/**
	 * Built when the object is constructed, so it already exists before initView makes the first
	 * request.
	 */
	private DataCallback listener = new TravelAgencyDataListener(this);

	@Override
	protected void initView() {
		initViews();
		((ListView) refreshListView.getRefreshableView())
				.setOnItemClickListener(new TravelAgencyItemClickListener(this));
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new TravelAgencyAdapter(this, dataList, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new TravelAgencyRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_agency);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the chosen result's data back to the caller unchanged and closes, so the pick
		// travels two screens back in one step.
		if (requestCode == RequestCodes.REQUEST_TRAVEL_AGENCY
				&& resultCode == RequestCodes.RESULT_TRAVEL_AGENCY) {
			setResult(RequestCodes.RESULT_TRAVEL_AGENCY, data);
			finish();
		}
	}
	
	
}
