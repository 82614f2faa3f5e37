package com.ly.hengshan.baidu.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on a map: the line through every step's points, and markers at the start
 * and the end. A tap on one of its markers is handled by onRouteNodeClick (nothing by default).
 */
public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {

	protected final BaiduMap mBaiduMap;
	private WalkingRouteLine mRouteLine;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public void setData(WalkingRouteLine line) {
		mRouteLine = line;
	}

	public void addToMap() {
		removeFromMap();
		if (mRouteLine == null) {
			return;
		}
		List<LatLng> points = points();
		if (points.size() >= 2) {
			mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().width(10).color(getLineColor()).points(points)));
		}
		if (mRouteLine.getStarting() != null) {
			mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
					.position(mRouteLine.getStarting().getLocation()).icon(getStartMarker())));
		}
		if (mRouteLine.getTerminal() != null) {
			mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
					.position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker())));
		}
	}

	public void removeFromMap() {
		for (Overlay overlay : mOverlays) {
			overlay.remove();
		}
		mOverlays.clear();
	}

	/** Moves the map so that the whole route is in view. */
	public void zoomToSpan() {
		List<LatLng> points = points();
		if (points.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	private List<LatLng> points() {
		List<LatLng> points = new ArrayList<LatLng>();
		if (mRouteLine != null && mRouteLine.getAllStep() != null) {
			for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
				if (step.getWayPoints() != null) {
					points.addAll(step.getWayPoints());
				}
			}
		}
		return points;
	}

	public int getLineColor() {
		return Color.argb(178, 0, 78, 255);
	}

	public BitmapDescriptor getStartMarker() {
		return BitmapDescriptorFactory.fromResource(com.ly.hengshan.R.drawable.icon_route_start);
	}

	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(com.ly.hengshan.R.drawable.icon_map_place);
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		return mOverlays.contains(marker) && onRouteNodeClick(mOverlays.indexOf(marker));
	}

	/** A tap on the route's marker number i (start, then end); true when handled. */
	public boolean onRouteNodeClick(int i) {
		return false;
	}
}
