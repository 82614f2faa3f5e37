/*
 * Small replacement of the Baidu map SDK's WalkingRouteResult (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. The answer of a walking search.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
