/*
 * Robolectric tests that open list screens hosted by CommonActivity and check which page or dial
 * intent each tap produces. The helpers build a CommonActivity for a fragment key, wait through
 * the base class's until for the pull-to-refresh list to hold data rows, and read the URL that a
 * HuoDongActivity WebView loaded from a started intent. The first test walks the activities list,
 * the two-day tours and my bookings. The second test fetches a guide through AppApi, checks the
 * guide page's tab URLs, and expects a tel: Uri from the guide's phone, a route's agency button
 * and a tel: link in a web page.
 */
package com.ly.hengshan.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.CommonActivity;
import com.ly.hengshan.activity.GuideDetailActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.TravelRouteInfoActivity;
import com.ly.hengshan.activity.basic.wdp.VisitActivity;
import com.ly.hengshan.activity.masterBooking.BookingDetailActivity;
import com.ly.hengshan.bean.CommonFragmentInfo;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.orders.OrdersTestBase;
import com.ly.hengshan.page.GuideServiceFragment;
import com.ly.hengshan.page.TouristEvaluateFragment;
import com.ly.hengshan.utils.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The router hosts' list and my bookings page; calling a guide, a route's agency or a page's number. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PagesAndCallsTest extends OrdersTestBase {

    /**
     * Runs CommonActivity through its full lifecycle. The key's getmKey() value is passed as the
     * "bundle_key_fragment" extra.
     */
    private static CommonActivity common(CommonFragmentInfo key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("bundle_key_fragment", key.getmKey());
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /**
     * Blocks until the wrapped adapter has at least one row and then returns it without the header
     * and footer views. The null check comes before the cast to HeaderViewListAdapter. If until
     * gives up, the assertion fails the test.
     */
    private static ListAdapter rows(Activity host) throws Exception {
        final ListView list = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(until(new Cond() { public boolean ok() {
            return list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0; } }));
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds HuoDongActivity from a started intent and returns the URL its WebView last loaded, as
     * the Robolectric shadow recorded it.
     */
    private static String loaded(Intent open) {
        HuoDongActivity page = Robolectric.buildActivity(HuoDongActivity.class, open).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void activitiesAndToursOpenTheirPages() throws Exception {
        // Calling rows() here only waits for the list to fill. Position 1 in the click below lies
        // past the header at position 0, so the click lands on the first data row.
        CommonActivity activities = common(CommonFragmentInfo.HUODONG_LIST);
        rows(activities);
        ((PullToRefreshListView) activities.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 1, 0);
        // The URL must end in a numeric page under /html/park/activity/, for example
        // ".../html/park/activity/12.html".
        assertTrue(loaded(shadowOf(activities).getNextStartedActivity()).matches(".*/html/park/activity/\\d+\\.html"));

        // 游览 → 两日游: the routes list; a tap on the row 衡山日出两日游 as it shows opens its page
        VisitActivity visit = Robolectric.buildActivity(VisitActivity.class).setup().get();
        // This tap starts the tours list. The test then builds that CommonActivity from the
        // recorded intent.
        tap(visit.findViewById(R.id.tow_days_travel));
        CommonActivity tours = Robolectric.buildActivity(CommonActivity.class, shadowOf(visit).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) tours.findViewById(R.id.listview)).getRefreshableView();
        rows(tours);
        // Idling the main looper lets layout finish, so the list's child views exist before
        // getChildAt reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getChildAt counts only visible children, so the adapter position of the second data row
        // (headers + 1) is shifted by the first visible position. With one header and the list at
        // the top, that gives child 2.
        View row = list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition());
        assertEquals("衡山日出两日游", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The tap goes to the row's liner_item view, not through the list's item click.
        tap(row.findViewById(R.id.liner_item));
        assertTrue(loaded(shadowOf(tours).getNextStartedActivity()).startsWith("http"));

        // My bookings needs a signed-in user, so login() must run before the MY_BOOKING screen is
        // built.
        login();
        CommonActivity bookings = common(CommonFragmentInfo.MY_BOOKING);
        rows(bookings);
        ((PullToRefreshListView) bookings.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 1, 0);
        // The booking detail screen is only checked to complete setup from the started intent
        // without throwing.
        Robolectric.buildActivity(BookingDetailActivity.class, shadowOf(bookings).getNextStartedActivity()).setup();
    }

    /**
     * Presses the positive button of the latest support AlertDialog and idles the main looper so
     * the click's work runs. It then returns the data Uri of the activity that was started.
     */
    private static Uri dialled(Activity from) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity().getData();
    }

    @Test
    public void callAGuideAnAgencyOrAPagesNumber() throws Exception {
        // answer() sends the AppApi request through the given handler and returns the Bundle the
        // handler received.
        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                AppApi.queryGuideListInfo(1, 8, "", "", h, 0);
            }
        });
        // The "value" string is JSON whose "rows" array is parsed into GuideInfoBean objects.
        // get(0) throws if no guide came back.
        GuideInfoBean guide = JSON.parseArray(JSON.parseObject(answer.getString("value")).getString("rows"), GuideInfoBean.class).get(0);
        GuideDetailActivity page = Robolectric.buildActivity(GuideDetailActivity.class,
                new Intent().putExtra("guidInfo", guide)).setup().get();
        // Each fragment is matched by type. The service tab must have loaded the guide's service
        // content URL and the evaluation tab its comment URL. Any other fragment is expected to
        // have loaded nothing, so the expected value is null.
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            String url = tab instanceof GuideServiceFragment ? guide.getService_content_url()
                    : tab instanceof TouristEvaluateFragment ? guide.getComment_url() : null;
            assertEquals(url, shadowOf((WebView) tab.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        }
        page.findViewById(R.id.guide_phone_number).performClick();
        // Accepting the confirm dialog must dial the guide's mobile number exactly as "tel:" plus
        // getMobile().
        assertEquals("tel:" + guide.getMobile(), dialled(page).toString());

        final TravelRouteInfoActivity route = Robolectric.buildActivity(TravelRouteInfoActivity.class,
                new Intent().putExtra("id", "501")).setup().get();
        // Waits until the route's content text is filled in, which shows the route data has
        // arrived, before pressing the button.
        assertTrue(until(new Cond() { public boolean ok() { return ((android.widget.TextView) route.findViewById(R.id.tv_content)).length() > 0; } }));
        route.findViewById(R.id.btn_add_cart).performClick();
        // The agency number is read straight from the next started intent, with no dialog step,
        // unlike the guide and web page cases.
        assertEquals("tel:0734-5668899", shadowOf(route).getNextStartedActivity().getData().toString());

        HuoDongActivity web = Robolectric.buildActivity(HuoDongActivity.class,
                new Intent().putExtra("url", "http://wap.scenic-app.example/page/park/1585_ticket.html")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // Calls the WebViewClient directly with a tel: URL, standing in for a link tap in the
        // page. The dialog that dialled() accepts must result from this call.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:0734-5662571");
        assertEquals("tel:0734-5662571", dialled(web).toString());
    }
}
