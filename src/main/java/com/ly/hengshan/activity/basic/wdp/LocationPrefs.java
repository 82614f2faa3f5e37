package com.ly.hengshan.activity.basic.wdp;

import com.ly.hengshan.utils.AppUtils;

/**
 * The scenic spot's stored position (spotLat/spotLon, saved by the home screen when the park's
 * information arrives) as text; "" when nothing is stored yet.
 */
class LocationPrefs {

    static String getString(String key) {
        Object value = AppUtils.getValue(key);
        return value == null ? "" : value.toString();
    }
}
