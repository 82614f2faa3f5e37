/*
 * Two display helpers: one reads the current screen width in pixels through the hosting Activity,
 * the other styles consecutive slices of a string with text appearance resources.
 */
package com.ly.hengshan.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;

public class WindowUtils {

	public static int getScreenWidth(Context context) {
		// The context is cast to Activity, so a plain Context throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		double density = dm.density;
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
	public static SpannableString setSpanable(final Context context, String str, int[] lengthCnt, int[] stlye) {
		SpannableString sstr = new SpannableString(str);
		for (int i = 0; i < lengthCnt.length; i++) {
			// lengthCnt holds cumulative end offsets: {3, 7} styles [0,3) with stlye[0] and [3,7)
			// with stlye[1].
			int start = 0, end = lengthCnt[i];
			if (i != 0)
				start = lengthCnt[i - 1];
			Log.e("setSpanable", "index:" + i + "start：" + start + "end:" + end + "strLen:" + str.length());
			sstr.setSpan(new TextAppearanceSpan(context, stlye[i]), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sstr;
	}
	
}
