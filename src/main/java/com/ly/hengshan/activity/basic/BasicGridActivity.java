/*
 * Base for pull-to-refresh grid screens: every setContentView overload runs initView, which finds
 * the view with id gridview, installs the subclass's adapter and refresh listener, enables pulling
 * from both ends, starts a refresh and then calls onViewReady. The items list starts empty, for
 * subclasses and adapters to share. Creation and destruction are reported to ActivityStats, and
 * the application is kept as LoaderApp in app.
 */
package com.ly.hengshan.activity.basic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityStats;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicGridActivity extends

		Activity {
	protected List items;
	protected BaseListAdapter adapter;
	protected PullToRefreshGridView gridView;
	protected LoaderApp app;

	public BasicGridActivity() {
		items = new ArrayList();
	}

	/**
	 * Returns the intent extra under key, or null when the intent has no extras or the key is
	 * absent or mapped to null.
	 */
	protected Object getExtra(String key) {
		Object result = null;
		Bundle extras = getIntent().getExtras();
		Object found = extras == null ? null : extras.get(key);
		if (found != null) {
			result = found;
		}
		return result;
	}

	protected boolean hasExtra2(String key) {
		return getIntent().hasExtra(key);
	}

	protected abstract BaseListAdapter createAdapter();

	protected abstract OnRefreshListener2 createRefreshListener();

	protected abstract void onViewReady();

	/**
	 * Final so the setup order stays fixed; onViewReady runs last, once adapter and listener are
	 * already in place.
	 */
	protected final void initView() {
		gridView = (PullToRefreshGridView) findViewById(R.id.gridview);
		GridView listView = gridView.getRefreshableView();
		adapter = createAdapter();
		listView.setAdapter(adapter);
		gridView.setMode(Mode.BOTH);
		gridView.setOnRefreshListener(createRefreshListener());
		gridView.setRefreshing();
		onViewReady();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the platform requires.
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
		initView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initView();
	}
}
