/*
 * Opens UserActivity for whoever sent the tapped inbox message, passing the message's sender_id as
 * the userId extra.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.UserActivity;

import org.json.JSONObject;

/**
 * A message in UserMsgPage's inbox: opens the sender's page.
 */
class UserMsgItemClickListener implements AdapterView.OnItemClickListener {
	private final UserMsgPage host;

	UserMsgItemClickListener(UserMsgPage host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the parent so header rows are counted; an item that is not a
		// JSON object opens nothing.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof JSONObject)) {
			return;
		}
		Intent intent = new Intent(host.getActivity(), UserActivity.class);
		intent.putExtra("userId", ((JSONObject) item).optString("sender_id"));
		host.startActivity(intent);
	}
}
