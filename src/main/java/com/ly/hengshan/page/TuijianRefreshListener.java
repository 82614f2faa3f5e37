package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of TuijianPage's recommendations: pulling down loads the first page again, pulling up the next.
 */
class TuijianRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final TuijianPage host;

	TuijianRefreshListener(TuijianPage host) {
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
