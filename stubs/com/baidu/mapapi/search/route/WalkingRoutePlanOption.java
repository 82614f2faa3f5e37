/*
 * Small replacement of the Baidu map SDK's WalkingRoutePlanOption (walking route search is a server that can't be
 * had), written for this project from its callers; it is not the Baidu SDK. The start and end of a walking search.
 */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
