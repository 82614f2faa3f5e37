/*
 * Declares what a clustering strategy must offer: items can be added, removed or cleared, and
 * getClusters groups the current items into clusters for a given zoom level.
 */
package com.ly.hengshan.baidu.clusterutil.clustering.algo;

import com.ly.hengshan.baidu.clusterutil.clustering.Cluster;
import com.ly.hengshan.baidu.clusterutil.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

public interface Algorithm<T extends ClusterItem> {
    void addItem(T item);

    void addItems(Collection<T> items);

    void clearItems();

    void removeItem(T item);

    Set<? extends Cluster<T>> getClusters(double zoom);

    Collection<T> getItems();
}
