/*
 * Base for fragments that inflate their layout once in onCreate and hand that same view back from
 * each onCreateView. onCreate also caches the LoaderApp and initialises the Baidu map SDK.
 * onCreateView detaches the view from any old parent, marks the page as shown, and then runs the
 * initView hook followed by initPage. Subclasses supply getLayoutId and can read the host
 * activity's intent extras through getParam and hasExtra. Page start and end are reported to Umeng
 * analytics.
 */
package com.ly.hengshan.page.basic;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.SDKInitializer;
import com.ly.hengshan.R;
import com.ly.hengshan.data.LoaderApp;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * Base Fragment
 * 
 */

public abstract class BasicFragment extends Fragment {
	private static final String TAG = "BasicFragment";
	protected LoaderApp app;
	protected View rootView;
	/**
	 * Set true on each onCreateView and cleared only in onDestroy, so it stays true while the view
	 * is torn down but the fragment still lives.
	 */
	protected boolean isOnPage = false;

	public boolean isOnPage() {
		return isOnPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView");
		// If the view is still attached from an earlier call, only this view is removed from
		// its old parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
			Log.v(TAG, "removeView");
		}
		isOnPage = true;
		// Runs on every onCreateView against the same view, so subclass hooks must tolerate
		// repeated calls.
		initView();
		initPage();
		return rootView;
	}

	public View findView(int viewid) {
		return rootView.findViewById(viewid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate");
		
		app = (LoaderApp) getActivity().getApplication();
		SDKInitializer.initialize(getActivity().getApplicationContext());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The pager container is passed only for layout params; attachToRoot is false, so nothing
		// is added here. onCreateView relies on rootView being non-null once this has run.
		rootView = inflater.inflate(getLayoutId(), (ViewGroup) getActivity().findViewById(R.id.vPager), false);
	}

	/**
	 * The layout resource inflated in onCreate, once per fragment instance.
	 */
	public abstract int getLayoutId();

	/**
	 * Runs on each onCreateView, first; list bases build their list here.
	 */
	protected void initView() {
	}

	/**
	 * Runs on each onCreateView, after initView.
	 */
	protected void initPage() {
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy");
		isOnPage = false;
		super.onDestroy();
	}

	/**
	 * Returns the named extra of the activity's intent, cast unchecked to the caller's type, or
	 * null when there are no extras or no such key; a wrong type fails at the caller's assignment.
	 */
	protected <T> T getParam(String key) {
		Intent intent = this.getActivity().getIntent();
		Bundle extras = intent.getExtras();
		Object obj = extras == null ? null : extras.get(key);
		if (obj == null)
			obj = null;
		return (T) obj;
	}
	
	protected boolean hasExtra(String key) {
		return getActivity().getIntent().hasExtra(key);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause; every subclass reports under the same page name.
		MobclickAgent.onPageStart("MainScreen"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * True when Wi-Fi is connected or connecting, otherwise when mobile data is; a device with no
	 * mobile network info counts as offline unless Wi-Fi is up.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
		NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if ((wifi == NetworkInfo.State.CONNECTED)
				|| (wifi == NetworkInfo.State.CONNECTING))
			result = true;
		else {
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State moblie = mobileInfo == null ? null : mobileInfo.getState();
			if ((moblie == NetworkInfo.State.CONNECTED)
					|| (moblie == NetworkInfo.State.CONNECTING))
				result = true;
		}
		return result;
	}
	
}
