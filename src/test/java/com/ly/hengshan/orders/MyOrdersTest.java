package com.ly.hengshan.orders;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.OrderListBean;
import com.ly.hengshan.business.OrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders by status and paying an unpaid order later (the payment stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends OrdersTestBase {

    @Test
    public void theRefundTabListsTheOrdersInRefundStates() throws Exception {
        login();
        final OrderMainActivity activity = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        show(activity, 105);
        assertTrue(until(new Cond() {
            public boolean ok() {
                return !rows(activity, 105).isEmpty();
            }
        }));
        // the refund tab: under review, refunded, rejected
        for (OrderListBean o : rows(activity, 105)) {
            assertTrue(o.getStatus(), java.util.Arrays.asList("105", "106", "107", "108").contains(o.getStatus()));
        }
        // tapping an order opens its detail with the ticket check code
        OrderListBean first = rows(activity, 105).get(0);
        tap(shown(list(activity, 105), 0).findViewById(R.id.tv_business_name));
        final android.app.Activity detail = Robolectric.buildActivity(com.ly.hengshan.business.OrderDetailActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        final String check = order(first.getId()).getString("check_num");
        assertTrue(until(new Cond() {
            public boolean ok() {
                return check.equals(((android.widget.TextView) detail.findViewById(R.id.tv_order_check)).getText().toString());
            }
        }));
    }

    @Test
    public void payingAnUnpaidOrderLaterLeavesItUnpaid() throws Exception {
        login();
        final OrderMainActivity activity = Robolectric.buildActivity(OrderMainActivity.class)
                .setup().get();
        show(activity, 101);
        assertTrue(until(new Cond() {
            public boolean ok() {
                return !rows(activity, 101).isEmpty();
            }
        }));
        // an unpaid order paid by Alipay (pay_type 1)
        int at = 0;
        while (!"1".equals(rows(activity, 101).get(at).getPay_type())) at++;
        OrderListBean unpaid = rows(activity, 101).get(at);
        TextView pay = (TextView) shown(list(activity, 101), at).findViewById(R.id.btn_pj);
        assertEquals("去支付", pay.getText().toString());
        tap(pay);
        assertTrue(until(new Cond() {
            public boolean ok() {
                return "用户取消".equals(toast());
            }
        }));
        assertEquals("101", order(unpaid.getId()).getString("status"));
    }

    /** Opens the tab of this status, as the user taps it (a page loads when it is shown; the pager ends on it). */
    static void show(OrderMainActivity a, int status) {
        int tab = java.util.Arrays.asList(0, 101, 102, 104, 105).indexOf(status);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(tab, false);
    }

    static ListView list(OrderMainActivity a, int status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments().getInt("order_status") == status) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
            }
        }
        throw new AssertionError("no page " + status);
    }

    /** The row of this order as the list shows it, scrolled to the top of the list as a user scrolls it. */
    static View shown(ListView lv, int at) {
        lv.setSelection(at + lv.getHeaderViewsCount());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return lv.getChildAt(at + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    static ListAdapter adapter(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** The rows the order page of this status shows. */
    static List<OrderListBean> rows(OrderMainActivity a, int status) {
        List<OrderListBean> out = new ArrayList<OrderListBean>();
        ListAdapter ad = adapter(list(a, status));
        for (int i = 0; i < ad.getCount(); i++) out.add((OrderListBean) ad.getItem(i));
        return out;
    }
}
