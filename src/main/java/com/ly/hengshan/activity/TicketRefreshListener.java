package com.ly.hengshan.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling of TicketExpListActivity: pulling down starts again from page 1, pulling up loads
 * the page the screen stands on.
 */
public class TicketRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	private final TicketExpListActivity activity;

	public TicketRefreshListener(TicketExpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		activity.resetAndLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		activity.loadPage();
	}
}
