package com.ly.hengshan.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Another user's page scrolled: once the header has scrolled away the floating bar (with the
 * counts) shows at the top; back at the top it hides.
 */
class ScrollListener implements AbsListView.OnScrollListener {
	private final UserActivity host;

	ScrollListener(UserActivity host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (host.floatLayout != null) {
			host.floatLayout.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
		}
	}
}
