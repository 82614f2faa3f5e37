/*
 * Checks three changes made through the app's screens: a refund request on a paid order, a review
 * of a completed order, and the deletion of an order from the refund tab. Each test signs in,
 * drives the screen, and waits with until() for the activity to finish or the list to change. It
 * then reads the order back through order() or call() to confirm the server's state. The deletion
 * test reuses MyOrdersTest's static helpers to open tab 105 and reach its rows.
 */
package com.ly.hengshan.orders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.OrderEvaluationActivity;
import com.ly.hengshan.activity.RefundOrderActivity;
import com.ly.hengshan.bean.OrderListBean;
import com.ly.hengshan.business.OrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A refund asked with a reason, a review with stars, a deletion; each changes the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderChangesTest extends OrdersTestBase {

    @Test
    public void refundNeedsAReasonThenPutsThePaidOrderUnderReview() throws Exception {
        login();
        // as PayOrderDetailAdapter opens it for a paid order (seeded order 2, status 102)
        final RefundOrderActivity activity = Robolectric.buildActivity(RefundOrderActivity.class,
                new Intent().putExtra("order_id", "2")).setup().get();
        // Submitting with an empty reason is refused with a toast and the screen stays open; the
        // second submit, with text, goes through.
        activity.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入内容", toast());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("行程有变");
        activity.findViewById(R.id.btn_sub).performClick();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return activity.isFinishing();
            }
        }));
        // Seeded order 2 moves from 102 to 105, the first of the refund-tab states.
        assertEquals("105", order("2").getString("status"));
    }

    @Test
    public void reviewNeedsTextThenMarksTheCompletedOrderReviewed() throws Exception {
        login();
        // A can_comment of "2" before the review is the precondition; the last assert requires it
        // to have changed.
        assertEquals("2", order("3").getString("can_comment"));
        final OrderEvaluationActivity activity = Robolectric.buildActivity(OrderEvaluationActivity.class,
                new Intent().putExtra("order_id", "3")).setup().get();
        View stars = activity.findViewById(R.id.evaluation_star);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at 70% of the star bar's width, with y 1 and both event times now,
        // sets a rating before the first submit.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        activity.findViewById(R.id.evaluate).performClick();
        // A rating alone is not enough: empty review text is refused with a toast.
        assertEquals("请输入评价内容", toast());
        ((EditText) activity.findViewById(R.id.evaluate_content)).setText("山景很美");
        activity.findViewById(R.id.evaluate).performClick();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return activity.isFinishing();
            }
        }));
        assertNotEquals("2", order("3").getString("can_comment"));
    }

    @Test
    public void deletingAClosedOrderRemovesItFromTheList() throws Exception {
        login();
        final OrderMainActivity activity = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        MyOrdersTest.show(activity, 105);
        assertTrue(until(new Cond() {
            public boolean ok() {
                return index(activity, "107") >= 0;
            }
        }));
        // The id is read before the delete, because the row disappears afterwards and the wait
        // below looks the order up by this id.
        final String id = MyOrdersTest.rows(activity, 105).get(index(activity, "107")).getId();
        // shown() scrolls the row into view so that its delete button exists; the tap opens a
        // confirmation AlertDialog, and only its positive button sends the deletion.
        tap(MyOrdersTest.shown(MyOrdersTest.list(activity, 105), index(activity, "107")).findViewById(R.id.btn_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(new Cond() {
            public boolean ok() {
                for (OrderListBean o : MyOrdersTest.rows(activity, 105)) if (o.getId().equals(id)) return false;
                return true;
            }
        }));
        // Once the order is deleted, the server must answer a query for its id with a code other
        // than 0.
        assertFalse(call("shop/order_new/queryById", "order_id", id).getIntValue("code") == 0);
    }

    /**
     * Always scans the wrapped adapter of the refund tab (page 105), whatever status is asked for,
     * and returns the first position whose order has that status. It returns -1 when none has,
     * which keeps the wait above polling.
     */
    private static int index(OrderMainActivity a, String status) {
        ListAdapter ad = MyOrdersTest.adapter(MyOrdersTest.list(a, 105));
        for (int i = 0; i < ad.getCount(); i++) if (status.equals(((OrderListBean) ad.getItem(i)).getStatus())) return i;
        return -1;
    }
}
