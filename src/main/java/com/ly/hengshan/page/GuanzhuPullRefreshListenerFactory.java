package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of GuanzhuPage's notes: pulling down starts again at page 1, pulling up asks for
 * the page after the last one requested.
 */
class GuanzhuPullRefreshListenerFactory implements PullToRefreshBase.OnRefreshListener2 {
	private final GuanzhuPage host;

	GuanzhuPullRefreshListenerFactory(GuanzhuPage host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.page = 1;
		host.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.requestPage();
	}
}
