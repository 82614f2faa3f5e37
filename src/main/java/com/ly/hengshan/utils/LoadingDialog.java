/*
 * Builds and shows the same spinner dialog as its parent, but build returns it typed as a
 * LoadingDialog.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The spinner shown while an upload runs; see CustomProgress.
 */
public class LoadingDialog extends CustomProgress {

	public LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog build(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.fill(message, cancelable, cancelListener);
		dialog.show();
		return dialog;
	}
}
