/*
 * Robolectric tests for tree adoption, both starting from HotActActivity. The first fills and
 * submits the sign-up form, then waits for the app data entry "WXOrderNo" to hold "360". The
 * second enters ID numbers in DialogActivity and returns the first paragraph of the page that
 * WebviewActivity loads. It fetches that page by opening the loaded URL with java.net.URL, so the
 * server must be reachable.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.DialogActivity;
import com.ly.hengshan.activity.HotActActivity;
import com.ly.hengshan.activity.HotDetailsActivity;
import com.ly.hengshan.activity.WebviewActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.orders.OrdersTestBase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Signing up to adopt a tree (WeChat pay on the stand-in) and looking up one's tree by ID number. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TreeAdoptionTest extends OrdersTestBase {

    @Test
    public void adoptTheChosenTreeAtItsPrice() throws Exception {
        final LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        HotActActivity intro = Robolectric.buildActivity(HotActActivity.class).setup().get();
        tap(intro.findViewById(R.id.apply_tv));
        Intent form = shadowOf(intro).getNextStartedActivity();
        HotDetailsActivity details = Robolectric.buildActivity(HotDetailsActivity.class, form).setup().get();
        // the form scrolls: each control is brought into view, then tapped
        for (View v : new View[]{details.findViewById(R.id.rb_zs_tre), ((GridView) details.findViewById(R.id.gv)).getChildAt(3),
                details.findViewById(R.id.rb_nv_tre), details.findViewById(R.id.rb_wt_tre)}) {
            // Scrolls each control into view immediately (second argument true) before tapping it.
            // The fourth grid child (index 3) is the tree chosen, between the radio buttons.
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            tap(v);
        }
        ((EditText) details.findViewById(R.id.et_sfz)).setText("张三");
        ((EditText) details.findViewById(R.id.et_sfzh)).setText("430405199001011234");
        ((EditText) details.findViewById(R.id.et_sjh)).setText("13800000000");
        View sure = details.findViewById(R.id.btn_sure);
        sure.requestRectangleOnScreen(new Rect(0, 0, sure.getWidth(), sure.getHeight()), true);
        tap(sure);
        // Submission is judged only by the app data entry "WXOrderNo" becoming "360".
        assertTrue(until(new Cond() { public boolean ok() { return "360".equals(app.getData("WXOrderNo")); } }));
    }

    @Test
    public void myTreePageShowsTheSignUpOfThatIdNumberOrNoRecord() throws Exception {
        HotActActivity intro = Robolectric.buildActivity(HotActActivity.class).setup().get();
        tap(intro.findViewById(R.id.mapply_tv));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        ((EditText) dialog.findViewById(R.id.msg)).setText("4304051990");
        tap(dialog.findViewById(R.id.btn_ok));
        // A 10-digit number starts no activity, so the dialog refuses it.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        // A number with a record gives that record's line, and an unknown number gives the
        // no-record message.
        assertEquals("树种：爱情树；认养人：李四；心愿：全家平安；金额：300元；未支付", myTreePage(dialog, "430405198805052345"));
        assertEquals("没有找到该身份证号的认养记录。", myTreePage(dialog, "430405199912310000"));
    }

    /** What the my-tree page the dialog opens for the ID number says. */
    private static String myTreePage(DialogActivity dialog, String idNumber) throws Exception {
        ((EditText) dialog.findViewById(R.id.msg)).setText(idNumber);
        // Each call consumes the next started intent, so the dialog must start exactly one
        // WebviewActivity per tap.
        tap(dialog.findViewById(R.id.btn_ok));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The "\\A" delimiter makes next() return the whole stream as one string.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Returns the text between the first "<p>" and the first "</p>". The +3 skips the opening
        // tag's three characters.
        return html.substring(html.indexOf("<p>") + 3, html.indexOf("</p>"));
    }
}
