package com.ly.hengshan.sortlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A long press on a city of the history removes it from the history and from the screen.
 */
class HistoryLongClickListener implements View.OnLongClickListener {
	private final SortListActivity host;
	private final View line;
	private final TextView textView;

	HistoryLongClickListener(SortListActivity host, View line, TextView textView) {
		this.host = host;
		this.line = line;
		this.textView = textView;
	}

	@Override
	public boolean onLongClick(View v) {
		host.historyList.remove(textView.getTag());
		CacheUtil.put("searchName", host.historyList);
		((ViewGroup) line.getParent()).removeView(line);
		return true;
	}
}
