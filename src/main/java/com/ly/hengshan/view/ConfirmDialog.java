/*
 * Builds a plain white dialog in code: a black message above a right-aligned row of a cancel and a
 * confirm text button. The constructor already shows it, so setMessageText and setConfirmButton,
 * called afterwards, change a dialog that is already on screen.
 */
package com.ly.hengshan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a cancel and a confirm button, shown as soon as it is made; confirm closes it
 * and runs the listener given with setConfirmButton, cancel only closes it.
 */
public class ConfirmDialog {
	private final Dialog dialog;
	private final TextView message;
	private final TextView confirm;

	public ConfirmDialog(Context context) {
		dialog = new Dialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(40, 40, 40, 20);
		message = new TextView(context);
		message.setTextColor(Color.BLACK);
		message.setTextSize(16);
		root.addView(message);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		TextView cancel = button(context, "取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Until setConfirmButton is called the confirm button has no click listener, so tapping it
		// does nothing and the dialog stays open.
		confirm = button(context, "确定");
		buttons.addView(cancel);
		buttons.addView(confirm);
		root.addView(buttons);
		dialog.setContentView(root);
		dialog.show();
	}

	private static TextView button(Context context, String text) {
		TextView b = new TextView(context);
		b.setText(text);
		b.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
		b.setTextSize(16);
		b.setPadding(30, 30, 30, 10);
		return b;
	}

	public void setMessageText(String text) {
		message.setText(text);
	}

	public void setConfirmButton(String text, final View.OnClickListener listener) {
		confirm.setText(text);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must not be null. The dialog is dismissed before the listener runs,
				// so it is closed whatever the listener does next.
				dialog.dismiss();
				listener.onClick(v);
			}
		});
	}
}
