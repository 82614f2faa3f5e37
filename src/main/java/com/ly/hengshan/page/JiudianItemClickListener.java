package com.ly.hengshan.page;

import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.AmbitusInfoActivity;

import org.json.JSONObject;

/**
 * A tap on one of NewJiudianPage's hotels opens its details (AmbitusInfoActivity, tag 2).
 */
class JiudianItemClickListener implements AdapterView.OnItemClickListener {
	private final NewJiudianPage host;

	JiudianItemClickListener(NewJiudianPage host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header counts as a position, so the row is taken from the list.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof JSONObject) {
			JSONObject row = (JSONObject) item;
			AmbitusInfoActivity.actionStart(host.getActivity(), 2, row.optString("id"), row.toString());
		}
	}
}
