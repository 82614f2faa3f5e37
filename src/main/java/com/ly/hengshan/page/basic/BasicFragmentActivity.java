/*
 * Base activity that hides the title bar and keeps a LoaderApp reference. It registers itself with
 * ActivityCollector for its lifetime, reports resume and pause to Umeng, and runs init right after
 * the layout is set.
 */
package com.ly.hengshan.page.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityCollector;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicFragmentActivity extends FragmentActivity {

	protected LoaderApp app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so this comes before
		// subclasses call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.app = (LoaderApp)getApplication();
		ActivityCollector.addActivity(this);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Only this int overload calls init, so views from the layout can be looked up inside it;
		// the other setContentView overloads skip init.
		init();
	}
	
	/**
	 * 初始化数据
	 */
	protected abstract void init();

	/**
	 * Returns the named intent extra, cast unchecked to the caller's type, or null when there are
	 * no extras or no such key.
	 */
	protected <T> T getParam(String key){
		Intent intent = this.getIntent();
		Object obj = intent.getExtras() == null ? null : intent.getExtras().get(key);
		if(obj == null)
			obj = null;
		return (T) obj;
	}

	protected boolean hasParam(String key) {
		return this.getIntent().hasExtra(key);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); //统计时长
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
		// Undoes the ActivityCollector registration made in onCreate.
		ActivityCollector.removeActivity(this);
	}

}
