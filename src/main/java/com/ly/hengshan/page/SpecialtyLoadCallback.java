package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of SpecialtyFragment: the task has already put the rows in the list; a failure
 * is shown.
 */
class SpecialtyLoadCallback extends ToastFailureCallback {

	SpecialtyLoadCallback(SpecialtyFragment host) {
		super(host);
	}
}
