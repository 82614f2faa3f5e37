/*
 * Robolectric test that books a route from an agency's list and follows it through the route page,
 * date choice, traveller pick, contact details, confirmation and a payment attempt. Each screen is
 * built from the intent the previous screen started, which next() polls for, so the steps must run
 * in this order. Each step also waits on server data. The test ends by querying the user's order
 * list through AppApi and checking that the new order number appears in the raw response.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.TravelRouteActivity;
import com.ly.hengshan.activity.TravelRouteInfoActivity;
import com.ly.hengshan.gzl.ConfirmOrderActivity;
import com.ly.hengshan.gzl.SelectDateMensActivity;
import com.ly.hengshan.gzl.SubOrderActivity;
import com.ly.hengshan.gzl.TouristListActivity;
import com.ly.hengshan.orders.OrdersTestBase;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.view.AboutLinearLayout;
import com.roomorama.caldroid.CaldroidFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An agency's routes, a route's page, date and travellers, the order and its payment (unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RouteOrderTest extends OrdersTestBase {

    /**
     * Polls until the activity has started another one. The one-element array carries the intent
     * out of the anonymous Cond, which can only capture final locals. getNextStartedActivity hands
     * an intent over only once, so it must be kept from the very call that returns it.
     */
    private static Intent next(final ShadowActivity from) throws Exception {
        final Intent[] got = new Intent[1];
        assertTrue(until(new Cond() { public boolean ok() { return (got[0] = from.getNextStartedActivity()) != null; } }));
        return got[0];
    }

    @Test
    public void orderARoute() throws Exception {
        // The user id from login() is kept for the order-list query at the end of the test.
        final String user = login().userid;
        Intent agency = new Intent(RuntimeEnvironment.getApplication(), TravelRouteActivity.class).putExtra("id", "1");
        TravelRouteActivity routes = Robolectric.buildActivity(TravelRouteActivity.class, agency).setup().get();
        final ListView rows = ((PullToRefreshListView) routes.findViewById(R.id.listview)).getRefreshableView();
        // Rows.of leaves out header and footer views, so this waits for at least one real route.
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(rows) > 0; } }));
        // Position 1 lies past the header at position 0 and picks the first route.
        rows.performItemClick(null, 1, 0);
        Intent info = next(shadowOf(routes));
        final TravelRouteInfoActivity page = Robolectric.buildActivity(TravelRouteInfoActivity.class, info).setup().get();
        // The page loads its URL asynchronously, so the test waits for any loaded URL before
        // checking that it is http.
        assertTrue(until(new Cond() { public boolean ok() { return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl() != null; } }));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_buy).getVisibility());
        page.findViewById(R.id.btn_buy).performClick();

        Intent dates = next(shadowOf(page));
        SelectDateMensActivity select = Robolectric.buildActivity(SelectDateMensActivity.class, dates).setup().get();
        // The departure date is read from the same "val" JSON the route page passed on:
        // row.t_departure_date_list[0].dep_time. That value is then parsed with the yyyy-MM-dd
        // pattern.
        String day = new JSONObject(dates.getStringExtra("val")).getJSONObject("row")
                .getJSONArray("t_departure_date_list").getJSONObject(0).getString("dep_time");
        CaldroidFragment calendar = (CaldroidFragment) select.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // Calls the Caldroid listener directly with that date instead of touching a calendar cell.
        // The view argument is null.
        calendar.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse(day), null);
        select.findViewById(R.id.tvNext).performClick();

        Intent form = next(shadowOf(select));
        SubOrderActivity sub = Robolectric.buildActivity(SubOrderActivity.class, form).setup().get();
        sub.findViewById(R.id.tvManInfo).performClick();
        Intent pick = next(shadowOf(sub));
        TouristListActivity tourists = Robolectric.buildActivity(TouristListActivity.class, pick).setup().get();
        final ListView people = ((PullToRefreshListView) tourists.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(people) > 0; } }));
        // Builds the view for adapter position 1 (the first traveller after a header) and clicks
        // its tvMan view to select that person.
        people.getAdapter().getView(1, null, people).findViewById(R.id.tvMan).performClick();
        tourists.findViewById(R.id.tvEnd).performClick();
        // Robolectric does not send results back on its own, so the tourist list's result code and
        // intent are delivered to SubOrderActivity for the same request intent.
        shadowOf(sub).receiveResult(pick, shadowOf(tourists).getResultCode(), shadowOf(tourists).getResultIntent());
        ((AboutLinearLayout) sub.findViewById(R.id.tvManName)).setEditText("张三");
        ((AboutLinearLayout) sub.findViewById(R.id.tvPhone)).setEditText("13800000000");
        // With a traveller, a name and a phone set, this starts the confirmation screen.
        sub.findViewById(R.id.tvNext).performClick();

        Intent confirm = next(shadowOf(sub));
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The "order" extra is JSON, and its order_num is the number that must later appear in the
        // unpaid list.
        String orderNum = new JSONObject(confirm.getStringExtra("order")).getString("order_num");
        ConfirmOrderActivity pay = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        pay.findViewById(R.id.submit).performClick();
        // The payment attempt ends with the "用户取消" toast, and the confirmation screen stays open.
        assertTrue(until(new Cond() { public boolean ok() { return "用户取消".equals(ShadowToast.getTextOfLatestToast()); } }));
        assertFalse(pay.isFinishing());
        Bundle unpaid = answer(new Request() {
            public void send(Handler h) {
                AppApi.getOrderList(1, 8, user, 101, h, 0);
            }
        });
        // The check is a plain substring search in the response text, so any occurrence of the
        // order number passes.
        assertTrue(unpaid.getString("value").contains(orderNum));
    }
}
