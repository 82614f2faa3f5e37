package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the recommendations for TuijianPage: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class TuijianLoadCallback extends ToastFailureCallback {

	TuijianLoadCallback(TuijianPage host) {
		super(host);
	}
}
