package com.ly.hengshan.data;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The callback of a list page whose task has already put the rows in the list: a success needs
 * nothing more, a failure is shown as a toast on the host screen (while it is still there).
 */
public class ToastFailureCallback implements DataCallback {
	private final Activity activity;
	private final Fragment fragment;

	public ToastFailureCallback(Activity host) {
		this.activity = host;
		this.fragment = null;
	}

	public ToastFailureCallback(Fragment host) {
		this.activity = null;
		this.fragment = host;
	}

	@Override
	public void success(ArrayList<?> result) {
	}

	@Override
	public void fail(String response) {
		Context context = activity != null ? activity : fragment.getActivity();
		if (context != null) {
			Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
		}
	}
}
