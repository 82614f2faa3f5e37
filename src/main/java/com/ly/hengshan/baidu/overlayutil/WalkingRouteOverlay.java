/*
 * Holds one route and the overlays drawn for it. setData stores the route, and addToMap first
 * removes anything drawn before, then draws from getPoints. removeFromMap takes off exactly what
 * the overlays list recorded. zoomToSpan uses the same points, so it works without drawing
 * anything. Subclasses can change the points or either marker icon by overriding those methods.
 */
package com.ly.hengshan.baidu.overlayutil;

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
import com.ly.hengshan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map: a line through the way points of its steps, with a marker at
 * the start and one at the end. Taps on its markers end here.
 */
public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap baiduMap;
	private WalkingRouteLine routeLine;
	/**
	 * Everything this object added to the map, kept so it can be removed later and so marker taps
	 * can be matched.
	 */
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(WalkingRouteLine line) {
		this.routeLine = line;
	}

	/** The route's points, from the start through each step's way points to the end. */
	protected List<LatLng> getPoints() {
		List<LatLng> points = new ArrayList<LatLng>();
		// With no data the list is empty, which addToMap and zoomToSpan both treat as nothing to
		// do.
		if (routeLine == null) {
			return points;
		}
		if (routeLine.getStarting() != null) {
			points.add(routeLine.getStarting().getLocation());
		}
		for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
			// Steps without way points add nothing; the others are appended in step order.
			if (step.getWayPoints() != null) {
				points.addAll(step.getWayPoints());
			}
		}
		if (routeLine.getTerminal() != null) {
			points.add(routeLine.getTerminal().getLocation());
		}
		return points;
	}

	public BitmapDescriptor getStartMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_play_loc);
	}

	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.jingdian);
	}

	public void addToMap() {
		removeFromMap();
		List<LatLng> points = getPoints();
		// A line needs at least two points. With fewer, nothing is drawn, and because
		// removeFromMap ran first, this route is left off the map.
		if (points.size() < 2) {
			return;
		}
		// ARGB colour with alpha 0xAA, so the 10 px line is partly transparent.
		overlays.add(baiduMap.addOverlay(new PolylineOptions().width(10).color(0xAA3A7FE0).points(points)));
		// The markers go on the first and last points, which are the starting and terminal
		// locations whenever the route has them.
		overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(0)).icon(getStartMarker())));
		overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
				.icon(getTerminalMarker())));
	}

	public void removeFromMap() {
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlays.clear();
	}

	/** Shows the whole route. */
	public void zoomToSpan() {
		List<LatLng> points = getPoints();
		// Bounds need at least one point; an empty route leaves the camera where it is.
		if (points.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// True only for a marker this object drew, which marks the tap as handled here.
		return overlays.contains(marker);
	}
}
