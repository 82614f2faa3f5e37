package com.ly.hengshan.baidu.location;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

/**
 * PointItem represents a marker on the map.
 */
public interface PointItem {
	/**
	 * Mirrors ClusterItem; getExtraInfo returns the JSON behind the marker.
	 */
	public LatLng getPosition();

	public BitmapDescriptor getBitmapDescriptor();

	public JSONObject getExtraInfo();
}
