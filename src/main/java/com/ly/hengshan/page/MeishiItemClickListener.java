package com.ly.hengshan.page;

import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.AmbitusInfoActivity;

import org.json.JSONObject;

/**
 * A tap on one of NewMeishiPage's restaurants opens its details (AmbitusInfoActivity, tag 1).
 */
class MeishiItemClickListener implements AdapterView.OnItemClickListener {
	private final NewMeishiPage host;

	MeishiItemClickListener(NewMeishiPage host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header counts as a position, so the row is taken from the list.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof JSONObject) {
			JSONObject row = (JSONObject) item;
			AmbitusInfoActivity.actionStart(host.getActivity(), 1, row.optString("id"), row.toString());
		}
	}
}
