package com.ly.hengshan.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * A tab of DasaiInfo's entries (1..3, in the list header and in the copy on top): marks that tab
 * in both bars and loads its entries from page 1.
 */
class OnClickTabListener implements View.OnClickListener {
	private final DasaiInfo host;
	private final int tab;

	OnClickTabListener(DasaiInfo host, int tab) {
		this.host = host;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		host.tabType = tab;
		host.currentTab = tab - 1;
		TextView[] tabs = {host.tab1, host.tab2, host.tab3, host.tab1Top, host.tab2Top, host.tab3Top};
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i % 3 == tab - 1 ? Color.rgb(0x2e, 0x9e, 0x4f) : Color.DKGRAY);
		}
		host.loadTab(tab);
	}
}
