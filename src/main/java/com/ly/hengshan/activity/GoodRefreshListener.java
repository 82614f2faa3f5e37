package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of ZanguoGridActivity's liked notes: pulling down loads the first page again, pulling up the next.
 */
class GoodRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final ZanguoGridActivity host;

	GoodRefreshListener(ZanguoGridActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPage();
	}
}
