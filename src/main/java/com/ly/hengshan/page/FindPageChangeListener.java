/*
 * Colours the tab of the selected pager page green and all other tabs dark grey; the scrolling
 * callbacks do nothing.
 */
package com.ly.hengshan.page;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * NewFindPage's pager: the tab of the page shown is marked.
 */
class FindPageChangeListener implements ViewPager.OnPageChangeListener {
	private final NewFindPage host;

	FindPageChangeListener(NewFindPage host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Index i of tabViews matches page i of the pager; each entry is cast to TextView.
		for (int i = 0; i < host.tabViews.size(); i++) {
			((TextView) host.tabViews.get(i)).setTextColor(i == position ? Color.rgb(0x2e, 0x9e, 0x4f) : Color.DKGRAY);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
