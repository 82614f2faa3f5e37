package com.ly.hengshan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of DasaiInfo's entries of the open tab: pulling down loads the first page again, pulling up the next.
 */
class DasaiRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private final DasaiInfo host;

	DasaiRefreshListener(DasaiInfo host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.loadTab(host.tabType);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadPhotos(host.tabType);
	}
}
