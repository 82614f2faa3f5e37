/*
 * Plain stand-in for the Baidu map SDK's UiSettings (a renderer), written for this project from its
 * callers; it is not the Baidu SDK. Keeps the settings; nothing is drawn.
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
