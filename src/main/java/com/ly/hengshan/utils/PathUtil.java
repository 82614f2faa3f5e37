package com.ly.hengshan.utils;

import android.content.Context;

/**
 * Folders of the app's cache, the same as ZipTool's: getPath(context, "DB") is where LYSS.db lives.
 */
public class PathUtil {
	public static String getPath(Context context, String dir) {
		return ZipTool.getPath(context, dir);
	}
}
