package com.ly.hengshan.activity.basic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityStats;
import com.ly.hengshan.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the earlier version's paged lists with a back button. The layout holds a
 * PullToRefreshListView with id listview (and may hold a back view with id back). Setting the
 * content builds the list: adapter from createAdapter, listener from createRefreshListener, both
 * pull directions on, then initView. The subclasses name the same list, rows and adapter in
 * several ways, so each name below points at the same object.
 */
public abstract class BackListActivity extends Activity {

	public PullToRefreshListView refreshListView;
	public PullToRefreshListView listView;
	public PullToRefreshListView refreshList;
	public PullToRefreshListView pullListView;

	public List dataList = new ArrayList();
	public List items = dataList;

	public BaseListAdapter adapter;
	public BaseListAdapter listAdapter;
	public BaseListAdapter loadState;

	public LoaderApp app;
	public LoaderApp userSession;

	protected abstract BaseListAdapter createAdapter();

	protected abstract OnRefreshListener2 createRefreshListener();

	/**
	 * Runs last when the content is set, with the list and its adapter in place.
	 */
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStats.onActivityCreate(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		app = (LoaderApp) getApplication();
		userSession = app;
		new AppUtils(app);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		PullToRefreshListView list = (PullToRefreshListView) findViewById(R.id.listview);
		refreshListView = listView = refreshList = pullListView = list;
		adapter = listAdapter = loadState = createAdapter();
		list.getRefreshableView().setAdapter(adapter);
		list.setMode(Mode.BOTH);
		list.setOnRefreshListener(createRefreshListener());
		View back = findViewById(R.id.back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		initView();
	}

	/**
	 * Valid once the content is set.
	 */
	protected void setRefreshMode(Mode mode) {
		listView.setMode(mode);
	}

	protected boolean hasExtra(String key) {
		return getIntent().hasExtra(key);
	}

	protected boolean hasIntentExtra(String key) {
		return hasExtra(key);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStats.onActivityDestroy(this);
	}
}
