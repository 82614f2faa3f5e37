package com.ly.hengshan.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.ly.hengshan.baidu.overlayutil.WalkingRouteOverlay;

/**
 * The walking route of the guide map, drawn in the map's route colour (R.color.roadline).
 */
public class MyWalkingRouteOverlay extends WalkingRouteOverlay {

	private static final int ROAD_LINE = 0xFF3F7FE0;

	public MyWalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	@Override
	public int getLineColor() {
		return ROAD_LINE;
	}
}
