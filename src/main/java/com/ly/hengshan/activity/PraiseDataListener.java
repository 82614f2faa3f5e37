package com.ly.hengshan.activity;

import android.widget.Toast;

import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * Result of a page of the users who liked the note for PraiseListActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class PraiseDataListener implements DataCallback {
	private final PraiseListActivity host;

	PraiseDataListener(PraiseListActivity host) {
		this.host = host;
	}

	@Override
	public void success(ArrayList<?> result) {
	}

	@Override
	public void fail(String response) {
		Toast.makeText(host, response, Toast.LENGTH_SHORT).show();
	}
}
