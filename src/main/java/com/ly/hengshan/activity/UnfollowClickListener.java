package com.ly.hengshan.activity;

import android.view.View;

/**
 * "确定" of the unfollow question: sends the follow toggle, which unfollows.
 */
class UnfollowClickListener implements View.OnClickListener {
	private final UserActivity host;

	UnfollowClickListener(UserActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.attention();
	}
}
