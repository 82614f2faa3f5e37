package com.ly.hengshan.utils;

import android.content.Context;

/**
 * Converts between dp and px, and scales a height given for the design width to this screen.
 */
public class DisplayUtils {

	/** The screen width, in px, that the layouts' fixed heights were designed for. */
	private static final float DESIGN_WIDTH = 720f;

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * A height given in px of the design width, in px of this screen's width.
	 */
	public static int getHeight(Context context, int designHeight) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		return (int) (designHeight * screenWidth / DESIGN_WIDTH);
	}
}
