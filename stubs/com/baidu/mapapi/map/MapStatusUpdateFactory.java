/*
 * Plain stand-in for the Baidu map SDK's MapStatusUpdateFactory (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. Builds camera changes.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null, null, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target, null, null);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, null, zoom, null);
    }

    /** Centres the box and picks the largest zoom level at which it fits the map view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, null, null, bounds);
    }
}
