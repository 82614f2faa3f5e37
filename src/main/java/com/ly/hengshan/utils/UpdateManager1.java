package com.ly.hengshan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ly.hengshan.R;

/**
 * Offers to get the navigation app (AMap) when it is not installed: a dialog with the given
 * message whose download button opens the app's download page.
 */
public class UpdateManager1 {

	private static final String DOWNLOAD_URL = "http://mobile.amap.com/";

	private final Activity mActivity;

	public UpdateManager1(Activity activity) {
		mActivity = activity;
	}

	public void showNoticeDialog(String message) {
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.update_notice_title)
				.setMessage(message)
				.setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)));
						} catch (ActivityNotFoundException e) {
							Toast.makeText(mActivity, DOWNLOAD_URL, Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton(R.string.update_later, null)
				.show();
	}
}
