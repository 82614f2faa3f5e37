package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of UserMsgPage's inbox messages: pulling down loads the first page again, pulling up the next.
 */
class UserMsgRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final UserMsgPage host;

	UserMsgRefreshListener(UserMsgPage host) {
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
