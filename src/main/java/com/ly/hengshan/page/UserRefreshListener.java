package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the profile tab's notes: down loads the first page again, up the next one.
 */
class UserRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final UserPage host;

	UserRefreshListener(UserPage host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.refreshData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.onPageLoad();
	}
}
