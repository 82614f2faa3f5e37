package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of DasaiListActivity's photo contests: pulling down loads the first page again, pulling up the next.
 */
class DasaiListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final DasaiListActivity host;

	DasaiListRefreshListener(DasaiListActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadContests();
	}
}
