package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of PraiseListActivity's users who liked the note: pulling down loads the first page again, pulling up the next.
 */
class PraiseRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final PraiseListActivity host;

	PraiseRefreshListener(PraiseListActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.resetAndLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPage();
	}
}
