package com.ly.hengshan.activity;

import android.view.View;

/** The back button of WelcomeWeb: goes to the home screen, as the back key does. */
class BackClickListener implements View.OnClickListener {
	private final WelcomeWeb host;

	BackClickListener(WelcomeWeb host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.goHome();
	}
}
