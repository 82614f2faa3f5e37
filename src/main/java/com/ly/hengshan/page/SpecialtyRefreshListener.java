package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of SpecialtyFragment: pulling down loads the first page again, pulling up the
 * next.
 */
class SpecialtyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final SpecialtyFragment host;

	SpecialtyRefreshListener(SpecialtyFragment host) {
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
