/*
 * Small working replacement of xUtils 2's BitmapLoadCallBack, written for this project from its
 * callers; it is not the xUtils library. BitmapUtils calls it on the main thread.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from);

    /** drawable is null: no failure image is configured. */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
