package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of GuanzhuGridActivity's followed users: pulling down loads the first page again, pulling up the next.
 */
class GuanzhuRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final GuanzhuGridActivity host;

	GuanzhuRefreshListener(GuanzhuGridActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.requestPage();
	}
}
