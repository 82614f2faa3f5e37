/*
 * Small replacement of the Baidu map SDK's PlanNode (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. A start or end point of a route search.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public LatLng getLocation() {
        return location;
    }
}
