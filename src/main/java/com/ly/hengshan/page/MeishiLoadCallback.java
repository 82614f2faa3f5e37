package com.ly.hengshan.page;

import android.widget.Toast;

import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * Result of a page of NewMeishiPage: the task has already put the rows in the list; a failure is shown.
 */
class MeishiLoadCallback implements DataCallback {
	private final NewMeishiPage host;

	MeishiLoadCallback(NewMeishiPage host) {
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
