package com.ly.hengshan.utils;

import android.os.Handler;

import java.util.Map;

/**
 * POSTs to a full URL and answers the Handler as ApiClient does.
 */
public class HttpHelper {

    public static void post(Handler handler, String url, Map params) {
        ApiClient.send(handler, url, params);
    }
}
