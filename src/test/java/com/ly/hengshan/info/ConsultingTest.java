/*
 * Checks the administration screen's questionnaire link and its consulting flow. The first test
 * reads the park's questionnaire URL from park/queryById, stores it in the app, follows the tap to
 * the web page, and fetches that page. The second opens the FAQ, tries to send a question first
 * logged out and then logged in, and finds the question again in the user's own list.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.wdp.AdministrationActivity;
import com.ly.hengshan.activity.basic.wdp.ConsultationActivity;
import com.ly.hengshan.activity.basic.wdp.TourismConsultingActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.orders.OrdersTestBase;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Administration's questionnaire and consulting; asking a question needs a login and a text. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConsultingTest extends OrdersTestBase {

    @Test
    public void questionnaireIsTheParksPage() throws Exception {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        Bundle park = answer(new Request() {
            public void send(Handler h) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", SwitchAppTool.PARK_ID);
                PostUtils.invoker(h, "park/queryById", map, null);
            }
        });
        // The park answer is a JSON object whose row holds questionnaire_url; this same URL is
        // stored below and expected in the web view.
        String url = JSON.parseObject(park.getString("value")).getJSONObject("row").getString("questionnaire_url");
        // Set under questionnaireUrl before AdministrationActivity is built; the page the screen
        // opens must load exactly this value.
        app.setData("questionnaireUrl", url);
        AdministrationActivity admin = Robolectric.buildActivity(AdministrationActivity.class).setup().get();
        tap(admin.findViewById(R.id.investigate));
        HuoDongActivity page = Robolectric.buildActivity(HuoDongActivity.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Fetches the URL itself; the \A delimiter makes Scanner return the whole body as one
        // token, which must contain the questionnaire title.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("游客问卷调查"));
    }

    @Test
    public void askAQuestionAndFindItUnderMine() throws Exception {
        // No login() yet, so the submit below runs into the login check.
        AdministrationActivity admin = Robolectric.buildActivity(AdministrationActivity.class).setup().get();
        admin.findViewById(R.id.lin_counsel).performClick();
        Intent consulting = shadowOf(admin).getNextStartedActivity();
        TourismConsultingActivity faq = Robolectric.buildActivity(TourismConsultingActivity.class, consulting).setup().get();
        final ListView common = (ListView) faq.findViewById(R.id.common_problem_list);
        // The common-questions list must fill before the ask button is pressed.
        assertTrue(until(new Cond() { public boolean ok() { return common.getAdapter() != null && common.getAdapter().getCount() > 0; } }));
        faq.findViewById(R.id.btn_zixun).performClick();
        Intent ask = shadowOf(faq).getNextStartedActivity();

        ConsultationActivity form = Robolectric.buildActivity(ConsultationActivity.class, ask).setup().get();
        ((EditText) form.findViewById(R.id.et_feedback)).setText("索道几点开始运营？");
        form.findViewById(R.id.btn_sub).performClick();
        // Logged out, submit toasts a login prompt and starts the login screen instead of sending.
        assertEquals("请登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        login();
        // A fresh form from the same intent starts with an empty text box, so after login the
        // empty-content check is the one that fails.
        form = Robolectric.buildActivity(ConsultationActivity.class, ask).setup().get();
        form.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入咨询内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_feedback)).setText("索道几点开始运营？");
        form.findViewById(R.id.btn_sub).performClick();
        final ConsultationActivity sent = form;
        // The form finishes once the send succeeds; the success toast is checked only after that.
        assertTrue(until(new Cond() { public boolean ok() { return sent.isFinishing(); } }));
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // A new FAQ screen is built from the first intent, so its own-questions list is loaded
        // after the question was sent.
        faq = Robolectric.buildActivity(TourismConsultingActivity.class, consulting).setup().get();
        final ListView mine = (ListView) faq.findViewById(R.id.my_problem_list);
        assertTrue(until(new Cond() { public boolean ok() { return mine.getAdapter() != null && mine.getAdapter().getCount() > 0; } }));
        // The new question may come first or last depending on the list's order, so both ends are
        // checked.
        assertTrue(mine.getAdapter().getItem(0).toString().contains("索道几点开始运营") || mine.getAdapter().getItem(mine.getAdapter().getCount() - 1).toString().contains("索道几点开始运营"));
    }
}
