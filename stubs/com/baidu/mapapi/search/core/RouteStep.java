/*
 * Small replacement of the Baidu map SDK's RouteStep (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. One leg of a route: its length in metres and the points\n * it passes.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    private final int distance;
    private final List<LatLng> wayPoints;

    protected RouteStep(int distance, List<LatLng> wayPoints) {
        this.distance = distance;
        this.wayPoints = wayPoints;
    }

    public int getDistance() {
        return distance;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
