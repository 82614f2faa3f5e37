/*
 * Selects the located city through the same path as a tapped city.
 */
package com.ly.hengshan.sortlist;

import android.view.View;

import com.ly.hengshan.utils.AppUtils;

/**
 * The located city tapped ("dinweiName", its id "dinweiId").
 */
class LocationClickListener implements View.OnClickListener {
	private final SortListActivity host;

	LocationClickListener(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Without a stored dinweiId the id falls back to 1; dinweiName is expected to be stored.
		Object id = AppUtils.getValue("dinweiId");
		CityClickListener.select(host, id == null ? 1 : Integer.valueOf(id.toString()), CacheUtil.get("dinweiName").toString());
	}
}
