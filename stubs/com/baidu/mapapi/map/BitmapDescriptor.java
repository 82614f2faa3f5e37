/*
 * Plain stand-in for the Baidu map SDK's BitmapDescriptor (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. An icon: the bitmap BitmapDescriptorFactory drew.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null after recycle(). */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
