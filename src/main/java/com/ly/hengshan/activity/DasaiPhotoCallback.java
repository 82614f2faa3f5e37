package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the contest entries for DasaiInfo: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class DasaiPhotoCallback extends ToastFailureCallback {

	DasaiPhotoCallback(DasaiInfo host) {
		super(host);
	}
}
