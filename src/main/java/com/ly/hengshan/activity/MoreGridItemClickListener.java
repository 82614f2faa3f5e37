package com.ly.hengshan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tile of the park's full grid tapped: opens the park's screen its label names, as the park
 * home's menu does (问卷 with the questionnaire_url, 科普 with the animal_knowledge the menu passed).
 */
class MoreGridItemClickListener implements AdapterView.OnItemClickListener {
	private final MoreGridActivity host;

	MoreGridItemClickListener(MoreGridActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String label = ((Map) parent.getItemAtPosition(position)).get("text").toString();
		MenuItemClickListener.open(host, label, host.getIntent().getStringExtra("questionnaire_url"),
				host.getIntent().getStringExtra("animal_knowledge"));
	}
}
