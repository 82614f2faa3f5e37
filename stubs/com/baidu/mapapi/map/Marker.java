/*
 * Plain stand-in for the Baidu map SDK's Marker (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. A point overlay with an icon.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
