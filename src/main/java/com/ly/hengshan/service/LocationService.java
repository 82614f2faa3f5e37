package com.ly.hengshan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ly.hengshan.data.LoaderApp;

/**
 * Started by LoaderApp: keeps the app's location client running (and started again) while the
 * app lives, so BaiduLocationListener keeps the "DATA" store's position up to date.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoaderApp app = (LoaderApp) getApplication();
        if (app.locationClient == null) {
            app.initLocation();
        } else if (!app.locationClient.isStarted()) {
            app.startLocation();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LoaderApp app = (LoaderApp) getApplication();
        if (app.locationClient != null) {
            app.locationClient.stop();
        }
        super.onDestroy();
    }
}
