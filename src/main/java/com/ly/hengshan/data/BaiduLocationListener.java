/*
 * Receives Baidu location fixes and writes the position, address and city into the app's DATA
 * store. Any part the fix lacks falls back to built-in defaults. The city name, minus a trailing
 * 市, is turned into the located city id through LoaderApp.getCityId. The latest LatLng and
 * MyLocationData are kept for the getters. getLatLng returns null before the first callback, and
 * locData stays null until a non-null fix arrives.
 */
package com.ly.hengshan.data;

import android.content.Context;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class BaiduLocationListener implements BDLocationListener {
    private LatLng latLng ;
    TextView tv;
    private MyLocationData locData = null;
    private Context context;
    private LoaderApp app;

    public BaiduLocationListener(Context context) {
        this.context = context;
        app = (LoaderApp) context.getApplicationContext();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        double lat = 32.412440;
        double lon = 119.430049;
        String address = "江苏省扬州市广陵区";
        int dwId = 1;
        String dwName = "北京";
        boolean hasCity = false;
        if (location != null) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }

            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // A coordinate of exactly 0 counts as no value, so the default set above is kept for
            // it.
            lat = location.getLatitude() == 0 ? lat : location
                    .getLatitude();
            lon = location.getLongitude() == 0 ? lon : location
                    .getLongitude();
            address = location.getAddrStr() == null ? address : location
                    .getAddrStr();
            if (location.getCity() != null) {
                String cName = location.getCity();
                hasCity = true;
                // For example 扬州市 becomes 扬州 before the id lookup. A name without the suffix is
                // looked up as it is.
                if (cName.endsWith("市")) {
                    dwName = cName.substring(0, cName.length() - 1);
                    dwId = app.getCityId(dwName);
                } else {
                    dwName = cName;
                    dwId = app.getCityId(dwName);
                }
            }
        }

        latLng = new LatLng(lat, lon);
        app.setData("lat",lat);
        app.setData("lon",lon);
        app.setData("address",address);
        // The id is overwritten only when this fix reported a city or no id has been stored yet,
        // so a fix without a city keeps an earlier id.
        if (hasCity || !app.hasData("dinweiId")) {
            app.setData("dinweiId",dwId);
        }
        // On the first store both the current and the previous city name start with the same
        // value.
        if(!app.hasData("dinweiName")){
            app.setData("dinweiName",dwName);
            app.setData("lastCityName",dwName);
        }

        // When the city changes, the old current name moves to lastCityName before it is replaced.
        // The same city twice leaves both keys untouched.
        if(hasCity && !dwName.equals(app.getData("dinweiName"))){
            app.setData("lastCityName",app.getData("dinweiName"));
            app.setData("dinweiName",dwName);

        }
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public MyLocationData getLocData() {
        return locData;
    }
}
