package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of TravelAgencyActivity's travel agencies: pulling down loads the first page again, pulling up the next.
 */
class TravelAgencyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final TravelAgencyActivity host;

	TravelAgencyRefreshListener(TravelAgencyActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.resetPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPage();
	}
}
