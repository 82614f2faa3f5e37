/*
 * Shows a dialog from LocationMapNewActivity with a title, message, two text buttons and a
 * MyImageView, displayed as soon as it is built. Chained setters fill in text and choose the image
 * from a local file or a URL, or hide it. Both button setters wrap the callback so the dialog
 * closes after it runs.
 */
package com.ly.hengshan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.utils.BitmapUtils;
import com.ly.hengshan.utils.MyImageView;

public class CAlertMapDialog {
	Context context;
	TextView ok, msg, cancel,title;
	AlertDialog ad;
	MyImageView iv;

	public CAlertMapDialog(  LocationMapNewActivity context,int index) {
		super();
		this.context = context;
		ad = (new AlertDialog.Builder(context)).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_map);
		init(window, index);

	}

	private void init(Window window,int index) {
		ok = (TextView) window.findViewById(R.id.btn_ok);
		msg = (TextView) window.findViewById(R.id.msg);
		cancel = (TextView) window.findViewById(R.id.btn_cancel);
		title = (TextView) window .findViewById(R.id.title);
		iv = (MyImageView) window.findViewById(R.id.iv_bg);
		// Only index 0 shows the image at first; setImg and setImgUrl set its visibility again
		// later.
		iv.setVisibility(index == 0?View.VISIBLE:View.GONE);
		iv.setRect_adius(300);
	}

	/**
	 * 取消
	 * 
	 * @param title
	 * @param onClickListener
	 * @return
	 */
	public CAlertMapDialog setCancelButton(String title,
			final View.OnClickListener onClickListener) {
		cancel.setText(title); 
		// The caller's action runs, then the dialog closes, so a cancel action here needs no
		// dismiss of its own.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
				ad.dismiss();
			}
		});
		return this;
	}

	/**
	 * 确定
	 * 
	 * @param title
	 * @param onClickListener
	 * @return
	 */
	public CAlertMapDialog setOkButton(String title,
			final View.OnClickListener onClickListener) {
		ok.setText(title);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
				ad.dismiss();
			}

		});

		return this;
	}
	
	public CAlertMapDialog setTitle(String tip){
		title.setText(tip);
		return this;
	}

	public CAlertMapDialog setMsg(String title) {
		msg.setText(title);
		return this;
	}

	public CAlertMapDialog setImg(String imgpath) {
		// A null or empty path hides the image; otherwise the local file is decoded through
		// BitmapUtils.getLocalBitmap.
		if (imgpath == null || imgpath.equals("")) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
			iv.setImageBitmap(BitmapUtils.getLocalBitmap(imgpath));
		}

		return this;
	}
	
	public CAlertMapDialog setImgUrl(Context c, String url) {
		if (url == null || url.equals("")) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
			// A new xUtils BitmapUtils is made on each call and asked to load the URL into iv.
			com.lidroid.xutils.BitmapUtils bu = new com.lidroid.xutils.BitmapUtils(c);
			bu.display(iv, ""+url);
		}

		return this;
	}

	/**
	 * Closes the dialog but keeps ad, unlike dismiss() below.
	 */
	public void dismiss(final DialogInterface.OnDismissListener listener) {
		ad.dismiss();
	}


	public void dismiss() {
		ad.dismiss(); 
		// ad is cleared, so after this call the button wrappers and dismiss methods, which all use
		// ad, can no longer be used on this instance.
		ad = null;
	}

	

}
