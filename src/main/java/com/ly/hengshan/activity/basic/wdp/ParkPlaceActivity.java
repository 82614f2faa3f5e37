/*
 * Shows a list of car parks: onCreate sets the layout, wires the list item click, the title text
 * and the back control, then sends a carpark request through ApiClient. The reply goes to a
 * ParkResponseHandler bound to this activity, and onDestroy clears that handler's queue.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.utils.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkPlaceActivity extends BasicAppCompatActivity {

    ListView parkListView;
    ParkPlaceAdapter adapter;
    List parks = new ArrayList();
    private Handler handler;

    public ParkPlaceActivity() {
        handler = new ParkResponseHandler(this);
    }

    /**
     * Sends the fixed park_id together with the spot longitude and latitude read from
     * LocationPrefs under spotLon and spotLat.
     */
    private void requestParks() {
        Map params = new HashMap();
        params.put("park_id", "1585");
        params.put("longitude", LocationPrefs.getString("spotLon"));
        params.put("latitude", LocationPrefs.getString("spotLat"));
        ApiClient.request(handler, "carpark", params, this);
    }

    private void initViews() {
        parkListView = (ListView) findViewById(R.id.lv_park_place);
        parkListView.setOnItemClickListener(new ParkItemClickListener(this));
        TextView tvTitle = (TextView) findViewById(R.id.hengshan_title);
        findViewById(R.id.title_back).setOnClickListener(new TitleBackListener(this));
        tvTitle.setText("停车场");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_place);
        // initViews needs the layout set just above, since it looks every view up by id.
        initViews();
        requestParks();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing still queued reaches
        // the handler after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
