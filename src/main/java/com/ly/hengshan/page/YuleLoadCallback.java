package com.ly.hengshan.page;

import android.widget.Toast;

import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * Result of a page of NewYulePage: the task has already put the rows in the list; a failure is shown.
 */
class YuleLoadCallback implements DataCallback {
	private final NewYulePage host;

	YuleLoadCallback(NewYulePage host) {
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
