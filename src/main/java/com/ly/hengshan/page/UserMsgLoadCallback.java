package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the inbox for UserMsgPage: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class UserMsgLoadCallback extends ToastFailureCallback {

	UserMsgLoadCallback(UserMsgPage host) {
		super(host);
	}
}
