package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of NewYulePage: pulling down loads the first page again, pulling up the next.
 */
class YuleRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final NewYulePage host;

	YuleRefreshListener(NewYulePage host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPage();
	}
}
