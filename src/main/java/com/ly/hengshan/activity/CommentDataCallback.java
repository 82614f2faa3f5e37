package com.ly.hengshan.activity;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of the park's comments for Comment4visitActivity: the task has already put the rows in the list, so a
 * success needs nothing more; a failure is shown to the user.
 */
class CommentDataCallback extends ToastFailureCallback {

	CommentDataCallback(Comment4visitActivity host) {
		super(host);
	}
}
