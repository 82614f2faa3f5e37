package com.ly.hengshan.activity;

import android.widget.Toast;

import com.ly.hengshan.data.DataCallback;

import java.util.ArrayList;

/**
 * Result of a page of KepuGridActivity's knowledge: the task has already put the rows in the grid;
 * a failure is shown.
 */
class KnowledgeListener implements DataCallback {
	private final KepuGridActivity host;

	KnowledgeListener(KepuGridActivity host) {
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
