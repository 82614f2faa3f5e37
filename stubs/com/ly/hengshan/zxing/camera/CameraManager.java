/*
 * Stand-in for the camera (a device). The scanner asks it for preview frames; each frame is the
 * image in the file that the system property "hengshan.camera.image" names (a PNG or JPEG of a QR
 * code, for example). Without the property, or with an unreadable file, the camera shows nothing
 * and the scanner keeps waiting.
 */
package com.ly.hengshan.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class CameraManager {

	public static final String IMAGE_PROPERTY = "hengshan.camera.image";

	private boolean mOpen;

	public void openDriver() {
		mOpen = true;
	}

	public void closeDriver() {
		mOpen = false;
	}

	/** The current preview frame, or null while the camera is closed or sees nothing. */
	public Bitmap takeFrame() {
		String path = System.getProperty(IMAGE_PROPERTY);
		if (!mOpen || path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
