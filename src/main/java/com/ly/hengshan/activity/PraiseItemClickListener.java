/*
 * A tap on a liker row opens UserActivity with that row's user_id as "userId".
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A user in PraiseListActivity (who liked the note): opens that user's page.
 */
class PraiseItemClickListener implements AdapterView.OnItemClickListener {
	private final PraiseListActivity host;

	PraiseItemClickListener(PraiseListActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a JSONObject, null included, is ignored. A row without user_id
		// still opens the page, with an empty id from optString.
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject row = (JSONObject) item;
		Intent intent = new Intent(host, UserActivity.class);
		intent.putExtra("userId", row.optString("user_id"));
		host.startActivity(intent);
	}
}
