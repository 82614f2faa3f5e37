/*
 * Builds a title-less dialog in code, with a centred spinner and an optional message below it. The
 * static show method creates the dialog, fills it and displays it in one call. Subclasses call
 * fill from their own factory to get the same look.
 */
package com.ly.hengshan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with a message, shown while a request runs.
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context);
		// Window features must be requested before any content is set, and fill sets the content
		// later; requesting a feature after that throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Builds and shows the spinner. cancelable lets back close it, and cancelListener hears that.
	 */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context);
		dialog.fill(message, cancelable, cancelListener);
		dialog.show();
		return dialog;
	}

	protected void fill(CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		Context context = getContext();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		// The 16 dp padding is converted to pixels for this screen, so a density of 2.0 gives 32
		// px on each side.
		int pad = DisplayUtils.dip2px(context, 16);
		content.setPadding(pad, pad, pad, pad);
		content.addView(new ProgressBar(context));
		// A null or empty message adds no text view, so the dialog shows only the spinner.
		if (!TextUtils.isEmpty(message)) {
			TextView text = new TextView(context);
			text.setText(message);
			content.addView(text);
		}
		setContentView(content);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
	}
}
