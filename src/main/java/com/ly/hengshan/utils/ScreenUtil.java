package com.ly.hengshan.utils;

import android.content.Context;

/**
 * Scales a size given for the design width to this screen's width.
 */
public class ScreenUtil {

	public static int scaleSize(Context context, int designSize) {
		return DisplayUtils.getHeight(context, designSize);
	}
}
