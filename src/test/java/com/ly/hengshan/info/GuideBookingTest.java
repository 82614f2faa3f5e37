/*
 * Follows a guide from the guide list through the guide's page, the date picker, the traveller
 * list and the order form to the payment screen, then checks that the new order appears in the
 * user's order list. Each screen is built from the intent the one before started, and results such
 * as the picked travellers are handed back with receiveResult. tapGuideRow opens the list and
 * returns what a row tap starts; guidePage builds the guide's page from a bean. A second test
 * opens a guide whose album is an empty JSON array.
 */
package com.ly.hengshan.info;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.CommonActivity;
import com.ly.hengshan.activity.GuideDetailActivity;
import com.ly.hengshan.activity.GuideInfoDetailActivity;
import com.ly.hengshan.activity.basic.wdp.HenshanSelectDateMensActivity;
import com.ly.hengshan.bean.CommonFragmentInfo;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.orders.OrdersTestBase;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ly.hengshan.activity.basic.wdp.EditOrderActivity;
import com.ly.hengshan.activity.basic.wdp.SecurePaymentActivity;
import com.ly.hengshan.gzl.TouristListActivity;
import com.ly.hengshan.utils.AppApi;
import com.roomorama.caldroid.CaldroidFragment;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The guide list, a guide's page, and booking a guide up to the unpaid order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuideBookingTest extends OrdersTestBase {

    @Test
    public void bookAGuide() throws Exception {
        login();
        // Row position 2 is tapped; the started intent carries the guide under guide_detail_info.
        Intent info = tapGuideRow(2);
        assertEquals(GuideInfoDetailActivity.class.getName(), info.getComponent().getClassName());
        GuideInfoBean guide = info.getParcelableExtra("guide_detail_info");
        // The detail screen is only set up, so the test fails if it throws while showing this
        // guide.
        Robolectric.buildActivity(GuideInfoDetailActivity.class, info).setup();

        // The booking path goes through GuideDetailActivity built with the same bean, not through
        // the detail screen above.
        GuideDetailActivity page = guidePage(guide);
        tap(page.findViewById(R.id.booking_online));
        Intent dates = shadowOf(page).getNextStartedActivity();
        assertEquals(HenshanSelectDateMensActivity.class.getName(), dates.getComponent().getClassName());
        HenshanSelectDateMensActivity select = Robolectric.buildActivity(HenshanSelectDateMensActivity.class, dates).setup().get();
        // The first departure's dep_time, in yyyy-MM-dd form, is a day the date screen accepts,
        // unlike the past day tried in BookingRulesTest.
        String day = JSON.parseArray(guide.getDeparture_rows()).getJSONObject(0).getString("dep_time");
        CaldroidFragment calendar = (CaldroidFragment) select.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        calendar.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse(day), null);
        select.findViewById(R.id.tvNext).performClick();
        Intent order = shadowOf(select).getNextStartedActivity();
        assertEquals(EditOrderActivity.class.getName(), order.getComponent().getClassName());

        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, order).setup().get();
        edit.findViewById(R.id.edit_info).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        final TouristListActivity tourists = Robolectric.buildActivity(TouristListActivity.class, pick).setup().get();
        final ListView people = ((PullToRefreshListView) tourists.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(people) > 0; } }));
        // The adapter's position 1 row is marked as an adult, the same row BookingRulesTest uses.
        View row = people.getAdapter().getView(1, null, people);
        row.findViewById(R.id.tvMan).performClick();
        tourists.findViewById(R.id.tvEnd).performClick();
        // The failure message joins the latest toast with the order extras, to show why the list
        // refused to finish.
        assertTrue(ShadowToast.getTextOfLatestToast() + order.getExtras(), tourists.isFinishing());
        // Unlike the ticket-holder case, the list's result intent is passed on here, carrying the
        // picked travellers to the order form.
        shadowOf(edit).receiveResult(pick, shadowOf(tourists).getResultCode(), shadowOf(tourists).getResultIntent());
        ((EditText) edit.findViewById(R.id.userName)).setText("张三");
        ((EditText) edit.findViewById(R.id.userphone)).setText("13800000000");
        edit.findViewById(R.id.submit).performClick();
        final ShadowActivity shadowEdit = shadowOf(edit);
        // One-slot array so the anonymous condition can store the started intent, since a captured
        // local must be final.
        final Intent[] pay = new Intent[1];
        assertTrue(until(new Cond() { public boolean ok() { return (pay[0] = shadowEdit.getNextStartedActivity()) != null; } }));
        assertEquals(SecurePaymentActivity.class.getName(), pay[0].getComponent().getClassName());
        // orderInfo is a JSON string; its order_num is looked for in the order list at the end.
        String orderNum = JSON.parseObject(pay[0].getStringExtra("orderInfo")).getString("order_num");

        SecurePaymentActivity secure = Robolectric.buildActivity(SecurePaymentActivity.class, pay[0]).setup().get();
        secure.findViewById(R.id.pay_by_zhifubao).performClick();
        // Submitting with the pay_by_zhifubao option ends in the user-cancelled toast, and the
        // order then must show up in the list fetched below.
        secure.findViewById(R.id.submit).performClick();
        assertTrue(until(new Cond() { public boolean ok() { return "用户取消".equals(ShadowToast.getTextOfLatestToast()); } }));
        // login() is called again only for the user id in what it returns.
        final String user = login().userid;
        Bundle unpaid = answer(new Request() {
            public void send(Handler h) {
                // Fetched with 101 as the fourth argument; the raw answer must contain the new
                // order number.
                AppApi.getOrderList(1, 8, user, 101, h, 0);
            }
        });
        assertTrue(unpaid.getString("value").contains(orderNum));
    }

    @Test
    public void aGuideWithoutAlbumPicturesOpensHisPage() throws Exception {
        // Position 4 needs at least three loaded rows, by the wait in tapGuideRow.
        GuideInfoBean guide = tapGuideRow(4).getParcelableExtra("guide_detail_info");
        // The album is the empty JSON array text, which is the case this test covers.
        assertEquals("[]", guide.getPic_album());
        GuideDetailActivity page = guidePage(guide);
        // The page still shows the guide's nickname in its info view.
        assertEquals(guide.getNickname(), ((android.widget.TextView) page.findViewById(R.id.info)).getText().toString());
    }

    /** Opens the guide list as the app does, taps the row at position and returns what it starts. */
    private static Intent tapGuideRow(final int position) throws Exception {
        // CommonActivity picks what it shows from bundle_key_fragment; the GUIDE_DETAIL key gives
        // the guide list.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        list.putExtra("bundle_key_fragment", CommonFragmentInfo.GUIDE_DETAIL.getmKey());
        final CommonActivity common = Robolectric.buildActivity(CommonActivity.class, list).setup().get();
        final ListView rows = ((PullToRefreshListView) common.findViewById(R.id.listview)).getRefreshableView();
        // The wait needs more than position - 2 rows: position 2 needs one row, position 4 needs
        // three.
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(rows) > position - 2; } }));
        // A null view and id 0 are passed, so the tap is dispatched by position alone.
        rows.performItemClick(null, position, 0);
        // Null if the tap started nothing.
        return shadowOf(common).getNextStartedActivity();
    }

    private static GuideDetailActivity guidePage(GuideInfoBean guide) {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GuideDetailActivity.class);
        // This page reads the guide under guidInfo, not under the guide_detail_info key the list
        // uses.
        detail.putExtra("guidInfo", guide);
        return Robolectric.buildActivity(GuideDetailActivity.class, detail).setup().get();
    }
}
