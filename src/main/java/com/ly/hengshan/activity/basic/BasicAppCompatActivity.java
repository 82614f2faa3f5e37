/*
 * Base activity that registers each instance with ActivityCollector on creation and removes it on
 * destruction. It keeps the application object as a LoaderApp in app and reports pause and resume
 * to MobclickAgent analytics. Subclasses read launch extras through getParam and hasParam.
 */
package com.ly.hengshan.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityCollector;
import com.umeng.analytics.MobclickAgent;

public class BasicAppCompatActivity extends AppCompatActivity {

	protected static final int DEFAULT_HANDLER_TAG = 0;
	protected LoaderApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		// The application class must be LoaderApp, or this cast throws ClassCastException.
		this.app = (LoaderApp) this.getApplication();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
}
