package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of NewYulePage: the task has already put the rows in the list; a failure is shown.
 */
class YuleLoadCallback extends ToastFailureCallback {

	YuleLoadCallback(NewYulePage host) {
		super(host);
	}
}
