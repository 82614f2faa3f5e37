package com.ly.hengshan.baidu.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * A collection of ClusterItems that are nearby each other.
 */
public interface Cluster<T extends ClusterItem> {
	/**
	 * Position of the cluster as a whole; getSize counts its items.
	 */
	public LatLng getPosition();
	public Collection<T> getItems();
    public int getSize();
    public T getItem(final int i);
}
