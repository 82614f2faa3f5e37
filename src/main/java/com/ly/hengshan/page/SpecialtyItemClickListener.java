package com.ly.hengshan.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONObject;

/**
 * A tap on one of SpecialtyFragment's specialties opens its detail (SpecialtyInfoActivity, proTag 2),
 * as SpecialtyListActivity does.
 */
class SpecialtyItemClickListener implements AdapterView.OnItemClickListener {
	private final SpecialtyFragment host;

	SpecialtyItemClickListener(SpecialtyFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header counts as a position, so the row is taken from the list.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof JSONObject) {
			Intent intent = new Intent(host.getActivity(), SpecialtyInfoActivity.class);
			intent.putExtra("id", ((JSONObject) item).optString("id"));
			intent.putExtra("proTag", 2);
			host.startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
		}
	}
}
