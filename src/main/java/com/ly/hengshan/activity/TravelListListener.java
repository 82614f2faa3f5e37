package com.ly.hengshan.activity;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * A page of another user's notes: the task has put the rows in the list; an empty page means no
 * more, so pulling up is turned off; a failure is shown.
 */
class TravelListListener implements DataCallback {
	private final UserActivity host;

	TravelListListener(UserActivity host) {
		this.host = host;
	}

	@Override
	public void success(ArrayList<?> result) {
		if (result == null || result.isEmpty()) {
			host.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public void fail(String response) {
		Toast.makeText(host, response, Toast.LENGTH_SHORT).show();
	}
}
