package com.ly.hengshan.page;

import android.view.View;
import android.widget.AbsListView;

/**
 * The profile tab scrolled: once the header has scrolled away the floating bar shows at the top;
 * back at the top it hides.
 */
class UserScrollListener implements AbsListView.OnScrollListener {
	private final UserPage host;

	UserScrollListener(UserPage host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		host.floatLayout.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
	}
}
