package com.ly.hengshan.receiver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.PostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineReceiverTest extends ServerTestBase {

    @Test
    public void aSessionTheServerNoLongerKnowsEndsAtTheLoginScreen() throws Exception {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        JSONObject user = new JSONObject();
        user.put("user_id", "1");
        user.put("session_id", "ended-elsewhere");
        app.setUser(user);

        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                PostUtils.invoker(h, "profile/bound", null, null);
            }
        });
        assertEquals(-12, answer.getInt("code"));
        app.toastError(answer.getInt("code"), answer, app);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ly.hengshan.activity.UserLoginActivity", next.getComponent().getClassName());
    }
}
