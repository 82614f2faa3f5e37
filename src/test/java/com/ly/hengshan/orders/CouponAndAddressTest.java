/*
 * Drives the coupon picker and the delivery-address screens under Robolectric, against the server
 * that OrdersTestBase queries, after signing in the seeded user. The coupons helper builds a
 * CouponActivity, waits until its pull-to-refresh list holds real rows, and returns the activity
 * with the adapter unwrapped from its HeaderViewListAdapter. The checkout helper builds an
 * EnsureOrderActivity from the server's record of product 311. Each test takes the intents a
 * screen starts, builds the next activity from them by hand and feeds results back with
 * receiveResult, so taps, builds and result deliveries must follow the user's order. Addresses are
 * checked both on screen and by querying the server directly.
 */
package com.ly.hengshan.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.AddressInfoActivity;
import com.ly.hengshan.activity.AddressListActivity;
import com.ly.hengshan.activity.CouponActivity;
import com.ly.hengshan.activity.SelectProvinceActivity;
import com.ly.hengshan.bean.CouponBean;
import com.ly.hengshan.business.EnsureOrderActivity;
import com.ly.hengshan.utils.StaticCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons (all, and the one usable at checkout) and delivery addresses (from the checkout: add, then delete). */
@RunWith(RobolectricTestRunner.class)
public class CouponAndAddressTest extends OrdersTestBase {

    @Test
    public void checkoutOffersOnlyTheUsableCouponsAndNoCouponRestoresTheTotal() throws Exception {
        // login() puts the user and its session id on the LoaderApp before any screen is built.
        login();
        Bundle key = new Bundle();
        // START_ALL_COUPON under "search_coupon_key" asks for the full coupon list, which is later
        // compared with the narrower list the checkout offers.
        key.putInt(StaticCode.START_COUNPON_TAG, StaticCode.START_ALL_COUPON);
        final ListAdapter all = coupons(new Intent().putExtra("search_coupon_key", key)).second;

        // the checkout of the tea (class 4, 88 yuan): its coupon row opens the coupons usable there
        EnsureOrderActivity checkout = checkout();
        // Under Robolectric the tap only records the started intent and launches nothing, so the
        // next lines fetch that intent and build the picker from it.
        tap(checkout.findViewById(R.id.layout_coupon));
        Intent open = shadowOf(checkout).getNextStartedActivity();
        android.util.Pair<CouponActivity, ListAdapter> pick = coupons(open);
        // The checkout's picker must hold exactly one coupon, id "2", while the full list holds
        // more than one; together these show the checkout filters the coupons.
        assertEquals(1, pick.second.getCount());
        assertTrue(all.getCount() > 1);
        assertEquals("2", ((CouponBean) pick.second.getItem(0)).getId());
        ListView lv = ((PullToRefreshListView) pick.first.findViewById(R.id.list_view)).getRefreshableView();
        // performItemClick takes ListView positions, which count header views, so with the
        // pull-to-refresh header at 0 the only coupon sits at position 1.
        lv.performItemClick(null, 1, 1);
        assertEquals(StaticCode.SELECT_COUPON_SUCCESS, shadowOf(pick.first).getResultCode());
        // The picker's result is handed to the checkout with the same intent that opened it, so
        // onActivityResult matches the request it started.
        shadowOf(checkout).receiveResult(open, StaticCode.SELECT_COUPON_SUCCESS, shadowOf(pick.first).getResultIntent());
        assertEquals("10", ((TextView) checkout.findViewById(R.id.coupon_money)).getText().toString());
        // Worked example: the 88-yuan tea less the 10-yuan coupon gives 78, which is shown as the
        // float text "78.0".
        assertEquals("78.0", ((TextView) checkout.findViewById(R.id.tv_amount)).getText().toString());

        // the coupon row again, and no coupon after all
        tap(checkout.findViewById(R.id.layout_coupon));
        Intent again = shadowOf(checkout).getNextStartedActivity();
        CouponActivity none = coupons(again).first;
        tap(none.findViewById(R.id.cancel_use_coupon));
        // The result code is passed as SELECT_COUPON_SUCCESS rather than read from the picker; the
        // intent set by the cancel button carries the no-coupon choice, and the total returns to
        // 88.0.
        shadowOf(checkout).receiveResult(again, StaticCode.SELECT_COUPON_SUCCESS, shadowOf(none).getResultIntent());
        assertEquals("88.0", ((TextView) checkout.findViewById(R.id.tv_amount)).getText().toString());
    }

