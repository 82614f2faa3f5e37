package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of TravelInfoActivity's own travel notes: pulling down loads the first page again, pulling up the next.
 */
class TravelInfoRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final TravelInfoActivity host;

	TravelInfoRefreshListener(TravelInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.reloadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPage();
	}
}
