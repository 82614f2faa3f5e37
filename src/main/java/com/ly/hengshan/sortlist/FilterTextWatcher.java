/*
 * Filters the city list again on each edit of the field, passing the whole current text to
 * SortListActivity.filterData.
 */
package com.ly.hengshan.sortlist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The filter field changed: the list shows the cities matching it.
 */
class FilterTextWatcher implements TextWatcher {
	private final SortListActivity host;

	FilterTextWatcher(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every keystroke, deletions included, down to an empty field.
		host.filterData(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
