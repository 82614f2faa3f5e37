/*
 * Base fragment that takes the app's LoaderApp in onCreate and tracks visibility from
 * setUserVisibleHint. It calls lazyLoad whenever the page becomes visible, so subclasses load data
 * on demand.
 */
package com.ly.hengshan.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ly.hengshan.data.LoaderApp;

/**
 * Fragment基类，继承后实现lazyLoad()即可
 * 
 */
public abstract class BaseFragment extends Fragment {

	public LoaderApp mBaseApp;

	/**
	 * Fragment是否对用户可见
	 */
	protected boolean mBaseIsVisible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBaseApp = (LoaderApp) getActivity().getApplication();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mBaseIsVisible = true;
			onVisible();
		} else {
			mBaseIsVisible = false;
			onInvisible();
		}
	}

	/**
	 * Runs on every change to visible, not only the first one, so lazyLoad may be called many
	 * times.
	 */
	protected void onVisible() {
		lazyLoad();
	}

	protected void onInvisible() {
	}

	protected abstract void lazyLoad();
}
