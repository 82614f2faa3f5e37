package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the user's notes for TravelInfoActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class TravelInfoDataListener extends ToastFailureCallback {

	TravelInfoDataListener(TravelInfoActivity host) {
		super(host);
	}
}
