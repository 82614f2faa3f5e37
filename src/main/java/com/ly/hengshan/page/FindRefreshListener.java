package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of NewFindPage's notes list: pulling down asks for page 1 again, pulling up for
 * the next page. FindListHandler replaces the list on page 1 and extends it on later pages.
 */
class FindRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final NewFindPage host;

	FindRefreshListener(NewFindPage host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.findPage = 1;
		host.loadFindPage(host.findPage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadFindPage(++host.findPage);
	}
}
