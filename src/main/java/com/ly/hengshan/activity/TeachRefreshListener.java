package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of JiaoXueActivity's photography lessons: pulling down loads the first page again, pulling up the next.
 */
class TeachRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final JiaoXueActivity host;

	TeachRefreshListener(JiaoXueActivity host) {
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
