package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of FindMeActivity: pulling down asks for page 1 again, pulling up for the next
 * page. FindMeHandler replaces the list on page 1 and extends it on later pages.
 */
class FindMeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final FindMeActivity host;

	FindMeRefreshListener(FindMeActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.page = 1;
		host.loading = true;
		host.loadPage(host.page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loading = true;
		host.loadPage(++host.page);
	}
}
