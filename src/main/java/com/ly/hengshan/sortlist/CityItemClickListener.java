package com.ly.hengshan.sortlist;

import android.view.View;
import android.widget.AdapterView;

/**
 * A city of the list tapped (the list's item is the City; the header is not selectable).
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final SortListActivity host;

	CityItemClickListener(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof City) {
			CityClickListener.select(host, ((City) item).getId(), ((City) item).getName());
		}
	}
}
