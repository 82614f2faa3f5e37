/*
 * Lists the users who liked a travel post, ten per page, with pull-to-refresh in both directions.
 * A ListPageTask fetches each page, fills refreshList and adapter, and reports to
 * PraiseDataListener. PraiseItemClickListener handles taps on rows.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.PraiseListAdapter;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;

public class PraiseListActivity extends BackListActivity {

	private int page = 1;

	final void resetAndLoad() {
		page = 1;
		loadPage();
	}

	final void loadPage() {
		// page++ passes the current page and then advances it, so each call asks for the next
		// page, and resetAndLoad sets it back to 1 first. The travel id comes from the "travelid"
		// extra.
		new ListPageTask(refreshList, adapter, page++).setCallback(listener)
				.execute("http://api.travel.example/user_travel/queryGood?limit=10&userid=" + UserSession.userId + "&travel_id=" + getIntent().getStringExtra("travelid"));
	}

	private DataCallback listener = new PraiseDataListener(this);

	@Override
	protected void initView() {
		// The header shows the "praiseCount" extra, or 1 when the extra is missing.
		int count = getIntent().getIntExtra("praiseCount", 1);
		TextView title = findViewById(R.id.headerRight);
		title.setText(count+"人点赞");
		setRefreshMode(PullToRefreshBase.Mode.BOTH);
		resetAndLoad();
		ListView lv = (ListView) refreshList.getRefreshableView();
		lv.setOnItemClickListener(new PraiseItemClickListener(this));
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new PraiseListAdapter(this, dataList, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new PraiseRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise);



	}
}
