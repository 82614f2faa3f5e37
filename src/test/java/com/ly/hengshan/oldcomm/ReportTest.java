/*
 * Checks the report screen for note 1. Signed in, submitting without a chosen reason shows a toast
 * and keeps the screen open. With a chosen reason, the report is sent and the screen closes with a
 * success toast. Signed out, submit opens the login screen for a result instead.
 */
package com.ly.hengshan.oldcomm;

import android.content.Intent;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.ReportActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.utils.RequestCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a note needs a sign-in and a chosen reason. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends OldcommTestBase {

    /**
     * Each test builds its own screen for note 1, passed as the travelId extra.
     */
    private static ReportActivity open() {
        return Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("travelId", "1")).setup().get();
    }

    @Test
    public void aChosenReasonIsSentAndNoReasonIsRefused() throws Exception {
        login();
        final ReportActivity screen = open();
        screen.findViewById(R.id.submit).performClick();
        assertEquals("未选中举报类型", ShadowToast.getTextOfLatestToast());
        // A refused submit must not close the screen.
        assertFalse(screen.isFinishing());

        // The chaoxi view selects a reason before the second submit.
        screen.findViewById(R.id.chaoxi).performClick();
        screen.findViewById(R.id.submit).performClick();
        // The screen closes after the server's answer, so the test waits for finishing.
        waitFor("the report", screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutReportGoesToLoginFirst() {
        app().logout();
        ReportActivity screen = open();
        screen.findViewById(R.id.submit).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(RequestCodes.LOGIN_REQUEST, next.requestCode);
    }
}
