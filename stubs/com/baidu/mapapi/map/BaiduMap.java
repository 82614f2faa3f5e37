/*
 * Plain stand-in for the Baidu map SDK's BaiduMap (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. It draws no tiles: it keeps the overlays, camera state,\n * info window, location data and listeners it is given and hands them back. A camera change\n * applies at once and calls the status listener (start, change, finish); the loaded callback runs\n * once on the main thread after it is set.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus.Builder().build();
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** The overlays on the map now, in the order they were added. */
    public final List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        status = update.applyTo(status, width, height);
        if (listener != null) {
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public final void hideInfoWindow() {
        infoWindow = null;
    }

    /** The info window shown now, or null. */
    public final InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public final MyLocationData getLocationData() {
        return locationData;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (markerClickListener == listener) {
            markerClickListener = null;
        }
    }

    /** The listener a tap on a marker goes to, or null. */
    public final OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
