package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the travel notes for GuanzhuPage: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class GuanzhuDataCallback extends ToastFailureCallback {

	GuanzhuDataCallback(GuanzhuPage host) {
		super(host);
	}
}
