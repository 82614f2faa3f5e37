/*
 * Login tests that drive the login screens through their buttons and check the application's login
 * state. A @Before hook logs the app out first, so every test starts logged out. Server answers
 * are awaited with waitFor on app.isLogin or on a toast. SMS codes are read from the server log
 * with codeFor. The third-party case posts the login request directly, then opens the binding
 * screen with the session id from that answer.
 */
package com.ly.hengshan.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.BindPhoneActivity;
import com.ly.hengshan.activity.LoginActivity;
import com.ly.hengshan.activity.MsgActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, SMS-code login, third-party login and phone binding, forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Set anew before each test; loggedIn reads it on every poll.
     */
    private LoaderApp app;

    @Before
    public void loggedOut() {
        app = (LoaderApp) RuntimeEnvironment.getApplication();
        // Clears any user left over, so isLogin is false and each test must earn the login itself.
        app.logout();
    }

    /**
     * Returns a condition that re-reads app.isLogin each time it is called, so waitFor sees the
     * change once the answer has been handled.
     */
    private Callable<Boolean> loggedIn() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return app.isLogin;
            }
        };
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginShowsTheServersMessageThenStoresTheUser() throws Exception {
        final boolean[] refreshed = new boolean[1];
        // A static hook that the login flow calls on success. The one-slot array lets the
        // anonymous class record the call so the test can assert it afterwards.
        RefreshUtils.ICallBack = new ICallBack.ILoginSuccessCallBack() {
            public void refresh() {
                refreshed[0] = true;
            }
        };
        final UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
        activity.findViewById(R.id.login).performClick();
        // An empty account is refused locally with the account_null text, before any request is
        // made.
        assertEquals(activity.getString(R.string.account_null), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.account, "13800000000");
        type(activity, R.id.password, "000000");
        activity.findViewById(R.id.login).performClick();
        // The seeded user's password is not "000000". The server's error message is shown as the
        // toast, which is what the test polls for.
        waitFor("wrong password answered", new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(app.isLogin);

        // "123456" is the seeded password; a successful login stores user id "1", runs the refresh
        // hook and closes the screen.
        type(activity, R.id.password, "123456");
        activity.findViewById(R.id.login).performClick();
        waitFor("logged in", loggedIn());
        assertEquals("1", app.userid);
        assertTrue(refreshed[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeLoginOnTheSecondPage() throws Exception {
        final UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager_tourist_login)).setCurrentItem(1);
        type(activity, R.id.phone_number, "13600000001");
        activity.findViewById(R.id.get_verification_code).performClick();
        // The code button turns disabled once a code has been requested, and the test uses that as
        // its sign that the request was sent.
        waitFor("code sent", new Callable<Boolean>() {
            public Boolean call() {
                return !activity.findViewById(R.id.get_verification_code).isEnabled();
            }
        });
        // Pressing login without a code is refused locally with verification_code_null.
        activity.findViewById(R.id.login).performClick();
        assertEquals(activity.getString(R.string.verification_code_null), ShadowToast.getTextOfLatestToast());

        // codeFor returns the last code the server printed for this number, so a code that was
        // re-sent still matches.
        type(activity, R.id.verification_code, codeFor("13600000001"));
        activity.findViewById(R.id.login).performClick();
        waitFor("logged in", loggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void earlierQuickLoginScreenChecksThePhoneAndLogsInWithTheCode() throws Exception {
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // "139" fails the screen's phone format check, so no code is requested.
        type(activity, R.id.phone, "139");
        activity.findViewById(R.id.getYzm).performClick();
        assertEquals("手机格式不正确！", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.phone, "13600000005");
        activity.findViewById(R.id.getYzm).performClick();
        // This screen disables its button straight after the click, before any answer. The test
        // therefore polls the server log for the code instead.
        assertFalse(activity.findViewById(R.id.getYzm).isEnabled());
        waitFor("code sent", new Callable<Boolean>() {
            public Boolean call() {
                return codeFor("13600000005") != null;
            }
        });
        type(activity, R.id.yzm, codeFor("13600000005"));
        activity.findViewById(R.id.login).performClick();
        waitFor("logged in", loggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdPartyLoginIsCancelledAndAThirdPartySessionBindsAPhone() throws Exception {
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        // Under this runner the QQ button ends with the "login cancelled" toast, and the app stays
        // logged out.
        login.findViewById(R.id.qq_login).performClick();
        waitFor("cancelled", new Callable<Boolean>() {
            public Boolean call() {
                return "已取消登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(app.isLogin);

        // Sends the third-party login request directly, with login_class "2" and a QQ open id. The
        // answer Bundle carries the JSON reply under "value".
        Bundle third = answer(new Request() {
            public void send(Handler h) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("uid", "qq-open-id-1");
                map.put("nickname", "QQ游客");
                map.put("pic_head", "http://upload.example/avatar/default.png");
                map.put("login_class", "2");
                PostUtils.invoker(h, "passport/login", map, null);
            }
        });
        JSONObject value = JSON.parseObject(third.getString("value"));
        // "0" for phoneBound means the server left this third-party account without a phone, which
        // leads on to binding.
        assertEquals("0", value.getJSONObject("data").getString("phoneBound"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        // The binding screen takes the third-party session from this extra, so the bind is made
        // for that session.
        intent.putExtra("sessionId", value.getString("session_id"));
        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.phone_number, "13600000002");
        bind.findViewById(R.id.bind).performClick();
        // Binding without a code is refused locally before any request.
        assertEquals(bind.getString(R.string.verification_code_null), ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.get_verification_code).performClick();
        waitFor("code sent", new Callable<Boolean>() {
            public Boolean call() {
                return codeFor("13600000002") != null;
            }
        });
        type(bind, R.id.verification_code, codeFor("13600000002"));
        bind.findViewById(R.id.bind).performClick();
        waitFor("bound and logged in", loggedIn());
        // After binding, the stored user keeps the third-party nickname sent at 426.
        assertEquals("QQ游客", app.getUserInfo("nickname"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void answerMinus12WhileLoggedInLeadsToTheLoginScreen() throws Exception {
        // A user whose session the server no longer accepts. Opening the message screen then gets
        // an answer that makes the app alert that the account was logged in elsewhere.
        JSONObject user = new JSONObject();
        user.put("user_id", "1");
        user.put("session_id", "no-longer-valid");
        app.setUser(user);
        Robolectric.setupActivity(MsgActivity.class);
        waitFor("logged-in-elsewhere alert", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号在别处登录，请重新登录", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's start of the login screen is posted, so the looper is idled before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
