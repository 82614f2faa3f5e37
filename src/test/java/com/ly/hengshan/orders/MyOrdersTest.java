package com.ly.hengshan.orders;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.OrderListBean;
import com.ly.hengshan.business.OrderMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends OrdersTestBase {

    @Test
    public void unpaidTabListsTheUnpaidOrder() throws Exception {
        login();
        final OrderMainActivity activity = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vPager)).setCurrentItem(1);
        assertTrue(until(new Cond() {
            public boolean ok() {
                return !rows(activity, 101).isEmpty();
            }
        }));
        assertEquals("101", rows(activity, 101).get(0).getStatus());
    }

    /** The rows the order page of this status shows. */
    static java.util.List<OrderListBean> rows(OrderMainActivity a, int status) {
        java.util.List<OrderListBean> out = new java.util.ArrayList<OrderListBean>();
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments().getInt("order_status") == status) {
                ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
                android.widget.ListAdapter ad = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
                for (int i = 0; i < ad.getCount(); i++) out.add((OrderListBean) ad.getItem(i));
            }
        }
        return out;
    }
}
