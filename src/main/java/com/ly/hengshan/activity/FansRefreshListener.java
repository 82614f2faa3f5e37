package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of FansGridActivity's fans: pulling down loads the first page again, pulling up the next.
 */
class FansRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final FansGridActivity host;

	FansRefreshListener(FansGridActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadFans();
	}
}
