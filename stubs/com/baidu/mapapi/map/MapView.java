/*
 * Plain stand-in for the Baidu map SDK's MapView (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. An empty view (no tiles, no built-in controls) that owns\n * one BaiduMap; onDestroy clears it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
