package com.ly.hengshan.activity.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppUtils;

/**
 * Base of the earlier version's screens. Setting the content view runs init, so subclasses find
 * their views and start loading there.
 */
public abstract class BasicActivity extends Activity {

	protected LoaderApp app;
	protected AppUtils appUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = (LoaderApp) getApplication();
		this.appUtils = new AppUtils(app);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		init();
	}

	/**
	 * Runs right after the layout is set.
	 */
	protected void init() {
	}

	/**
	 * Call hasParam first, because getExtras() is null when the intent carries no extras.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getParam(String key) {
		Intent intent = getIntent();
		return (T) intent.getExtras().get(key);
	}

	protected boolean hasParam(String key) {
		return getIntent().hasExtra(key);
	}

	protected boolean hasIntentExtra(String key) {
		return hasParam(key);
	}

	protected boolean containsExtra(String key) {
		return hasParam(key);
	}

	/**
	 * Whether the app holds a value under key (see LoaderApp.setData).
	 */
	protected boolean hasKey(String key) {
		return app.hasData(key);
	}
}
