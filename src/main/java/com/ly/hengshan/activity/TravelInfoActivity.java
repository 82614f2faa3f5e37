/*
 * Lists the logged-in user's own travel notes, 10 per request, with pull-to-refresh turned off.
 * The base list activity calls initView, which wires the back button and item clicks and loads
 * page 1. The paging state lives in the page field, which reloadFirstPage resets. Later pages and
 * item taps are handled by the listener classes created here, which receive this activity.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.MyTravelAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;

public class TravelInfoActivity extends BackListActivity implements
		View.OnClickListener{
	
	private TextView backView;
	private TextView titleView;

	@Override
	protected void initView() {
		backView = (TextView)findViewById(R.id.back);
		backView.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("我的游记");
		// With DISABLED, no pull gesture triggers the refresh listener. Loads start only from
		// reloadFirstPage and from callers of the public loadPage.
		this.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
		((ListView) refreshListView.getRefreshableView())
				.setOnItemClickListener(new TravelInfoItemClickListener(this));
		
		reloadFirstPage();
	}
	
	@Override
	protected BaseListAdapter createAdapter() {
		return new MyTravelAdapter(this, dataList, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new TravelInfoRefreshListener(this);
	}

	private int page;

	public void loadPage() {
		String url = "user_travel/query";
		String params = "userid=" + app.userId + "&limit=10";
		// Sends the current page and then advances it: reloadFirstPage requests page 1 and leaves
		// page at 2.
		new ListPageTask(refreshListView, listAdapter, page++).setCallback(listener).execute(url+"?"+params);
	}

	public void reloadFirstPage() {
		page = 1;
		loadPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_travel_info);
	}
	
	/**
	 * Created at construction, so it exists before initView makes the first request.
	 */
	private DataCallback listener = new TravelInfoDataListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}
}
