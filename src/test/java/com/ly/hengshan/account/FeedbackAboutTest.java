/*
 * Tests for the feedback, complaint and about screens, run against the replacement server started
 * by the base class. Each submit test first presses the button with bad input and checks the toast
 * right away, because that refusal happens without a request. It then fills the fields, presses
 * again and runs the main looper until the screen is finishing; finishing is the only sign that
 * the server's answer arrived. The about test reads what the page visibly shows, and it waits for
 * the introduction web page to be loaded.
 */
package com.ly.hengshan.account;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.AboutUsActivity;
import com.ly.hengshan.activity.FeedbackActivity;
import com.ly.hengshan.activity.IntroduceActivity;
import com.ly.hengshan.activity.TouSuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaint and feedback, about pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest extends AccountTestBase {

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        final FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // With the field still empty, the screen refuses on the spot, so the toast can be read at
        // once without running the looper.
        activity.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入宝贵意见", ShadowToast.getTextOfLatestToast());
        // A refused submit must leave the screen open; only a successful answer closes it.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("厕所太少");
        activity.findViewById(R.id.btn_sub).performClick();
        // The answer comes back through a main-looper Handler, so waitFor has to idle that looper
        // until the activity finishes.
        waitFor("feedback sent", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintNeedsContentAndAMobileNumber() throws Exception {
        final TouSuActivity activity = Robolectric.setupActivity(TouSuActivity.class);
        activity.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("排队太久");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000000");
        activity.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.btn_sub).performClick();
        waitFor("complaint sent", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPagesShowTheirTitleAndTheParkIntroduction() throws Exception {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
        // Only the title's direct siblings are scanned, so text nested deeper in the page is not
        // collected.
        android.view.ViewGroup page = (android.view.ViewGroup) about.findViewById(R.id.title).getParent();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < page.getChildCount(); i++) {
            // isShown and a positive height skip views that are hidden or collapsed, so only text
            // a user would actually see is kept. Heights are set because setupActivity has already
            // laid the page out.
            if (page.getChildAt(i) instanceof TextView && page.getChildAt(i).isShown() && page.getChildAt(i).getHeight() > 0) {
                shown.append(((TextView) page.getChildAt(i)).getText()).append('\n');
            }
        }
        // The three lines must appear in this order as adjacent visible children, since each
        // child's text is followed by a newline.
        assertTrue(shown.toString(), shown.toString().contains("南岳衡山\n版本 1.0\n南岳衡山景区的游客服务应用"));

        IntroduceActivity intro = Robolectric.setupActivity(IntroduceActivity.class);
        final WebView web = (WebView) intro.findViewById(R.id.webview);
        // The introduction is fetched and then handed to loadDataWithBaseURL later, so the test
        // polls the shadow until a load has been recorded.
        waitFor("introduction shown", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("衡山"));
    }
}
