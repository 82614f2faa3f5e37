/*
 * Opens notices and adverts the way their lists do and checks where each one lands. Both kinds of
 * item end in the shared HuoDongActivity web page, whose loaded URL pageOf returns. The advert
 * test then builds the advert dialog from the app_activity/query answer on a bare
 * FragmentActivity, taps its first page and closes it.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.AdvertisementActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.MoreActivity;
import com.ly.hengshan.bean.AdvertisementBean;
import com.ly.hengshan.orders.OrdersTestBase;
import com.ly.hengshan.page.AdvertisementDialogFragment;
import com.ly.hengshan.utils.PostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The notices list and one notice's page (shared), the adverts list and the advert dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoticeAdvertTest extends OrdersTestBase {

    /**
     * Builds the web page from the intent a list started and returns the last URL its web view
     * loaded.
     */
    private static String pageOf(Intent open) {
        HuoDongActivity page = Robolectric.buildActivity(HuoDongActivity.class, open).setup().get();
        // For intents carrying isFromGongGao, right_icon is tapped first, so the URL is read after
        // that tap.
        if (open.hasExtra("isFromGongGao")) {
            page.findViewById(R.id.right_icon).performClick();
        }
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aNoticeOpensItsPage() throws Exception {
        // The list gets an empty JSON array as its data and must fill its rows on its own.
        MoreActivity notices = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("data", "[]")).setup().get();
        final ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(rows) > 0; } }));
        // Position 1 is clicked with a null view and id 0.
        rows.performItemClick(null, 1, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        // A notice page is expected at a numbered html path under the upload host.
        assertTrue(pageOf(open).matches("http://upload.app.example/html/park/activity/\\d+\\.html"));
    }

    @Test
    public void anAdvertOpensItsWebsite() throws Exception {
        AdvertisementActivity adverts = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) adverts.findViewById(R.id.list_view)).getRefreshableView();
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(rows) > 0; } }));
        // The adapter's view for position 1 is clicked itself rather than the list item.
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent open = shadowOf(adverts).getNextStartedActivity();
        // For an advert only the http prefix of the address is checked.
        assertTrue(pageOf(open).startsWith("http"));

        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                PostUtils.invoker(h, "app_activity/query", new HashMap(), null);
            }
        });
        // The answer's rows array is parsed into beans and copied into an ArrayList, the type the
        // dialog's argument bundle takes.
        ArrayList<AdvertisementBean> beans = new ArrayList<AdvertisementBean>(JSON.parseArray(
                JSON.parseObject(answer.getString("value")).getString("rows"), AdvertisementBean.class));
        // A plain FragmentActivity hosts the dialog, so the intent its page starts is read from
        // this host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdvertisementDialogFragment dialog = new AdvertisementDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("advertisement_bean_bundle", beans);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "ad");
        // Idling the main looper runs the pending show, so the dialog and its views exist before
        // they are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) dialog.getDialog().findViewById(R.id.advertisement_viewpager);
        // One pager page per bean.
        assertEquals(beans.size(), pager.getAdapter().getCount());
        // Tapping the first page starts a screen whose url extra is that bean's website.
        pager.getChildAt(0).performClick();
        Intent ad = shadowOf(host).getNextStartedActivity();
        assertEquals(beans.get(0).getWebsite(), ad.getStringExtra("url"));
        dialog.getDialog().findViewById(R.id.close).performClick();
        // The dismiss is run the same way; after it no fragment is left under the tag ad.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("ad"));
    }
}
