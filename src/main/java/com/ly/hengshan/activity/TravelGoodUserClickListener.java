/*
 * Opens the profile of one liker. Each face gets its own listener holding that user's id, which
 * reaches UserActivity as the "userId" extra.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;

/**
 * A liker's face in TravelDetailActivity: opens that user's page.
 */
class TravelGoodUserClickListener implements View.OnClickListener {
	private final TravelDetailActivity host;
	private final String userId;

	TravelGoodUserClickListener(TravelDetailActivity host, String userId) {
		this.host = host;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, UserActivity.class);
		intent.putExtra("userId", userId);
		host.startActivity(intent);
	}
}
