package com.ly.hengshan.oldhome;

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

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier version's home tests: the server, signing a seeded user in, waiting for answers. */
abstract class OldhomeTestBase extends ServerTestBase {

    static LoaderApp app() {
        return (LoaderApp) RuntimeEnvironment.getApplication();
    }

    /** Signs a seeded user in as the login screen does with the server's answer. */
    static void login(String phone) throws Exception {
        final String mobile = phone;
        Bundle login = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin(mobile, "123456", h, 0);
            }
        });
        assertEquals(0, login.getInt("code"));
        JSONObject value = JSON.parseObject(login.getString("value"));
        UserInfoBean user = JSONObject.parseObject(value.get("data").toString(), UserInfoBean.class);
        user.setSession_id(value.get("session_id").toString());
        app().setUser(JSONObject.parseObject(JSON.toJSONString(user)));
    }

    /**
     * Taps the tile of that label (a menu or grid of the park's home) where it shows, scrolled into view as a user
     * scrolls to it, and answers what it starts.
     */
    static android.content.Intent tap(android.app.Activity host, android.widget.GridView grid, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getCount(); i++) {
            if (label.equals(((java.util.Map) grid.getItemAtPosition(i)).get("text"))) {
                if (i > grid.getLastVisiblePosition()) {
                    grid.setSelection(i); // the grid scrolled to the tile, as a user scrolls it
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                }
                android.view.View tile = grid.getChildAt(i - grid.getFirstVisiblePosition());
                tile.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
                tap(tile);
                return shadowOf(host).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Runs the main looper (its clock too) until done holds (10 s at most). */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.call());
    }
}
