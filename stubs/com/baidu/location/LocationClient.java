/*
 * Plain stand-in for the Baidu location SDK's LocationClient (a device), written for this project
 * from its callers; it is not the Baidu SDK. Once started it reports a fix to its listeners on the
 * main thread right away, then every scan span of its option (when the span is 1000 ms or more),
 * and once more on requestLocation(). The fix comes from the system property hengshan.location,
 * read at each report, as "latitude,longitude,address,city" (the address may hold commas; the city
 * is the last field), e.g. -Dhengshan.location=27.2546,112.7226,湖南省衡阳市南岳区,衡阳市. Without it
 * (or when it does not parse) the fix is a failure: TypeCriteriaException, latitude/longitude 0.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "hengshan.location";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        if (started && this.option.getScanSpan() >= 1000) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, this.option.getScanSpan());
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    report();
                }
            }
        });
        return 0;
    }

    private void report() {
        BDLocation location = current();
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    static BDLocation current() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length >= 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    String city = parts.length >= 4 ? parts[parts.length - 1].trim() : null;
                    String address = null;
                    if (parts.length >= 3) {
                        int from = parts[0].length() + parts[1].length() + 2;
                        int to = parts.length >= 4 ? value.lastIndexOf(',') : value.length();
                        address = value.substring(from, to).trim();
                    }
                    return new BDLocation(time, BDLocation.TypeNetWorkLocation, lat, lng, address, city);
                } catch (NumberFormatException e) {
                    // falls through to the failure fix
                }
            }
        }
        return new BDLocation(time, BDLocation.TypeCriteriaException, 0, 0, null, null);
    }
}
