/*
 * Small replacement of the Baidu map SDK's OnGetRoutePlanResultListener (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. Receives route search answers on the main thread.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
