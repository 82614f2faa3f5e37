/*
 * Declares what a renderer of cluster results must offer. It has the hooks onAdd, onRemove and
 * clear, a callback that receives each newly computed set of clusters, and setters for
 * ClusterManager click listeners on clusters, single items and their info windows.
 */
package com.ly.hengshan.baidu.clusterutil.clustering.view;

import com.ly.hengshan.baidu.clusterutil.clustering.Cluster;
import com.ly.hengshan.baidu.clusterutil.clustering.ClusterItem;
import com.ly.hengshan.baidu.clusterutil.clustering.ClusterManager;

import java.util.Set;

/**
 * Renders clusters.
 */
public interface ClusterRenderer<T extends ClusterItem> {
  void onAdd();

  void onRemove();

  void onClustersChanged(Set<? extends Cluster<T>> clusters);

  void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener);

  void setOnClusterInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener<T> listener);

  void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener);

  void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener);

  public void clear();
}
