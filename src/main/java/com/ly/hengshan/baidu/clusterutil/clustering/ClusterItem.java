package com.ly.hengshan.baidu.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

/**
 * ClusterItem represents a marker on the map.
 */
public interface ClusterItem {
	/**
	 * getExtraInfo carries the item's JSON data alongside its position and icon.
	 */
	public LatLng getPosition();
	public BitmapDescriptor getBitmapDescriptor();
	public JSONObject getExtraInfo();
}
