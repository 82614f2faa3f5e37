package com.ly.hengshan.baidu.clusterutil.projection;

import com.baidu.mapapi.model.LatLng;

/**
 * Mercator projection.
 */
public class SphericalMercatorProjection {
    final double mWorldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        mWorldWidth = worldWidth;
    }

    /**
     * Returns a Point in terms of a sphere of radius worldWidth, with (0,0) being the top-left
     * corner.
     */
    public Point toPoint(LatLng latLng) {
        // Longitude -180..180 maps to 0..1. For example, 0° gives 0.5, which is x = worldWidth /
        // 2.
        double eX = (latLng.longitude / 360 + .5);
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        // Negated so north has smaller y, and the equator gives 0.5. At ±90° latitude siny is ±1,
        // so y is infinite.
        double eY = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5;
        return new Point(eX * mWorldWidth, eY * mWorldWidth);
    }

    /**
     * Returns the LatLng of a Point, the inverse of toPoint.
     */
    public LatLng toLatLng(Point point) {
        // Inverse of toPoint. For example, x = worldWidth / 2 gives longitude 0.
        double E = ((point.x / mWorldWidth) - .5) * 360;
        double G = .5 - (point.y / mWorldWidth);
        double eY = 90 - Math.toDegrees(Math.atan(Math.exp(-G * 2 * Math.PI)) * 2);
        return new LatLng(eY, E);
    }
}
