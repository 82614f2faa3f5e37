package com.ly.hengshan.sortlist;

/**
 * A letter of the side bar touched: the list jumps to the first city under it (after the header).
 */
class SideBarTouchListener implements OnTouchingLetterChangedListener {
	private final SortListActivity host;

	SideBarTouchListener(SortListActivity host) {
		this.host = host;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = host.adapter.getPositionForSection(letter);
		if (position != -1) {
			host.listView.setSelection(position + host.listView.getHeaderViewsCount());
		}
	}
}
