/*
 * Serves a fixed array of prebuilt views as pager pages, adding and removing the same instances as
 * pages come and go, with optional titles.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages that are ready-made views (NewFindPage's two lists), with optional titles.
 */
public class TabPagerAdapter extends PagerAdapter {
	private final String[] titles;
	private final View[] views;

	public TabPagerAdapter(Context context, String[] titles, View[] views) {
		this.titles = titles;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is reused, so it must be out of the container before it is added
		// again; destroyItem takes care of that.
		container.addView(views[position]);
		return views[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null titles array gives every page no title; otherwise the array needs an entry for
		// each view.
		return titles == null ? null : titles[position];
	}
}
