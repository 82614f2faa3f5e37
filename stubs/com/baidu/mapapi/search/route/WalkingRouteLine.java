/*
 * Small replacement of the Baidu map SDK's WalkingRouteLine (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. A walking route; its steps are WalkingSteps.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    WalkingRouteLine(RouteNode starting, RouteNode terminal, int distance, List<WalkingStep> steps) {
        super(starting, terminal, distance, steps);
    }

    public static class WalkingStep extends RouteStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final String instructions;

        WalkingStep(RouteNode entrance, RouteNode exit, int distance, List<LatLng> wayPoints,
                String instructions) {
            super(distance, wayPoints);
            this.entrance = entrance;
            this.exit = exit;
            this.instructions = instructions;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
