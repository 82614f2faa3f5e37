package com.ly.hengshan.activity.basic;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was made for.
 */
class BackButtonListener implements View.OnClickListener {

	private final Activity activity;

	BackButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
