package com.ly.hengshan.page;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ly.hengshan.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipe refresh of the user centre: reads the user again, which then reloads their notes.
 */
class UCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final UCenterPage host;

	UCenterRefreshListener(UCenterPage host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {
		if (host.userId.equals("")) {
			host.refreshLayout.setRefreshing(false);
		} else {
			host.loadUserInfo();
		}
	}

	/** The user's notes (first 10), answered to the page's list handler. */
	static void loadTravels(UCenterPage host) {
		Map params = new HashMap();
		params.put("userid", host.userId);
		params.put("limit", 10);
		params.put("page", 1);
		ApiClient.request(host.listHandler, "user_travel/query", params, host.getActivity());
	}
}
