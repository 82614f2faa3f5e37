/*
 * Shows a grid of the users someone follows: those of a user id passed in the intent, or else the
 * logged-in user's own. onViewReady binds the header and builds the query URL once. reload and
 * requestPage then page through that URL with GoodListTask, whose callback, like the refresh
 * listener, receives this activity.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackGridActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.UserGridAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.GoodListTask;

public class GuanzhuGridActivity extends BackGridActivity implements View.OnClickListener {
	private String url;
	private TextView backButton;
	private TextView titleView;
	private EditText searchView;
	private int page;
	private DataCallback listener = new GuanzhuDataCallback(this);

	private void bindViews() {
		this.backButton = (TextView) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.titleView.setText("我的关注");
		this.searchView = (EditText) this.findViewById(R.id.search);
	}

	final void requestPage() {
		// The post-increment hands the task the current page and leaves the next one in the field,
		// e.g. reload sends 1 and stores 2.
		new GoodListTask(gridView, adapter, page++).setCallback(listener).execute(new String[]{url});
	}

	final void reload() {
		page = 1;
		this.requestPage();
	}

	@Override
	protected void onViewReady() {
		this.bindViews();
		this.loadAttentionList();
	}

	public void loadAttentionList() {
		String url = "User/queryAttention?limit=10&userid=";
		// An id in the intent takes precedence; app.userId is only the fallback.
		if (this.hasExtra2("userId")) {
			url += getIntent().getStringExtra("userId");
		} else {
			url += app.userId;
		}

		// Stored so later page requests reuse the same query without rebuilding it.
		this.url = url;

		this.reload();
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new UserGridAdapter(this, items, null, 2);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new GuanzhuRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_guanzhu_grid);
	}
}
