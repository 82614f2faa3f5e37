package com.ly.hengshan.music;

import android.os.Build;

public class BaseTools {
	/** The platform's API level. */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}
}
