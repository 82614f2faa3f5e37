package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of NewMeishiPage: pulling down loads the first page again, pulling up the next.
 */
class MeishiRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final NewMeishiPage host;

	MeishiRefreshListener(NewMeishiPage host) {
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
