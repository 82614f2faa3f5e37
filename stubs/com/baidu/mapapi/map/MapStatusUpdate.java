/*
 * Plain stand-in for the Baidu map SDK's MapStatusUpdate (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. A change of the camera state, applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The state after this change; width and height are the map's size in pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (status != null) {
            return status;
        }
        MapStatus.Builder b = new MapStatus.Builder(current);
        if (target != null) {
            b.target(target);
        }
        if (zoom != null) {
            b.zoom(zoom);
        }
        if (bounds != null) {
            b.target(bounds.getCenter());
            double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
            if (dx > 0 || dy > 0) {
                double fit = Math.min(dx > 0 ? width / (256 * dx) : Double.MAX_VALUE,
                        dy > 0 ? height / (256 * dy) : Double.MAX_VALUE);
                b.zoom((float) Math.floor(Math.log(fit) / Math.log(2)));
            }
        }
        return b.build();
    }

    /** Web Mercator y of a latitude, as a fraction of the world's height. */
    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
