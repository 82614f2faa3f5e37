/*
 * Plain stand-in for the Baidu map SDK's Overlay (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. Something added to a BaiduMap; remove() takes it off.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
