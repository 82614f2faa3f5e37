/*
 * Abstract ListActivity base for pull-to-refresh lists. Setting content through either
 * setContentView overload runs initListView, which finds the PullToRefreshListView and asks the
 * subclass for its adapter and refresh listener. It starts refreshing and then calls the
 * subclass's init. Anything those hooks need must therefore be ready before setContentView.
 */
package com.ly.hengshan.activity.basic;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasicListActivity extends ListActivity {

	protected List<JSONObject> data = new ArrayList<JSONObject>();
	protected BasicListViewAdapter adapter;
	protected PullToRefreshListView mPullToRefreshListView;

	protected LoaderApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is added, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityCollector.addActivity(this);

		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		this.app = (LoaderApp) this.getApplication();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initListView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initListView();
	}

	/**
	 * 初始化pullToRefreshListView
	 */
	protected final void initListView() {
		// The layout must contain a PullToRefreshListView with id listview, or the cast or the
		// next call fails.
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);

		ListView mListView = mPullToRefreshListView.getRefreshableView();

		// The subclass adapter is created here, on every setContentView, and replaces any earlier
		// one.
		adapter = initAdapter();
		adapter.notifyDataSetChanged();
		mListView.setAdapter(adapter);

		// BOTH lets the user pull from the top and from the bottom, so the listener must handle
		// either direction.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(getRefreshListener());
		// Puts the list into the refreshing state as soon as the content is set.
		mPullToRefreshListView.setRefreshing();

		init();
	}

	protected abstract PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener();

	protected abstract BasicListViewAdapter initAdapter();

	protected abstract void init();

	/**
	 * Only usable after setContentView, since mPullToRefreshListView is assigned in initListView.
	 */
	protected void replaceAdapter(BasicListViewAdapter adapter){
		this.adapter = adapter;
		mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
	}

	protected void setMode(PullToRefreshBase.Mode mode){
		mPullToRefreshListView.setMode(mode);
	}

	protected void setNoRefresh(){
		mPullToRefreshListView.setRefreshing(false);
	}

	@SuppressWarnings("unchecked")
	protected <T> T getParam(String key){
		T t = null;  
		Intent intent = getIntent();
		Object obj = intent.getExtras().get(key);
		t = (T)(obj == null ? null : obj);
		return t;
	}

	protected boolean hasParam(String key){
		return getIntent().hasExtra(key);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

}
