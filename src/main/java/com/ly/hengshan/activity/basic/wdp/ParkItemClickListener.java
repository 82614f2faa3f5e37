/*
 * Opens GotoParkMapActivity for a tapped car park. Its position goes as the doubles "parkLat" and
 * "parkLon", and the park id from SwitchAppTool goes as "id".
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ly.hengshan.activity.GotoParkMapActivity;
import com.ly.hengshan.bean.CarParkBean;
import com.ly.hengshan.utils.SwitchAppTool;

/** A car park row of ParkPlaceActivity: opens the way to it on the map. */
class ParkItemClickListener implements AdapterView.OnItemClickListener {
    private final ParkPlaceActivity host;

    ParkItemClickListener(ParkPlaceActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarParkBean park = (CarParkBean) host.adapter.getDate(position);
        Intent intent = new Intent(host, GotoParkMapActivity.class);
        // The bean holds its coordinates as strings. Double.parseDouble throws
        // NumberFormatException for empty or non-numeric text and NullPointerException for null.
        intent.putExtra("parkLat", Double.parseDouble(park.getLatitude()));
        intent.putExtra("parkLon", Double.parseDouble(park.getLongitude()));
        intent.putExtra("id", SwitchAppTool.PARK_ID);
        host.startActivity(intent);
    }
}
