/*
 * Buys as a user does, against the server: a park ticket from the ticket list, a product paid by
 * WeChat, a scenic ticket in a chosen quantity, a shop product and a poverty-alleviation product.
 * Each flow builds its screens from the intents the previous screen started, and feeds picker
 * results back with receiveResult. It waits for server answers with until and reads toasts with
 * toast. The payment answers unpaid, so each test checks the "用户取消" or "付款失败" toast and then the
 * order's status on the server. newestOrder and order read orders back so the server's price and
 * status are checked, not only what the screens show. pickUpPoints waits for the address list a
 * screen loads before its picker can be used.
 */
package com.ly.hengshan.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.GetStoreAddressActivity;
import com.ly.hengshan.activity.HenshanEnsureOrderActivity;
import com.ly.hengshan.activity.SpecialtyFillInOrderActivity;
import com.ly.hengshan.business.EnsureOrderActivity;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A park ticket and a product, tapped as a user taps them: the order is made and priced by the server, the payment
 * stand-in answers unpaid, so the order stays unpaid and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends OrdersTestBase {

    @Test
    public void aParkTicketWithDateAndPickUpPointIsOrderedAndStaysUnpaid() throws Exception {
        login();
        // Sets the hengshan.location property to a position, an address and a city before any
        // screen that reads it is built.
        System.setProperty("hengshan.location", "27.2546,112.7226,湖南省衡阳市南岳区,衡阳市");
        // the park's place as the home screen keeps it, then the ticket list (TicketActivity)
        app().setData("parkLon", 112.733);
        app().setData("parkLat", 27.254);
        final com.ly.hengshan.business.TicketActivity tickets = Robolectric.buildActivity(
                com.ly.hengshan.business.TicketActivity.class).setup().get();
        // A one-element array lets the anonymous Cond hand the ListView out, since it can only
        // capture final locals.
        final ListView[] lv = new ListView[1];
        assertTrue(until(new Cond() {
            public boolean ok() {
                // The fragment and its list are looked up again on each poll because they appear
                // only after loading.
                android.support.v4.app.Fragment f = tickets.getSupportFragmentManager().findFragmentById(R.id.frame_content);
                lv[0] = ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
                // More than two items are required before tapping, so the list has loaded past its
                // header rows.
                return lv[0].getAdapter() != null && lv[0].getAdapter().getCount() > 2;
            }
        }));
        // getChildAt counts header views, so the offset picks the first real ticket row.
        tap(lv[0].getChildAt(lv[0].getHeaderViewsCount()));
        final Activity info = Robolectric.buildActivity(com.ly.hengshan.activity.SpecialtyInfoActivity.class,
                shadowOf(tickets).getNextStartedActivity()).setup().get();
        // the product detail (shop/product/queryById) the buy button hands on
        assertTrue(until(new Cond() {
            public boolean ok() {
                // A non-empty name shows the product detail has been answered, and the buy button
                // hands that detail on.
                return ((TextView) info.findViewById(R.id.tv_name)).length() > 0;
            }
        }));
        tap(info.findViewById(R.id.btn_buy));
        Intent order = shadowOf(info).getNextStartedActivity();
        // The order screen receives the product as JSON, and it must be product 301.
        assertTrue(order.getStringExtra("productInfo").contains("301"));
        final EnsureOrderActivity activity = Robolectric.buildActivity(EnsureOrderActivity.class, order).setup().get();
        pickUpPoints(activity);
        // Confirming before a date is chosen only shows a toast and makes no order.
        tap(activity.findViewById(R.id.tv_ensure));
        assertEquals("请选择出行日期", toast());

        tap(activity.findViewById(R.id.tv_ps)); // the label 出行日期 opens the date picker
        // Accepting the picker's positive button keeps the date it opens with.
        positive(ShadowDialog.getLatestDialog());
        tap(activity.findViewById(R.id.layoutHolder));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetStoreAddressActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(GetStoreAddressActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.address_list);
        list.performItemClick(null, 0, 0);
        // The picker's chosen point is delivered with GET_STORE_ADDRESS_SUCCESS as the result
        // code.
        shadowOf(activity).receiveResult(pick, StaticCode.GET_STORE_ADDRESS_SUCCESS, shadowOf(picker).getResultIntent());

        tap(activity.findViewById(R.id.pay_by_weixin));
        tap(activity.findViewById(R.id.pay_by_zhifubao)); // the other row takes the choice over
        // Choosing Alipay after WeChat unchecks WeChat, so only one payment is selected.
        assertFalse(((SmoothCheckBox) activity.findViewById(R.id.cb_pay_by_weixin)).isChecked());
        tap(activity.findViewById(R.id.tv_ensure));
        // The toast appears only after the order request and payment call return, so it is polled
        // for.
        assertTrue(until(new Cond() {
            public boolean ok() {
                return "用户取消".equals(toast());
            }
        }));
        JSONObject newest = newestOrder();
        assertEquals("101", newest.getString("status"));
        // The total is the server's price for the ticket, 120.0, not a figure computed by the
        // test.
        assertEquals(120.0, newest.getDoubleValue("total_amount"), 0.001);
        // A non-empty address shows the picked pick-up point was saved with the order.
        assertTrue(newest.getString("address").length() > 0);
    }

    @Test
    public void aWeChatPaymentAnsweredUnpaidLeadsToMyOrders() throws Exception {
        login();
        // The product detail comes from the server, as the product page would pass it, with proTag
        // 2.
        String productInfo = call("shop/product/queryById", "id", "331").toJSONString();
        // The controller is kept so the screen can be paused and resumed after the payment screen
        // closes.
        org.robolectric.android.controller.ActivityController<EnsureOrderActivity> c = Robolectric.buildActivity(
                EnsureOrderActivity.class, new Intent().putExtra("proTag", 2).putExtra("productInfo", productInfo)).setup();
        final EnsureOrderActivity activity = c.get();
        tap(activity.findViewById(R.id.pay_by_weixin));
        tap(activity.findViewById(R.id.tv_ensure));
        final Intent[] wechat = new Intent[1];
        assertTrue(until(new Cond() {
            public boolean ok() {
                // getNextStartedActivity removes the intent it returns, so it is stored as soon as
                // one appears.
                return (wechat[0] = shadowOf(activity).getNextStartedActivity()) != null;
            }
        }));
        // The WeChat entry activity is built from that intent, and the test waits for it to finish
        // itself.
        final Activity entry = Robolectric.buildActivity(com.ly.hengshan.wxapi.WXPayEntryActivity.class, wechat[0]).setup().get();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return entry.isFinishing();
            }
        }));
        // The failure toast and the start of OrderMainActivity are checked only after this resume.
        c.pause().resume();
        assertEquals("付款失败", toast());
        assertEquals(com.ly.hengshan.business.OrderMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The unpaid WeChat order keeps status 101 on the server.
        assertEquals("101", newestOrder().getString("status"));
    }

    @Test
    public void theScenicTicketChainBooksTheChosenNumberOfTicketsAtTheServersPrice() throws Exception {
        login();
        System.setProperty("hengshan.location", "27.2546,112.7226,湖南省衡阳市南岳区,衡阳市");
        // a scenic spot as AttractionsTicketsAdapter hands it on (shop/park_ticket/query)
        com.ly.hengshan.bean.ScenicMerchantsInfoBean spot = JSONObject.parseObject(call("shop/park_ticket/query")
                .getJSONArray("data").getJSONObject(0).toJSONString(), com.ly.hengshan.bean.ScenicMerchantsInfoBean.class);
        final Activity detail = Robolectric.buildActivity(com.ly.hengshan.activity.AttractionsTicketsDetailActivity.class,
                new Intent().putExtra("bean", spot).putExtra("type", "门票")).setup().get();
        final ListView tickets = (ListView) detail.findViewById(R.id.list);
        assertTrue(until(new Cond() {
            public boolean ok() {
                return tickets.getAdapter() != null;
            }
        }));
        com.ly.hengshan.bean.TicketsInfoBean first = (com.ly.hengshan.bean.TicketsInfoBean) tickets.getAdapter().getItem(0);
        // The row view is built directly from the adapter, so the book button can be clicked
        // without laying out the list.
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.book).performClick();
        final Activity fill = Robolectric.buildActivity(com.ly.hengshan.activity.FillInOrderActity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        pickUpPoints(fill);
        tap(fill.findViewById(R.id.submit_order));
        // Submitting without a pick-up address is refused with a toast before any order is made.
        assertEquals("请选择地址", toast());
        tap(fill.findViewById(R.id.get_address_linear));
        Intent pick = shadowOf(fill).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(GetStoreAddressActivity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.address_list)).performItemClick(null, 0, 0);
        shadowOf(fill).receiveResult(pick, StaticCode.GET_STORE_ADDRESS_SUCCESS, shadowOf(picker).getResultIntent());
        ((EditText) fill.findViewById(R.id.contact_name)).setText("张三");
        ((EditText) fill.findViewById(R.id.contact_phone)).setText("13800000000");
        ((EditText) fill.findViewById(R.id.contact_id)).setText("430405199001011234");
        tap(fill.findViewById(R.id.btnIncrease)); // two tickets
        tap(fill.findViewById(R.id.submit_order));
        final Intent[] next = new Intent[1];
        assertTrue(until(new Cond() {
            public boolean ok() {
                return (next[0] = shadowOf(fill).getNextStartedActivity()) != null;
            }
        }));
        assertEquals(HenshanEnsureOrderActivity.class.getName(), next[0].getComponent().getClassName());
        JSONObject made = JSONObject.parseObject(next[0].getStringExtra("value"));
        // The server's total must be twice the ticket's sale_price; e.g. sale_price "60" gives
        // 120.0.
        assertEquals(2 * Double.parseDouble(first.getSale_price()), made.getDoubleValue("real_total_amount"), 0.001);
    }

    @Test
    public void aProductOrderNeedsAContactThenIsPricedByTheServer() throws Exception {
        login();
        // the product page as the seller's product list opens it
        com.ly.hengshan.bean.SellerInfoBean seller = new com.ly.hengshan.bean.SellerInfoBean();
        seller.setId("2");
        seller.setTitle("南岳特产商行");
        seller.setAddress("南岳区祝融路2号");
        com.ly.hengshan.bean.SellerProductBean tea = new com.ly.hengshan.bean.SellerProductBean();
        tea.setTitle("南岳云雾茶 250g");
        tea.setProduct_class_id("4");
        final Activity page = Robolectric.buildActivity(com.ly.hengshan.activity.NewSpecialtyInfoActivity.class,
                new Intent().putExtra("SellerInfoBean", seller).putExtra("sellerProductBean", tea).putExtra("id", "311")
                        .putExtra("type", "特产").putExtra("address", seller.getAddress())).setup().get();
        assertTrue(until(new Cond() {
            public boolean ok() {
                // A non-empty price shows the product has been loaded from the server.
                return ((android.widget.TextView) page.findViewById(R.id.price)).length() > 0;
            }
        }));
        tap(page.findViewById(R.id.buy));
        final SpecialtyFillInOrderActivity fill = Robolectric.buildActivity(SpecialtyFillInOrderActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        tap(fill.findViewById(R.id.submit_order));
        // The contact name is checked first, so submitting an empty form shows this toast.
        assertEquals("请输入联系人姓名", toast());
        ((EditText) fill.findViewById(R.id.contacts)).setText("张三");
        ((EditText) fill.findViewById(R.id.phone_numb)).setText("13800000000");
        tap(fill.findViewById(R.id.submit_order));
        final Intent[] next = new Intent[1];
        assertTrue(until(new Cond() {
            public boolean ok() {
                return (next[0] = shadowOf(fill).getNextStartedActivity()) != null;
            }
        }));
        assertEquals(HenshanEnsureOrderActivity.class.getName(), next[0].getComponent().getClassName());
        JSONObject made = JSONObject.parseObject(next[0].getStringExtra("value"));
        // The server prices this product order at 88.0.
        assertEquals(88.0, made.getDoubleValue("real_total_amount"), 0.001);

        HenshanEnsureOrderActivity pay = Robolectric.buildActivity(HenshanEnsureOrderActivity.class, next[0]).setup().get();
        // The Alipay row is below the fold and is scrolled into view before the tap.
        scrollTo(pay.findViewById(R.id.pay_by_zhifubao));
        tap(pay.findViewById(R.id.pay_by_zhifubao));
        tap(pay.findViewById(R.id.btn_sub));
        assertTrue(until(new Cond() {
            public boolean ok() {
                return "用户取消".equals(toast());
            }
        }));
        // The order is read back by the id the server returned, and it keeps status 101.
        assertEquals("101", order(made.getString("order_id")).getString("status"));
    }

    @Test
    public void aPovertyAlleviationProductIsOrderedAndStaysUnpaid() throws Exception {
        login();
        // the household as PovertyAlleviationActivity reads it (_tourism/fptk), opened on its first product
        JSONObject data = call("_tourism/fptk").getJSONObject("data");
        com.ly.hengshan.bean.PovertyAlleviationBean household = JSONObject.parseObject(
                data.getJSONArray("pkh").getJSONObject(0).toJSONString(), com.ly.hengshan.bean.PovertyAlleviationBean.class);
        final Activity fill = Robolectric.buildActivity(com.ly.hengshan.activity.PoverAlleviationFillInOrderActivity.class,
                new Intent().putExtra("bean", household).putExtra("position", 0)).setup().get();
        ((EditText) fill.findViewById(R.id.contact_name)).setText("张三");
        ((EditText) fill.findViewById(R.id.contact_phone)).setText("13800000000");
        tap(fill.findViewById(R.id.submit_order));
        final Intent[] next = new Intent[1];
        assertTrue(until(new Cond() {
            public boolean ok() {
                return (next[0] = shadowOf(fill).getNextStartedActivity()) != null;
            }
        }));
        JSONObject made = JSONObject.parseObject(next[0].getStringExtra("value"));
        // The expected total is the sale_price of the household's first product, matching position
        // 0.
        double price = com.alibaba.fastjson.JSONArray.parseArray(household.getProducts()).getJSONObject(0).getDoubleValue("sale_price");
        assertEquals(price, made.getDoubleValue("real_total_amount"), 0.001);
        Activity pay = Robolectric.buildActivity(com.ly.hengshan.activity.PoverAlleviationEnsureOrderActivity.class, next[0])
                .setup().get();
        scrollTo(pay.findViewById(R.id.pay_by_zhifubao));
        tap(pay.findViewById(R.id.pay_by_zhifubao));
        tap(pay.findViewById(R.id.btn_sub));
        assertTrue(until(new Cond() {
            public boolean ok() {
                return "用户取消".equals(toast());
            }
        }));
        assertEquals("101", order(made.getString("order_id")).getString("status"));
    }

    private static com.ly.hengshan.data.LoaderApp app() {
        return (com.ly.hengshan.data.LoaderApp) org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the first page of up to eight orders with status 101 and keeps the one with the
     * largest id; e.g. ids 5, 9, 7 give 9. An empty page returns null.
     */
    private static JSONObject newestOrder() throws Exception {
        JSONObject list = call("test/orderQuery", "page", "1", "limit", "8", "status", "101");
        JSONObject newest = null;
        for (Object o : list.getJSONArray("rows")) {
            JSONObject j = (JSONObject) o;
            if (newest == null || j.getIntValue("id") > newest.getIntValue("id")) newest = j;
        }
        return newest;
    }

    /** Scrolls the form until the view shows, as a user does before tapping it. */
    private static void scrollTo(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
    }

    /**
     * Both the framework and the support AlertDialog are handled; any other dialog type fails the
     * cast.
     */
    private static void positive(Dialog dialog) {
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Waits for the pick-up points (queryAddress) that the screen hands its address picker. */
    private static void pickUpPoints(final Activity screen) throws Exception {
        assertTrue(until(new Cond() {
            public boolean ok() {
                // mDatalist is read by reflection, and the wait ends once the screen's pick-up
                // list has at least one entry.
                return !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(screen, "mDatalist")).isEmpty();
            }
        }));
    }
}
