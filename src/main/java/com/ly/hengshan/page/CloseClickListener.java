package com.ly.hengshan.page;

import android.support.v4.app.DialogFragment;
import android.view.View;

/** The close button of the advertisement dialog: dismisses it. */
class CloseClickListener implements View.OnClickListener {
	private final DialogFragment dialog;

	CloseClickListener(DialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
