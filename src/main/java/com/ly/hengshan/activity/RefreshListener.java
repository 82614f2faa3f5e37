package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of another user's notes: down loads the first page again, up the next one.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final UserActivity host;

	RefreshListener(UserActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadTravels();
	}
}
