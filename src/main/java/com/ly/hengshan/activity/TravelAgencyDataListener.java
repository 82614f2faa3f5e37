package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the travel agencies for TravelAgencyActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class TravelAgencyDataListener extends ToastFailureCallback {

	TravelAgencyDataListener(TravelAgencyActivity host) {
		super(host);
	}
}
