/*
 * Lays out a dialog with no title in code: a close image at the top and a WebView filling the
 * rest. Content starting with "http" is loaded as a URL; anything else, including null, is loaded
 * as an HTML string. The dialog itself listens for clicks on the close image and passes each one
 * on to the given listener.
 */
package com.ly.hengshan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ly.hengshan.R;

/**
 * A notice dialog: a page (a URL, or HTML text) with a close icon (id close_img). Taps on the
 * icon go to the listener, which dismisses the dialog.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	public interface LeaveMyDialogListener {
		void onClick(View view);
	}

	private final LeaveMyDialogListener listener;

	public MyDialog(Context context, String content, LeaveMyDialogListener listener) {
		super(context);
		this.listener = listener;
		// requestWindowFeature must come before setContentView, so it is the first window call
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView close = new ImageView(context);
		close.setId(R.id.close_img);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setContentDescription("关闭");
		close.setOnClickListener(this);
		root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		WebView page = new WebView(context);
		if (content != null && content.startsWith("http")) {
			page.loadUrl(content);
		} else {
			page.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
		}
		root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
	}

	@Override
	public void onClick(View view) {
		// The dialog does not dismiss itself here; closing it is left to the listener.
		listener.onClick(view);
	}
}
