package com.ly.hengshan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The earlier version's request helper: POSTs to BASE_URL + path through PostUtils (session
 * attached) and hands the Handler a Message with what = the answer's code and, on code 0, obj =
 * the answer's "row" object when it has one, else the whole body as an org.json JSONObject; on
 * any other code obj is the answer's msg text. The Bundle holds code and value as for PostUtils.
 */
public class ApiClient {
    public static final String BASE_URL = KeyUrl.URL;

    public static void request(Handler handler, String path, Map params, Activity activity) {
        request(handler, path, params, activity, null, false);
    }

    public static void request(Handler handler, String path, Map params, Activity activity,
                               String message, boolean showDialog) {
        send(handler, BASE_URL + path, params);
    }

    /** POSTs to a full URL and answers the Handler as described above. */
    static void send(final Handler handler, final String url, final Map params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = PostUtils.call(url, params, true);
                Message msg = handler.obtainMessage(data.getInt("code"));
                msg.setData(data);
                try {
                    JSONObject body = new JSONObject(data.getString("value"));
                    if (msg.what == 0) {
                        JSONObject row = body.optJSONObject("row");
                        msg.obj = row != null ? row : body;
                    } else {
                        msg.obj = body.optString("msg");
                    }
                } catch (JSONException e) {
                    msg.obj = e.toString();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void requestWithOptions(Handler handler, String path, Map params, Activity activity,
                                          String message, boolean showDialog) {
        request(handler, path, params, activity, message, showDialog);
    }
}
