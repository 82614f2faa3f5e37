package com.ly.hengshan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the device's camera app into a new file of the app's pictures folder; the
 * caller gets RESULT_OK back and then asks for the file's path.
 */
public class CameraUtils {
	public static final int TAKE_PHOTO_REQUEST = 3101;

	private static String photoPath;

	public static void takePhoto(Activity activity) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		File photo = new File(dir, "travel_" + System.currentTimeMillis() + ".jpg");
		photoPath = photo.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, TAKE_PHOTO_REQUEST);
	}

	public static String getPhotoPath(Activity activity) {
		return photoPath;
	}
}
