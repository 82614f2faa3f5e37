package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of KepuGridActivity: pulling down loads the first page again, pulling up the next.
 */
class KnowledgeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final KepuGridActivity host;

	KnowledgeRefreshListener(KepuGridActivity host) {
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
