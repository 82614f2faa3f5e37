package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of NewMeishiPage: the task has already put the rows in the list; a failure is shown.
 */
class MeishiLoadCallback extends ToastFailureCallback {

	MeishiLoadCallback(NewMeishiPage host) {
		super(host);
	}
}
