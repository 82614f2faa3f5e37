package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the followed users for GuanzhuGridActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class GuanzhuDataCallback extends ToastFailureCallback {

	GuanzhuDataCallback(GuanzhuGridActivity host) {
		super(host);
	}
}
