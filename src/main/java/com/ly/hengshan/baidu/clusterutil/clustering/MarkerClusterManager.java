package com.ly.hengshan.baidu.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.baidu.clusterutil.clustering.algo.Algorithm;
import com.ly.hengshan.baidu.clusterutil.clustering.view.ClusterRenderer;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A ClusterManager that draws on a BaiduMap: items closer than about 100 px at the current zoom
 * (one cell of a grid whose cells halve with each zoom level) form one cluster. A lone item is a
 * marker with its own icon and extra "json" (its JSON); a cluster is a marker showing the count,
 * with extra "array" (its items' JSON as an array). Re-clusters when the map's zoom changes.
 */
public class MarkerClusterManager<T extends ClusterItem> extends ClusterManager<T>
		implements BaiduMap.OnMapStatusChangeListener {
	private final BaiduMap map;
	private final MarkerRenderer<T> renderer;
	private float lastZoom = -1;

	public MarkerClusterManager(Context context, BaiduMap map) {
		this(new GridAlgorithm<T>(), new MarkerRenderer<T>(context, map), map);
	}

	private MarkerClusterManager(GridAlgorithm<T> algorithm, MarkerRenderer<T> renderer, BaiduMap map) {
		super(algorithm, renderer);
		this.map = map;
		this.renderer = renderer;
	}

	/** Clusters for the map's current zoom. */
	public void cluster() {
		lastZoom = map.getMapStatus().zoom;
		cluster(lastZoom);
	}

	/** Takes the cluster markers off the map (the items stay). */
	public void clearClusters() {
		renderer.clear();
	}

	/** Takes a tap on a marker: true when it is one of this manager's markers. */
	public BaiduMap.OnMarkerClickListener getMarkerManager() {
		return renderer;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (status.zoom != lastZoom) {
			cluster();
		}
	}

	/** Grid clustering: a cell is 100 px wide at the zoom, on a 256 px world map at zoom 0. */
	static class GridAlgorithm<T extends ClusterItem> implements Algorithm<T> {
		private final List<T> items = new ArrayList<T>();

		@Override
		public void addItem(T item) {
			items.add(item);
		}

		@Override
		public void addItems(Collection<T> items) {
			this.items.addAll(items);
		}

		@Override
		public void clearItems() {
			items.clear();
		}

		@Override
		public void removeItem(T item) {
			items.remove(item);
		}

		@Override
		public Set<? extends Cluster<T>> getClusters(double zoom) {
			double cell = 360.0 * 100 / (256 * Math.pow(2, zoom));
			Map<String, GridCluster<T>> cells = new LinkedHashMap<String, GridCluster<T>>();
			for (T item : items) {
				LatLng p = item.getPosition();
				String key = Math.floor(p.latitude / cell) + ":" + Math.floor(p.longitude / cell);
				GridCluster<T> c = cells.get(key);
				if (c == null) {
					c = new GridCluster<T>();
					cells.put(key, c);
				}
				c.items.add(item);
			}
			return new LinkedHashSet<GridCluster<T>>(cells.values());
		}

		@Override
		public Collection<T> getItems() {
			return Collections.unmodifiableList(items);
		}
	}

	static class GridCluster<T extends ClusterItem> implements Cluster<T> {
		final List<T> items = new ArrayList<T>();

		/** The mean position of the items. */
		@Override
		public LatLng getPosition() {
			double lat = 0, lng = 0;
			for (T item : items) {
				lat += item.getPosition().latitude;
				lng += item.getPosition().longitude;
			}
			return new LatLng(lat / items.size(), lng / items.size());
		}

		@Override
		public Collection<T> getItems() {
			return items;
		}

		@Override
		public int getSize() {
			return items.size();
		}

		@Override
		public T getItem(int i) {
			return items.get(i);
		}
	}

	/** Puts one marker per cluster on the map and forgets them on clear. */
	static class MarkerRenderer<T extends ClusterItem> implements ClusterRenderer<T>, BaiduMap.OnMarkerClickListener {
		private final Context context;
		private final BaiduMap map;
		private final List<Marker> markers = new ArrayList<Marker>();

		MarkerRenderer(Context context, BaiduMap map) {
			this.context = context;
			this.map = map;
		}

		@Override
		public void onAdd() {
		}

		@Override
		public void onRemove() {
			clear();
		}

		@Override
		public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
			clear();
			for (Cluster<T> cluster : clusters) {
				Bundle extra = new Bundle();
				MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
				if (cluster.getSize() == 1) {
					T item = cluster.getItem(0);
					options.icon(item.getBitmapDescriptor());
					extra.putString("json", item.getExtraInfo().toString());
				} else {
					JSONArray array = new JSONArray();
					for (T item : cluster.getItems()) {
						array.put(item.getExtraInfo());
					}
					TextView count = new TextView(context);
					count.setText(String.valueOf(cluster.getSize()));
					count.setGravity(Gravity.CENTER);
					count.setTextColor(Color.WHITE);
					count.setBackgroundColor(Color.rgb(0x2E, 0x8B, 0x57));
					count.setPadding(16, 8, 16, 8);
					options.icon(BitmapDescriptorFactory.fromView(count));
					extra.putString("array", array.toString());
				}
				Marker marker = (Marker) map.addOverlay(options);
				marker.setExtraInfo(extra);
				markers.add(marker);
			}
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			return markers.contains(marker);
		}

		@Override
		public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
		}

		@Override
		public void setOnClusterInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener<T> listener) {
		}

		@Override
		public void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener) {
		}

		@Override
		public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
		}

		@Override
		public void clear() {
			for (Marker marker : markers) {
				marker.remove();
			}
			markers.clear();
		}
	}
}
