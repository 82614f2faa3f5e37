/*
 * Drives the guide-booking screens under Robolectric after login() and checks the toast or started
 * screen each rule produces. The first test walks the date screen and the order form with inputs
 * missing. The second adds a traveller on the ticket-holder screen, hands its result back to the
 * traveller list by hand, and then picks travellers against the booked counts. Each screen is
 * built directly from an intent instead of being started by the one before, so results travel with
 * receiveResult.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.EditTicketHolderActivity;
import com.ly.hengshan.activity.basic.wdp.EditOrderActivity;
import com.ly.hengshan.activity.basic.wdp.HenshanSelectDateMensActivity;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.gzl.TouristListActivity;
import com.ly.hengshan.orders.OrdersTestBase;
import com.ly.hengshan.utils.AppApi;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checks a booking rests on: a departure date, the contact, and as many travellers of each kind
 * as booked; a traveller added on the ticket-holder screen joins the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BookingRulesTest extends OrdersTestBase {

    @Test
    public void guideBookingNeedsADepartureDayAndAContact() throws Exception {
        login();
        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                AppApi.queryGuideListInfo(1, 8, "", "", h, 0);
            }
        });
        // The answer's value is a JSON object whose rows array is parsed as guides; the first
        // guide feeds both screens below, so that array must not be empty.
        GuideInfoBean guide = JSON.parseArray(JSON.parseObject(answer.getString("value")).getString("rows"), GuideInfoBean.class).get(0);
        HenshanSelectDateMensActivity select = Robolectric.buildActivity(HenshanSelectDateMensActivity.class,
                new Intent().putExtra("val", guide)).setup().get();
        // Pressing next before any date is chosen only toasts, asking for a date.
        select.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        CaldroidFragment calendar = (CaldroidFragment) select.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // The listener is called directly with a past day, 2020-01-01, as a tap on the calendar
        // would call it; the screen rejects it as an invalid travel date.
        calendar.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-01"), null);
        assertEquals("您选择的是无效出行日期", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.tvNext).performClick();
        // After the rejected day, next still starts nothing, so the invalid pick was not kept as
        // the chosen date.
        assertNull(shadowOf(select).getNextStartedActivity());

        // The order form here gets the counts as strings (one adult, no elders, no children),
        // while the traveller list in the other test gets them as ints.
        Intent order = new Intent().putExtra("guidInfo", guide).putExtra("manCnt", "1").putExtra("oldmanCnt", "0")
                .putExtra("childCnt", "0").putExtra("date", "2027-01-08");
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, order).setup().get();
        edit.findViewById(R.id.submit).performClick();
        // With the contact empty, submit stops at the name check first.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.userName)).setText("张三");
        ((EditText) edit.findViewById(R.id.userphone)).setText("13800000000");
        edit.findViewById(R.id.submit).performClick();
        // With name and phone set but no traveller picked, submit stops at the traveller check.
        assertEquals("请添加出行人员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void travellersMustMatchTheBookedKinds() throws Exception {
        login();
        TouristListActivity tourists = Robolectric.buildActivity(TouristListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TouristListActivity.class).putExtra("manCnt", 1).putExtra("oldmanCnt", 0).putExtra("childCnt", 0)).setup().get();
        final ListView people = ((PullToRefreshListView) tourists.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(people) > 0; } }));
        // Read only after the list has loaded, so before counts the travellers already listed.
        final int before = Rows.of(people);
        tourists.findViewById(R.id.tvAdd).performClick();
        Intent add = shadowOf(tourists).getNextStartedActivity();
        // The add button's intent is fed to a separately built ticket-holder screen, which stands
        // in for the started activity.
        final EditTicketHolderActivity edit = Robolectric.buildActivity(EditTicketHolderActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.etName)).setText("赵六");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13700000006");
        ((EditText) edit.findViewById(R.id.etNo)).setText("430405199505051236");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(until(new Cond() { public boolean ok() { return edit.isFinishing(); } }));
        // The result goes back with the code the saved screen set and no data intent; the list
        // must then grow by exactly one row.
        shadowOf(tourists).receiveResult(add, shadowOf(edit).getResultCode(), null);
        assertTrue(until(new Cond() { public boolean ok() { return Rows.of(people) == before + 1; } }));
        // No traveller is picked yet, so ending the list is refused for too few adults.
        tourists.findViewById(R.id.tvEnd).performClick();
        assertEquals("成人未够数量", ShadowToast.getTextOfLatestToast());
        // Row 1 is marked as an elder although zero elders were booked, which the list refuses.
        people.getAdapter().getView(1, null, people).findViewById(R.id.tvOldMan).performClick();
        assertEquals("该类出行人已选够", ShadowToast.getTextOfLatestToast());
        // Marking the same row as an adult meets the one booked adult, so ending now finishes the
        // screen, and its list extra names the traveller with id 430405199001011234.
        people.getAdapter().getView(1, null, people).findViewById(R.id.tvMan).performClick();
        tourists.findViewById(R.id.tvEnd).performClick();
        assertTrue(tourists.isFinishing());
        assertTrue(shadowOf(tourists).getResultIntent().getStringExtra("list").contains("430405199001011234"));
    }
}
