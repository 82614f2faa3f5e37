/*
 * Base for screens showing a pull-to-refresh expandable list: subclasses supply the adapter and
 * refresh listener, and init() wires them to the view with id expandable_listview and starts a
 * refresh. It keeps two lists, dataList and childList, for subclasses and their adapters to fill.
 * Creation drops the title bar, clears the force-not-fullscreen window flag, keeps the application
 * as LoaderApp and reports creation to ActivityStats, with destruction reported in onDestroy.
 */
package com.ly.hengshan.activity.basic;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.ExpandableItemAdapter;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityStats;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicExpandableListActivity extends
		BasicActivity {

	protected List dataList;
	protected List childList;
	protected ExpandableItemAdapter adapter;
	public PullToRefreshExpandableListView refreshList;

	public BasicExpandableListActivity() {
		dataList = new ArrayList();
		childList = new ArrayList();
	}

	protected abstract ExpandableItemAdapter createAdapter();

	protected abstract OnRefreshListener2 createRefreshListener();

	@Override
	protected void init() {
		initView();
	}

	/**
	 * Needs the layout already set, or findViewById returns null and getRefreshableView throws.
	 */
	protected void initView() {
		refreshList = (PullToRefreshExpandableListView) findViewById(R.id.expandable_listview);
		ExpandableListView listView = refreshList.getRefreshableView();
		adapter = createAdapter();
		listView.setAdapter(adapter);
		refreshList.setMode(Mode.BOTH);
		refreshList.setOnRefreshListener(createRefreshListener());
		refreshList.setRefreshing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any setContentView call, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStats.onActivityCreate(this);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		this.app = (LoaderApp) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStats.onActivityDestroy(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
}
