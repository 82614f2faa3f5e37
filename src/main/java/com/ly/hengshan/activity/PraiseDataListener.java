package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the users who liked the note for PraiseListActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class PraiseDataListener extends ToastFailureCallback {

	PraiseDataListener(PraiseListActivity host) {
		super(host);
	}
}
