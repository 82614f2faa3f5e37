package com.ly.hengshan.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps DasaiInfo's tab bar in sight: once the contest header and the tabs in the list have
 * scrolled away, the copy at the top of the screen shows.
 */
class DasaiScrollListener implements AbsListView.OnScrollListener {
	private final DasaiInfo host;

	DasaiScrollListener(DasaiInfo host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		host.tabLayout.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
	}
}
