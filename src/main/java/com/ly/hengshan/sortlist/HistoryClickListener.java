package com.ly.hengshan.sortlist;

import android.view.View;

import java.util.Map;

/**
 * A city of the history tapped: its tag is the history entry ({name, id}).
 */
class HistoryClickListener implements View.OnClickListener {
	private final SortListActivity host;

	HistoryClickListener(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Map entry = (Map) v.getTag();
		CityClickListener.select(host, Integer.valueOf(entry.get("id").toString()), entry.get("name").toString());
	}
}
