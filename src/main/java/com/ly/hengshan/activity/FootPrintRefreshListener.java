package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of FootPrintActivity's footprints: pulling down loads the first page again, pulling up the next.
 */
class FootPrintRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final FootPrintActivity host;

	FootPrintRefreshListener(FootPrintActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadFootPrints();
	}
}