    /**
     * The rows arrive from a request answered off the main thread, so the helper polls with
     * until(). It counts past the header and footer views so that the pull-to-refresh decorations
     * alone do not pass. It returns the wrapped adapter, whose getItem(0) is the first CouponBean
     * rather than a header.
     */
    private static android.util.Pair<CouponActivity, ListAdapter> coupons(Intent intent) throws Exception {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.list_view)).getRefreshableView();
        // the list gets its adapter when the coupons' answer comes
        assertTrue(until(new Cond() {
            public boolean ok() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount();
            }
        }));
        // The unwrapped adapter indexes coupons from 0, unlike the ListView positions used for
        // clicks.
        return android.util.Pair.create(a, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter());
    }

    /** The order screen as the product page's buy opens it, for the tea (shipped, so with an address row). */
    private static EnsureOrderActivity checkout() throws Exception {
        // The product record is fetched first and passed as JSON text in productInfo with proTag
        // 2, as the product page's buy opens it. The screen counts as ready only once orderName
        // has text, which it fills after its own request.
        String info = call("shop/product/queryById", "id", "311").toJSONString();
        final EnsureOrderActivity a = Robolectric.buildActivity(EnsureOrderActivity.class,
                new Intent().putExtra("proTag", 2).putExtra("productInfo", info)).setup().get();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return ((TextView) a.findViewById(R.id.orderName)).length() > 0;
            }
        }));
        return a;
    }

    @Test
    public void anAddressIsAddedWithARegionThenDeleted() throws Exception {
        login();
        // The count is taken before adding, so the later checks are relative and hold whatever
        // addresses earlier runs left on the server.
        int before = addresses().size();
        // the checkout's address row opens the address list
        EnsureOrderActivity checkout = checkout();
        // The order name shows the recipient of the seeded user's delivery address.
        assertEquals("张三", ((TextView) checkout.findViewById(R.id.orderName)).getText().toString());
        tap(checkout.findViewById(R.id.layout_address));
        Intent open = shadowOf(checkout).getNextStartedActivity();
        // addressTag 1 is what the checkout sets when it opens the address list.
        assertEquals(1, open.getIntExtra("addressTag", 0));
        final AppCompatActivity list = Robolectric.buildActivity(AddressListActivity.class, open).setup().get();
        list.findViewById(R.id.btn_add_addr).performClick();
        final AddressInfoActivity add = Robolectric.buildActivity(AddressInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1380000");
        // The first phone number has only 7 digits, so saving is refused with a toast and the
        // screen stays open; the 11-digit number set next is accepted.
        add.findViewById(R.id.next).performClick();
        assertEquals("请输入正确的手机号码", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");
        add.findViewById(R.id.et_ss).performClick();
        Intent region = shadowOf(add).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectProvinceActivity.class, region).setup().get();
        // Three item clicks at position 0 pick the first entry at each level. The saved address
        // text is later expected to begin with the chosen province, city and district.
        for (int i = 0; i < 3; i++) {
            ((ListView) picker.findViewById(R.id.region_list)).performItemClick(null, 0, 0);
        }
        // As with the coupons, the picker's own result code and intent are delivered to the form
        // by hand.
        shadowOf(add).receiveResult(region, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) add.findViewById(R.id.et_address_info)).setText("祝融路1号");
        // Saving posts the address and finishes the form only when the answer comes, hence the
        // wait on isFinishing.
        add.findViewById(R.id.next).performClick();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return add.isFinishing();
            }
        }));
        JSONArray now = addresses();
        assertEquals(before + 1, now.size());
        // The new address is taken to be the last row of the server's list.
        com.alibaba.fastjson.JSONObject added = now.getJSONObject(now.size() - 1);
        assertTrue(added.getString("address_txt").startsWith("湖南省衡阳市南岳区"));

        // the list's edit button opens the address; delete removes it
        final ListView lv = addressList(list);
        // Waits until the list fragment's own request shows one row more than before.
        until(new Cond() {
            public boolean ok() {
                return lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == before + 1;
            }
        });
        ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Index before is the last row, the one just added. getView builds that row directly, so
        // its edit layout can be clicked without scrolling the list.
        ad.getView(before, null, lv).findViewById(R.id.layoutEdit).performClick();
        final AddressInfoActivity edit = Robolectric.buildActivity(AddressInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Delete finishes the edit screen after the server answers, and the server's count then
        // returns to its starting value.
        edit.findViewById(R.id.tv_del).performClick();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return edit.isFinishing();
            }
        }));
        assertEquals(before, addresses().size());
    }

    private static ListView addressList(AppCompatActivity a) {
        // The list lives in a fragment placed in frame_content, so it is found through the
        // fragment's view and not the activity's.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        return ((PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    private static JSONArray addresses() throws Exception {
        // userid "1" is the id these tests use for the signed-in seeded user.
        return call("user_deliver_address/query", "userid", "1").getJSONArray("rows");
    }
}
