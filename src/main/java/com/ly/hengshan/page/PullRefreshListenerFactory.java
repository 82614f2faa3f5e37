package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of FindPage's travel notes: pulling down loads the first page again, pulling up the next.
 */
class PullRefreshListenerFactory implements PullToRefreshBase.OnRefreshListener2 {
	private final FindPage host;

	PullRefreshListenerFactory(FindPage host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPage();
	}
}
