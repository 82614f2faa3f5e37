/*
 * Plain stand-in for the Baidu map SDK's OverlayOptions (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. What BaiduMap.addOverlay turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
