package com.ly.hengshan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Version check against the "row" of about/update ({version, url, content}): compares the
 * offered version with the installed versionName and offers the download (the url opened in the
 * browser).
 */
public class UpdateManager {

    private Activity mActivity;

    public UpdateManager(Activity activity) {
        mActivity = activity;
    }

    /** True when the row offers a version newer than the installed one. */
    public boolean isUpdate(org.json.JSONObject row) {
        return row != null && isNewer(row.optString("version"));
    }

    /** Check asked for by the user: the update dialog, or a toast that this is the newest version. */
    public void checkUpdate(org.json.JSONObject row) {
        if (isUpdate(row)) {
            showDialog(row.optString("version"), row.optString("url"), row.optString("content"));
        } else {
            Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** Check at start-up: the update dialog only when there is a newer version. */
    public void checkUpdate2(com.alibaba.fastjson.JSONObject row) {
        if (row != null && isNewer(row.getString("version"))) {
            showDialog(row.getString("version"), row.getString("url"), row.getString("content"));
        }
    }

    private boolean isNewer(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String installed;
        try {
            installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return compare(version, installed == null ? "0" : installed) > 0;
    }

    /** Compares dotted version numbers part by part: "1.10" > "1.9" > "1.8.5". */
    static int compare(String a, String b) {
        String[] pa = a.trim().split("\\."), pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0, y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showDialog(String version, final String url, String content) {
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + version)
                .setMessage(TextUtils.isEmpty(content) ? "是否更新？" : content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(url)) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
