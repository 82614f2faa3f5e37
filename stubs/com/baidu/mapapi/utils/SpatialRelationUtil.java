/*
 * Plain stand-in for the Baidu map SDK's SpatialRelationUtil (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. Geometry computed for real.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

    /** Whether point lies within radius metres of center (on the circle counts). */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null || radius < 0) {
            return false;
        }
        return DistanceUtil.getDistance(center, point) <= radius;
    }
}
