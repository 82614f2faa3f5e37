package com.ly.hengshan.page;

import android.widget.Toast;

import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * Result of a page of the inbox for UserMsgPage: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class UserMsgLoadCallback implements DataCallback {
	private final UserMsgPage host;

	UserMsgLoadCallback(UserMsgPage host) {
		this.host = host;
	}

	@Override
	public void success(ArrayList<?> result) {
	}

	@Override
	public void fail(String response) {
		if (host.getActivity() != null) {
			Toast.makeText(host.getActivity(), response, Toast.LENGTH_SHORT).show();
		}
	}
}
