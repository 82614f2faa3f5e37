package com.ly.hengshan.baidu.clusterutil.clustering;

import com.ly.hengshan.baidu.clusterutil.clustering.algo.Algorithm;
import com.ly.hengshan.baidu.clusterutil.clustering.view.ClusterRenderer;

import java.util.Collection;

/**
 * Groups items with an Algorithm and hands the clusters to a ClusterRenderer. The click listeners
 * set here go to the renderer, which calls them.
 */
public class ClusterManager<T extends ClusterItem> {
    private final Algorithm<T> mAlgorithm;
    private final ClusterRenderer<T> mRenderer;

    public ClusterManager(Algorithm<T> algorithm, ClusterRenderer<T> renderer) {
        mAlgorithm = algorithm;
        mRenderer = renderer;
        mRenderer.onAdd();
    }

    public void addItems(Collection<T> items) {
        mAlgorithm.addItems(items);
    }

    public void clearItems() {
        mAlgorithm.clearItems();
        mRenderer.clear();
    }

    /**
     * Recomputes the clusters for the given zoom level and renders them.
     */
    public void cluster(double zoom) {
        mRenderer.onClustersChanged(mAlgorithm.getClusters(zoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mRenderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        mRenderer.setOnClusterInfoWindowClickListener(listener);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mRenderer.setOnClusterItemClickListener(listener);
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        mRenderer.setOnClusterItemInfoWindowClickListener(listener);
    }

    /**
     * Called when a cluster is tapped; true consumes the tap.
     */
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    /**
     * Called when a cluster's info window is tapped.
     */
    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    /**
     * Called when a single item's marker is tapped; true consumes the tap.
     */
    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * Called when a single item's info window is tapped.
     */
    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }
}
