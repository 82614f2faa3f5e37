package com.ly.hengshan.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.ly.hengshan.baidu.overlayutil.WalkingRouteOverlay;

/**
 * The guide map's walking route (LocationMapNewActivity), drawn as WalkingRouteOverlay draws it.
 */
public class MyWalkingRouteOverlay extends WalkingRouteOverlay {
	public MyWalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
