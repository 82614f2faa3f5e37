package com.ly.hengshan.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityCollector;

/**
 * Template base of the current screens. onCreate sets the layout from bindLayoutId and then runs
 * initTitleBar, initView, initData and executeData in that order, so initData can use the views
 * found in initView.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

	protected LoaderApp mBaseApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		mBaseApp = (LoaderApp) getApplication();
		setContentView(bindLayoutId());
		initTitleBar();
		initView();
		initData();
		executeData();
	}

	protected abstract int bindLayoutId();

	protected abstract void initTitleBar();

	protected abstract void initView();

	protected abstract void initData();

	/**
	 * Runs after initData; subclasses that load more than initData does put it here.
	 */
	protected void executeData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
}
