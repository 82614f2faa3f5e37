package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of KepuGridActivity's knowledge: the task has already put the rows in the grid;
 * a failure is shown.
 */
class KnowledgeListener extends ToastFailureCallback {

	KnowledgeListener(KepuGridActivity host) {
		super(host);
	}
}
