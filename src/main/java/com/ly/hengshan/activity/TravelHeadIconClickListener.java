/*
 * Opens the note author's profile. It reads "user_id" from the host's travelInfo at tap time, not
 * when the listener is built, so it follows whichever note is loaded then.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;

/**
 * The author's face in TravelDetailActivity: opens the author's page.
 */
class TravelHeadIconClickListener implements View.OnClickListener {
	private final TravelDetailActivity host;

	TravelHeadIconClickListener(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, UserActivity.class);
		intent.putExtra("userId", host.travelInfo.optString("user_id"));
		host.startActivity(intent);
	}
}
