package com.ly.hengshan.orders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppApi;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the ORDERS tests: the seeded user (13800000000 / 123456) signs in as UserLoginActivity
 * keeps a login, and the main looper runs while the app waits on the replacement server.
 */
public abstract class OrdersTestBase extends ServerTestBase {

    protected static LoaderApp login() throws Exception {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        Bundle login = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin("13800000000", "123456", h, 0);
            }
        });
        JSONObject value = JSON.parseObject(login.getString("value"));
        UserInfoBean user = JSONObject.parseObject(value.get("data").toString(), UserInfoBean.class);
        user.setSession_id(value.get("session_id").toString());
        app.setUser(JSONObject.parseObject(JSON.toJSONString(user)));
        return app;
    }

    /** Runs the main looper for about ms milliseconds of wall time (the app's requests run on threads). */
    protected static void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static boolean until(Cond c) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.ok()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The order as the server keeps it now (shop/order_new/queryById). */
    protected static JSONObject order(final String id) throws Exception {
        Bundle b = answer(new Request() {
            public void send(Handler h) {
                java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
                map.put("order_id", id);
                com.ly.hengshan.utils.PostUtils.invoker(h, "shop/order_new/queryById", map, null);
            }
        });
        return JSON.parseObject(b.getString("value")).getJSONObject("data");
    }

    /** The answer of a call to the server with these parameters (key, value, ...). */
    protected static JSONObject call(final String path, final Object... kv) throws Exception {
        Bundle b = answer(new Request() {
            public void send(Handler h) {
                java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
                for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
                com.ly.hengshan.utils.PostUtils.invoker(h, path, map, null);
            }
        });
        return JSON.parseObject(b.getString("value"));
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected interface Cond {
        boolean ok() throws Exception;
    }
}
