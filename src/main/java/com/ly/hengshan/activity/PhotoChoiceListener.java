/*
 * Choice 0 goes to the host's camera. Any other choice walks the public camera and picture
 * folders, and their subfolders, for .jpg, .jpeg and .png files. It then opens
 * ShowImageListActivity with their paths and expects the pick back under PICK_PHOTO_REQUEST.
 */
package com.ly.hengshan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.ly.hengshan.utils.RequestCodes;

import java.io.File;
import java.util.ArrayList;

/**
 * WriteTravelActivity's "拍照 / 本地相册" choice: the first takes a photo, the second lists the
 * pictures on the device (camera and picture folders) for the user to pick one from.
 */
class PhotoChoiceListener implements DialogInterface.OnClickListener {
	private final WriteTravelActivity host;

	PhotoChoiceListener(WriteTravelActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			host.openCamera();
			return;
		}
		ArrayList<String> images = new ArrayList<String>();
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
		// With no images found, the list screen is not opened and a toast says the album is empty.
		if (images.isEmpty()) {
			Toast.makeText(host, "相册中没有图片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(host, ShowImageListActivity.class);
		intent.putStringArrayListExtra("data", images);
		intent.putExtra("photoFlag", 1);
		host.startActivityForResult(intent, RequestCodes.PICK_PHOTO_REQUEST);
	}

	private static void collect(File dir, ArrayList<String> images) {
		// listFiles returns null for a missing or unreadable folder, and a null dir gives the
		// same, so either ends that branch of the walk quietly.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Lower-casing makes the extension test ignore case, so IMG_1.JPG matches.
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				collect(file, images);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				images.add(file.getAbsolutePath());
			}
		}
	}
}
