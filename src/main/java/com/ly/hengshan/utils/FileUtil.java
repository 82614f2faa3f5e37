package com.ly.hengshan.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders: clear empties them (settings "清除缓存"), getSRCPATH is where shared
 * pictures are written.
 */
public class FileUtil {

    private static FileUtil sInstance;
    private Context mContext;

    private FileUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized FileUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileUtil(context);
        }
        return sInstance;
    }

    public String getSRCPATH() {
        return ZipTool.getPath(mContext, "src");
    }

    /**
     * Deletes everything in the internal and external cache folders. True when nothing is left.
     */
    public boolean clear(Context context) {
        boolean cleared = deleteChildren(context.getCacheDir());
        return deleteChildren(context.getExternalCacheDir()) && cleared;
    }

    private static boolean deleteChildren(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteChildren(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
