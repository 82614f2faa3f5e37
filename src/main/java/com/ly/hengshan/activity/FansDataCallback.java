package com.ly.hengshan.activity;

import android.widget.Toast;

import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * Result of a page of the fans for FansGridActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class FansDataCallback implements DataCallback {
	private final FansGridActivity host;

	FansDataCallback(FansGridActivity host) {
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
