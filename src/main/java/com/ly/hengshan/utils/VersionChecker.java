package com.ly.hengshan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The installed version (getVersionName) and, given the server's about/update answer, whether it
 * is newer: then the user is asked to update and the download address is opened.
 */
public class VersionChecker {
	private final Context context;

	public VersionChecker(Context context) {
		this.context = context;
	}

	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** True when version (e.g. "2.1.0") is above the installed one, compared part by part. */
	public boolean isNewer(String version) {
		String[] server = version.split("\\.");
		String[] local = getVersionName().split("\\.");
		for (int i = 0; i < Math.max(server.length, local.length); i++) {
			int s = i < server.length ? parse(server[i]) : 0;
			int l = i < local.length ? parse(local[i]) : 0;
			if (s != l) {
				return s > l;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Asks to update to version; yes opens url. Nothing is shown when the version is not newer. */
	public boolean check(String version, final String url, String content) {
		if (!isNewer(version) || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return false;
		}
		new AlertDialog.Builder(context).setTitle("发现新版本 " + version).setMessage(content)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("以后再说", null).show();
		return true;
	}
}
