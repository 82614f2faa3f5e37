/*
 * Small replacement of the Baidu map SDK's RoutePlanSearch (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. walkingSearch answers, on the main thread, a one-step\n * walking route straight from the start node to the end node, its length the great-circle\n * distance between them; RESULT_NOT_FOUND when a node has no location.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** False when there is no listener to answer or the option is incomplete. */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (listener == null || option == null || option.from == null || option.to == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng from = option.from.getLocation();
        LatLng to = option.to.getLocation();
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int distance = (int) Math.round(DistanceUtil.getDistance(from, to));
            RouteNode start = new RouteNode(from);
            RouteNode end = new RouteNode(to);
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
            steps.add(new WalkingRouteLine.WalkingStep(start, end, distance, Arrays.asList(from, to),
                    "步行" + distance + "米"));
            result.getRouteLines().add(new WalkingRouteLine(start, end, distance, steps));
        }
        final OnGetRoutePlanResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
