/*
 * Turns the carpark answer into CarParkBean rows. It reads "rows", or "data" when "rows" is
 * absent, and replaces host.parks. The adapter is created and attached to the list only on the
 * first answer, and every answer refills it.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.hengshan.bean.CarParkBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of carpark for ParkPlaceActivity: the rows become the list's car parks; an error shows
 * the server's message.
 */
class ParkResponseHandler extends Handler {
    private final ParkPlaceActivity host;

    ParkResponseHandler(ParkPlaceActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof JSONObject)) {
            // Any answer that is not a JSONObject is shown as text; String.valueOf turns a null
            // message into "null".
            Toast.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = (JSONObject) msg.obj;
        JSONArray rows = body.optJSONArray("rows");
        if (rows == null) {
            rows = body.optJSONArray("data");
        }
        // The list is cleared before parsing, so an answer with neither array leaves the list
        // empty.
        host.parks.clear();
        if (rows != null) {
            host.parks.addAll(JSON.parseArray(rows.toString(), CarParkBean.class));
        }
        if (host.adapter == null) {
            host.adapter = new ParkPlaceAdapter(host);
            host.parkListView.setAdapter(host.adapter);
        }
        host.adapter.clear();
        host.adapter.addData(host.parks);
    }
}
