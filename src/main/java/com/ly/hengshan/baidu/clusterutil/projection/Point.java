package com.ly.hengshan.baidu.clusterutil.projection;

/**
 * A point in SphericalMercatorProjection's plane, in units of its world width.
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + "}";
    }
}
