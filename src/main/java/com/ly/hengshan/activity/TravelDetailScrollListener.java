package com.ly.hengshan.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps TravelDetailActivity's comment bar in sight: once the list has scrolled the note and its
 * action bar (the rows after the pull header) away, the copy at the top of the screen shows.
 */
class TravelDetailScrollListener implements AbsListView.OnScrollListener {
	private final TravelDetailActivity host;

	TravelDetailScrollListener(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		host.invisLayout.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
	}
}
