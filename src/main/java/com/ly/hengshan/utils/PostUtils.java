package com.ly.hengshan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.data.LoaderApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests to the server (KeyUrl.URL + path) off the main thread and hands the Handler a
 * Message whose Bundle holds int "code" (the body's code; 500 for an HTTP error or a body that is
 * not JSON, 501 when the server can't be reached) and String "value" (the whole body), plus
 * int "tag" = what for get. The session the app holds goes along as session_id.
 */
public class PostUtils {
    public static final String HOST = KeyUrl.URL;
    public static final int CODE_SERVER_ERROR = 500;
    public static final int CODE_NETWORK_ERROR = 501;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PostUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /** POST to HOST + path; the Bundle holds code and value. */
    public static void invoker(Handler handler, String path, Map map, Activity activity) {
        invoker(handler, path, map, activity, null, false);
    }

    /** As above; with showDialog a progress dialog (message, or a default) shows until the answer comes. */
    public static void invoker(final Handler handler, final String path, final Map map, Activity activity,
                               String message, boolean showDialog) {
        ProgressDialog dialog = null;
        if (showDialog && activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, message == null ? "加载中..." : message);
        }
        send(handler, HOST + path, map, true, -1, dialog);
    }

    /** GET HOST + path with the map as query; the Bundle holds code, value and tag = what. */
    public static void get(Handler handler, String path, Map map, int what) {
        send(handler, HOST + path, map, false, what, null);
    }

    /** As get, for an absolute URL. */
    public static void get1(Handler handler, String url, Map map, int what) {
        send(handler, url, map, false, what, null);
    }

    /** Synchronous POST of HOST + url (a path with its query string); the body, or null on failure. */
    public static String postData(String url) {
        try {
            return request(HOST + url, null, true);
        } catch (IOException e) {
            Log.e("PostUtils", url + ": " + e);
            return null;
        }
    }

    /** A new name for a file to be written (e.g. an image to share). */
    public static String getFileName() {
        return System.currentTimeMillis() + ".jpg";
    }

    private static void send(final Handler handler, final String url, final Map map, final boolean post,
                             final int what, final ProgressDialog dialog) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle data = call(url, map, post);
                if (what >= 0) {
                    data.putInt("tag", what);
                }
                if (dialog != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                Message msg = handler.obtainMessage();
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }

    /** One request, answered as a Bundle with code and value (see the class comment). */
    public static Bundle call(String url, Map map, boolean post) {
        Bundle data = new Bundle();
        String body;
        try {
            body = request(url, map, post);
        } catch (HttpError e) {
            data.putInt("code", CODE_SERVER_ERROR);
            data.putString("value", error(CODE_SERVER_ERROR, "服务器返回错误"));
            return data;
        } catch (IOException e) {
            Log.e("PostUtils", url + ": " + e);
            data.putInt("code", CODE_NETWORK_ERROR);
            data.putString("value", error(CODE_NETWORK_ERROR, "网络异常"));
            return data;
        }
        try {
            data.putInt("code", JSONObject.parseObject(body).getIntValue("code"));
            data.putString("value", body);
        } catch (RuntimeException e) {
            data.putInt("code", CODE_SERVER_ERROR);
            data.putString("value", error(CODE_SERVER_ERROR, "服务器返回错误"));
        }
        return data;
    }

    private static String error(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("success", false);
        json.put("msg", msg);
        return json.toJSONString();
    }

    /** An HTTP status other than 2xx. */
    static class HttpError extends IOException {
        HttpError(int status) {
            super("HTTP " + status);
        }
    }

    /**
     * Sends the map (null values left out, session_id added when the app holds a session) as a form
     * (post) or a query string, and returns the body.
     */
    static String request(String url, Map map, boolean post) throws IOException {
        String query = encode(withSession(map));
        if (!post && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                throw new HttpError(status);
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    static Map<String, Object> withSession(Map map) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        if (map != null) {
            params.putAll(map);
        }
        if (!TextUtils.isEmpty(LoaderApp.mSessionId) && params.get(HttpConstant.PARAMETER_SESSION_ID) == null) {
            params.put(HttpConstant.PARAMETER_SESSION_ID, LoaderApp.mSessionId);
        }
        return params;
    }

    static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
