/*
 * Runs the app's request helpers end to end under Robolectric and checks the Bundle each answer
 * carries. Each test wraps a call in a Request whose send passes the given Handler to AppApi or
 * PostUtils, and answer() returns the Bundle that Handler received, read as code, tag and value.
 * The login test stores its answer through keepLogin before making a second call. The other tests
 * cover a wrong password, an unreachable address and list paging through ListPageTask.
 */
package com.ly.hengshan.utils;

import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.data.LoaderApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostUtilsTest extends ServerTestBase {

    /** As UserLoginActivity does with a login answer. */
    private static void keepLogin(LoaderApp app, Bundle answer) {
        JSONObject value = JSON.parseObject(answer.getString("value"));
        UserInfoBean user = JSONObject.parseObject(value.get("data").toString(), UserInfoBean.class);
        // The session_id sits beside data rather than inside it, so it is copied onto the bean
        // before the user is stored.
        user.setSession_id(value.get("session_id").toString());
        // setUser takes a JSONObject, so the bean is serialized and parsed back.
        app.setUser(JSONObject.parseObject(JSON.toJSONString(user)));
    }

    @Test
    public void passwordLoginGivesASessionTheNextCallCarries() throws Exception {
        final LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        Bundle login = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin("13800000000", "123456", h, 7);
            }
        });
        // Code 0 is success, and the tag 7 passed to pwdLogin comes back unchanged in the answer.
        assertEquals(0, login.getInt("code"));
        assertEquals(7, login.getInt("tag"));
        keepLogin(app, login);
        assertTrue(app.isLogin);
        assertEquals("1", app.userid);
        assertNotNull(LoaderApp.mSessionId);

        Bundle bound = answer(new Request() {
            public void send(Handler h) {
                PostUtils.invoker(h, "profile/bound", null, null);
            }
        });
        assertEquals(0, bound.getInt("code"));
        assertEquals("0", JSON.parseObject(bound.getString("value")).getJSONObject("data").getString("qq_bound"));
    }

    @Test
    public void wrongPasswordGivesTheCodeAndMessageTheScreenShows() throws Exception {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        Bundle login = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin("13800000000", "654321", h, 0);
            }
        });
        // With the wrong password the code is -1, and app.isLogin stays false because keepLogin is
        // never called.
        assertEquals(-1, login.getInt("code"));
        app.toastError(login.getInt("code"), login, app);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLogin);
    }

    @Test
    public void unreachableServerGivesTheNetworkCode() throws Exception {
        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                // Loopback port 1 makes the connection fail, yet the tag 2 is still echoed with
                // the network code.
                PostUtils.get1(h, "http://127.0.0.1:1/none", new HashMap<String, Object>(), 2);
            }
        });
        assertEquals(PostUtils.CODE_NETWORK_ERROR, answer.getInt("code"));
        assertEquals(2, answer.getInt("tag"));
    }

    @Test
    public void listPagesAreRowsThenAnEmptyList() throws Exception {
        // The query's limit=2 gives two rows on page 1, while page 999 lies past the end and
        // returns an empty list.
        assertEquals(2, page(1).size());
        assertTrue(page(999).isEmpty());
    }

    private static ArrayList<?> page(int page) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result out, and idleUntil waits
        // on that holder.
        final ArrayList<?>[] rows = new ArrayList<?>[1];
        new ListPageTask(null, null, page).setCallback(new DataCallback() {
            public void success(ArrayList<?> result) {
                rows[0] = result;
            }

            public void fail(String response) {
                // A failure throws AssertionError with the response instead of leaving rows[0]
                // null.
                throw new AssertionError(response);
            }
        }).execute("park/getActivity?park_id=1585&limit=2");
        idleUntil(rows);
        return rows[0];
    }
}
