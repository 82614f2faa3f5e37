package com.ly.hengshan.music;

import android.os.Build;

/**
 * Facts about the device the player needs.
 */
public class BaseTools {

	/** The Android API level. */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}
}
