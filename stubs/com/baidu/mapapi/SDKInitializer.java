/*
 * Plain stand-in for the Baidu map SDK's SDKInitializer (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. There is no map engine to start: initialize keeps the\n * application context, which BitmapDescriptorFactory.fromResource draws with.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return context;
    }
}
