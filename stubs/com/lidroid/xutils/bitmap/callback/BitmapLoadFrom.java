/*
 * Small working replacement of xUtils 2's BitmapLoadFrom, written for this project from its
 * callers; it is not the xUtils library. Where BitmapUtils found the bitmap it hands over.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
