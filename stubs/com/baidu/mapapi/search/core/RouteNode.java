/*
 * Small replacement of the Baidu map SDK's RouteNode (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. A start, end or turning point of a route.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final LatLng location;

    public RouteNode(LatLng location) {
        this.location = location;
    }

    public static RouteNode location(LatLng location) {
        return new RouteNode(location);
    }

    public LatLng getLocation() {
        return location;
    }
}
