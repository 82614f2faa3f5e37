package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of TravelDetailActivity's comments on the note: pulling down loads the first page again, pulling up the next.
 */
class TravelDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final TravelDetailActivity host;

	TravelDetailRefreshListener(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.reloadComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadComments();
	}
}
