/*
 * Small working replacement of xUtils 2's BitmapDisplayConfig, written for this project from its
 * callers; it is not the xUtils library. Only passed to BitmapLoadCallBack.onLoadCompleted.
 */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
