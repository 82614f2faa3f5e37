package com.ly.hengshan.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own file cache: SRCPATH is the folder pictures are saved to for sharing; clear
 * deletes everything cached (pictures and downloaded park packages).
 */
public class FileUtil {

	private static FileUtil instance;

	private final String srcPath;

	private FileUtil(Context context) {
		File dir = new File(context.getApplicationContext().getCacheDir(), "src");
		dir.mkdirs();
		srcPath = dir.getAbsolutePath() + File.separator;
	}

	public static synchronized FileUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtil(context);
		}
		return instance;
	}

	public String getSRCPATH() {
		return srcPath;
	}

	/** Deletes the app's cache; true when nothing is left of it. */
	public boolean clear(Context context) {
		File cache = context.getApplicationContext().getCacheDir();
		boolean cleared = true;
		File[] children = cache.listFiles();
		if (children != null) {
			for (File child : children) {
				cleared &= delete(child);
			}
		}
		new File(srcPath).mkdirs();
		return cleared;
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
