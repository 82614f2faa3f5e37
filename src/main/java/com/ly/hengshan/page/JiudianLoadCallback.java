package com.ly.hengshan.page;

import com.ly.hengshan.data.ToastFailureCallback;

/**
 * Result of a page of NewJiudianPage: the task has already put the rows in the list; a failure is shown.
 */
class JiudianLoadCallback extends ToastFailureCallback {

	JiudianLoadCallback(NewJiudianPage host) {
		super(host);
	}
}
