package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of Comment4visitActivity's comments on the park: pulling down loads the first page again, pulling up the next.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final Comment4visitActivity host;

	CommentRefreshListener(Comment4visitActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadComments();
	}
}
