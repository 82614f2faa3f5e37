package com.ly.hengshan.activity;

import com.ly.hengshan.adapter.TicketExpListAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.LoaderApp;

import java.util.ArrayList;

/**
 * Answer of the city ticket list (shop/ota/query) for TicketExpListActivity: each row is a scenic
 * spot (a group) whose "tickets" are its children. The page replaces what the list showed, then
 * every group is opened.
 */
public class TicketDataListener implements DataCallback {
	private final TicketExpListActivity activity;

	public TicketDataListener(TicketExpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(ArrayList<?> result) {
		TicketExpListAdapter adapter = (TicketExpListAdapter) activity.refreshList.getRefreshableView()
				.getExpandableListAdapter();
		adapter.setGroups(result);
		activity.expandAllGroups();
	}

	@Override
	public void fail(String response) {
		((LoaderApp) activity.getApplication()).shortToast(response);
	}
}
