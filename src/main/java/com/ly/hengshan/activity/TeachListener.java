package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the photography lessons for JiaoXueActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class TeachListener extends ToastFailureCallback {

	TeachListener(JiaoXueActivity host) {
		super(host);
	}
}
