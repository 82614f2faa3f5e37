/*
 * Books a meeting with the first master on the grid, fills the booking form, then opens the new
 * booking from my bookings and checks its wish text. next() turns the started-intent check into a
 * wait, since a screen may start the next one only some time after the tap; each following screen
 * is built from that intent.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.masterBooking.BookingDetailActivity;
import com.ly.hengshan.activity.masterBooking.BookingSuccessActivity;
import com.ly.hengshan.activity.masterBooking.FillInfoActivity;
import com.ly.hengshan.activity.masterBooking.MasterBookingActivity;
import com.ly.hengshan.activity.masterBooking.MasterBookingDetailActivity;
import com.ly.hengshan.activity.masterBooking.MyBookingActivity;
import com.ly.hengshan.bean.MasterBookingBean;
import com.ly.hengshan.orders.OrdersTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A master's page, booking a meeting with them, and finding it under my bookings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MasterBookingTest extends OrdersTestBase {

    /**
     * Waits with until for the shadow to report a started activity and returns it; the one-slot
     * array lets the anonymous condition keep the intent, and the assertion fails if nothing is
     * started.
     */
    static Intent next(final ShadowActivity from) throws Exception {
        final Intent[] got = new Intent[1];
        assertTrue(until(new Cond() { public boolean ok() { return (got[0] = from.getNextStartedActivity()) != null; } }));
        return got[0];
    }

    @Test
    public void bookAMasterThenSeeTheBooking() throws Exception {
        login();
        MasterBookingActivity masters = Robolectric.buildActivity(MasterBookingActivity.class).setup().get();
        final GridView grid = (GridView) masters.findViewById(R.id.master_gridview);
        assertTrue(until(new Cond() { public boolean ok() { return grid.getAdapter() != null && grid.getAdapter().getCount() > 0; } }));
        // The first master is opened by position 0, with a null view and id 0.
        grid.performItemClick(null, 0, 0);
        MasterBookingDetailActivity detail = Robolectric.buildActivity(MasterBookingDetailActivity.class, next(shadowOf(masters))).setup().get();
        tap(detail.findViewById(R.id.order_online));
        FillInfoActivity fill = Robolectric.buildActivity(FillInfoActivity.class, next(shadowOf(detail))).setup().get();
        ((EditText) fill.findViewById(R.id.booking_name)).setText("张三");
        ((EditText) fill.findViewById(R.id.mobile)).setText("13800000000");
        ((EditText) fill.findViewById(R.id.id_card)).setText("430405199001011234");
        // Name, phone and id card are filled but no date, so submit stops at the date check with
        // the null_input_date text.
        fill.findViewById(R.id.submit).performClick();
        assertEquals(fill.getString(R.string.null_input_date), ShadowToast.getTextOfLatestToast());
        ((TextView) fill.findViewById(R.id.date)).setText("2027-01-08");
        ((EditText) fill.findViewById(R.id.wish_content)).setText("求平安");
        fill.findViewById(R.id.submit).performClick();
        // With the date and wish added, submit starts the success screen.
        assertEquals(BookingSuccessActivity.class.getName(), next(shadowOf(fill)).getComponent().getClassName());

        // Built with no extras; its list must fill before the first booking is opened.
        MyBookingActivity mine = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.lv_my_booking);
        assertTrue(until(new Cond() { public boolean ok() { return list.getAdapter() != null && list.getAdapter().getCount() > 0; } }));
        list.performItemClick(null, 0, 0);
        Intent open = next(shadowOf(mine));
        // The booking arrives as a parcelable under MasterBookingBean; its content must equal the
        // wish typed above.
        MasterBookingBean booking = open.getParcelableExtra("MasterBookingBean");
        assertEquals("求平安", booking.getContent());
        // The detail screen is only set up, so the test fails if it throws while showing this
        // booking.
        Robolectric.buildActivity(BookingDetailActivity.class, open).setup();
    }
}
