package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the footprints for FootPrintActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class FootPrintDataCallback extends ToastFailureCallback {

	FootPrintDataCallback(FootPrintActivity host) {
		super(host);
	}
}
