/*
 * Robolectric tests that walk the shop screens the way a user reaches them: each activity starts
 * from the intent the previous screen recorded, and the checks read what its lists show and which
 * screen it opens next. Answers arrive asynchronously on the main looper, so checks on loaded data
 * go through until. titles reads the current adapter, while row returns the laid-out row so taps
 * hit an on-screen view. seller and login make their own requests first to get the data a screen
 * expects in its intent or on the app.
 */
package com.ly.hengshan.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.HotelListActivity;
import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.CommentActivity;
import com.ly.hengshan.activity.MallListActivity;
import com.ly.hengshan.activity.NewMallListActivity;
import com.ly.hengshan.activity.NewSpecialtyInfoActivity;
import com.ly.hengshan.activity.PoverAlleviationFillInOrderActivity;
import com.ly.hengshan.activity.PovertyAlleviationActivity;
import com.ly.hengshan.activity.PovertyAlleviationDetialActivity;
import com.ly.hengshan.activity.ProductListActivity;
import com.ly.hengshan.activity.SearchActivity;
import com.ly.hengshan.activity.SearchListActivity;
import com.ly.hengshan.activity.SonglujieActivity;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.activity.SpecialtyListActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.wdp.HotelListItemActivity;
import com.ly.hengshan.activity.basic.wdp.MallActivity;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.business.EnsureOrderActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's jobs, each started as the app starts it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends ServerTestBase {

    @After
    public void noFix() {
        // System properties last for the whole JVM, so the fixed position a test sets is removed
        // before later tests run.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    /** Runs the main looper, where the answers arrive, until the check holds (10 s at most). */
    private static void until(Callable<Boolean> check) throws Exception {
        // The check runs before each wait, so a true condition costs no sleep; 500 rounds of idle
        // plus 20 ms give the 10 s bound, and the final assert turns a timeout into a failure.
        for (int i = 0; i < 500 && !check.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", check.call());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static ListView list(Activity a) {
        // The pull-to-refresh widget wraps a plain ListView; the helpers read adapter and header
        // counts from that inner list.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The titles of the rows the list shows, headers left out. */
    private static List<String> titles(Activity a) {
        ListView lv = list(a);
        List<String> out = new ArrayList<String>();
        // A null adapter ends the loop, so a list still waiting for data yields an empty list;
        // items of other types, headers included, add nothing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof SellerInfoBean) out.add(((SellerInfoBean) o).getTitle());
            if (o instanceof SellerProductBean) out.add(((SellerProductBean) o).getTitle());
            // Fully qualified because the fastjson JSONObject holds the simple name; a row without
            // "title" adds an empty string.
            if (o instanceof org.json.JSONObject) out.add(((org.json.JSONObject) o).optString("title"));
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Each call pops one recorded start and returns null once none are left, which the last
        // test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A seller as the mall list hands it on. */
    private static SellerInfoBean seller(final String tag, String title) throws Exception {
        // Page 1, eight rows, of the given category; the match is taken from the "rows" array of
        // the JSON under "value", and a title not on that page fails with an AssertionError naming
        // it.
        Bundle b = answer(new Request() {
            public void send(Handler h) {
                AppApi.searchMallListBySort("", 1, 8, "202", null, null, tag, h, 0);
            }
        });
        for (SellerInfoBean s : JSON.parseArray(JSON.parseObject(b.getString("value")).getString("rows"), SellerInfoBean.class)) {
            if (s.getTitle().equals(title)) return s;
        }
        throw new AssertionError(title);
    }

    private static void login() throws Exception {
        Bundle b = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin("13800000000", "123456", h, 0);
            }
        });
        JSONObject value = JSON.parseObject(b.getString("value"));
        // The session id sits beside "data", not inside it, so it is copied onto the bean; the
        // round trip through JSON then hands the app a fastjson JSONObject.
        UserInfoBean user = JSONObject.parseObject(value.getString("data"), UserInfoBean.class);
        user.setSession_id(value.getString("session_id"));
        ((LoaderApp) RuntimeEnvironment.getApplication()).setUser(JSONObject.parseObject(JSON.toJSONString(user)));
    }

    /**
     * The latest dialog must be a support AlertDialog or the cast fails; the idle runs what the
     * click posts before the caller reads the started intent.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String page(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** A mall tile lists its category's sellers, nearest first, then by the tab chosen; a seller opens its page. */
    @Test
    public void mallTileListsItsSellersSortedByTheChosenTab() throws Exception {
        // Gives the location client a fixed position, removed again by noFix, so the nearest-first
        // order is the same on every run.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "27.2521,112.7311,南岳区,衡阳市");
        MallActivity mall = start(MallActivity.class, intent(MallActivity.class));
        mall.onClick(mall.findViewById(R.id.hotel));
        Intent open = next(mall);
        assertEquals(MallListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("酒店", open.getStringExtra("mall_title"));

        final MallListActivity a = start(MallListActivity.class, open);
        // Waiting on the size first means the order is asserted on the settled list, not a partial
        // one; after the tab change, the wait on the new first row does the same.
        until(() -> titles(a).size() == 3);
        assertEquals(Arrays.asList("南岳山水大酒店", "南岳快捷宾馆", "祝融峰景观酒店"), titles(a));
        a.findViewById(R.id.tab_credit).performClick();
        until(() -> titles(a).get(0).equals("祝融峰景观酒店"));
        assertEquals(Arrays.asList("祝融峰景观酒店", "南岳山水大酒店", "南岳快捷宾馆"), titles(a));

        ListView lv = list(a);
        // getView with a null convertView inflates a fresh row for the first data position, just
        // past the headers, and the click runs that row's own hotel_bg listener.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.hotel_bg).performClick();
        Intent page = next(a);
        assertEquals(ProductListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("祝融峰景观酒店", page.<SellerInfoBean>getParcelableExtra("SellerInfoBean").getTitle());

        // 特产: a tap on the row 南岳特产商行 where the list shows it opens the seller's page
        tap(mall.findViewById(R.id.specialty));
        final NewMallListActivity s = start(NewMallListActivity.class, next(mall));
        until(() -> titles(s).contains("南岳特产商行"));
        // Unlike getView above, row returns the view the list laid out, so the tap reaches the
        // listener bound to the visible row.
        tap(row(s, "南岳特产商行").findViewById(R.id.item_layout));
        assertEquals("南岳特产商行", next(s).<SellerInfoBean>getParcelableExtra("SellerInfoBean").getTitle());
    }

    /** The row of that title as the list lays it out on the screen, scrolled to as a user scrolls the list. */
    private static View row(Activity a, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = list(a);
        // Adapter positions count headers: with one header and the title at index 4 among the data
        // rows, the position is 5. A title not found gives index -1.
        int position = lv.getHeaderViewsCount() + titles(a).indexOf(title);
        // Only a row below the visible range is scrolled to; the second idle lays it out after
        // setSelection.
        if (position > lv.getLastVisiblePosition()) {
            lv.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Children are indexed from the first visible position: position 5 with first visible 3 is
        // child 2, so the row must not lie above the visible range.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** A seller's page lists its products by class, dials the seller and opens its comments. */
    @Test
    public void sellerPageListsProductsByClassDialsAndOpensComments() throws Exception {
        // The bean comes from the category listing, so the page gets it complete, comment_url
        // included.
        SellerInfoBean seller = seller("特产", "南岳特产商行");
        final ProductListActivity a = start(ProductListActivity.class,
                intent(ProductListActivity.class).putExtra("SellerInfoBean", seller));
        FragmentTabHost tabs = (FragmentTabHost) a.findViewById(android.R.id.tabhost);
        assertEquals("特产", tabs.getCurrentTabTag());
        until(() -> titles(a).size() == 3);
        assertTrue(titles(a).contains("南岳云雾茶 250g"));

        // Position 1 matches the first title, so one header row precedes the products; the detail
        // receives the product as a Serializable extra.
        list(a).performItemClick(null, 1, 0);
        Intent detail = next(a);
        assertEquals(NewSpecialtyInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(titles(a).get(0), ((SellerProductBean) detail.getSerializableExtra("sellerProductBean")).getTitle());

        tabs.setCurrentTab(1);
        assertEquals("全部", tabs.getCurrentTabTag());
        until(() -> titles(a).equals(Arrays.asList("南岳特产礼盒")));

        // The dial intent is recorded only after confirm clicks the dialog's positive button; it
        // carries the seller's number as a tel: URI.
        a.findViewById(R.id.phone).performClick();
        confirm();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0734-5660002", dial.getDataString());

        a.findViewById(R.id.comment).performClick();
        Intent comments = next(a);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        CommentActivity c = start(CommentActivity.class, comments);
        // The WebView must load exactly comment_url, and page then fetches that URL itself to
        // check the review text is served there.
        assertEquals(seller.getComment_url(), shadowOf((WebView) c.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page(seller.getComment_url()).contains("茶叶很香"));
    }

    /** The hotel's own page (seller header, its rooms) opens a room's detail. */
    @Test
    public void hotelPageListsItsRoomsUnderTheSellerHeader() throws Exception {
        final HotelListItemActivity a = start(HotelListItemActivity.class,
                intent(HotelListItemActivity.class).putExtra("SellerInfoBean", seller("酒店", "南岳山水大酒店")));
        until(() -> titles(a).size() == 2);
        assertEquals(Arrays.asList("山景大床房", "豪华双床房"), titles(a));
        assertEquals("南岳山水大酒店", text(a, R.id.seller_title));
        // Item positions include the header rows, so position 2 is a room counted after them; the
        // detail opens by id with the category as "type".
        list(a).performItemClick(null, 2, 0);
        Intent detail = next(a);
        assertEquals(SpecialtyInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("341", detail.getStringExtra("id"));
        assertEquals("酒店", detail.getStringExtra("type"));
    }

    /** A product's detail; buying asks to log in first, then leads to the order screen. */
    @Test
    public void productDetailBuysAfterLogin() throws Exception {
        Intent open = intent(SpecialtyInfoActivity.class).putExtra("id", "331").putExtra("proTag", 2).putExtra("type", "美食");
        final SpecialtyInfoActivity a = start(SpecialtyInfoActivity.class, open);
        until(() -> text(a, R.id.tv_name).equals("南岳素斋套餐（双人）"));
        // Before login the buy button opens the login screen; once login has stored a user, the
        // same tap opens the order screen with the product serialised into "productInfo".
        tap(a.findViewById(R.id.btn_buy));
        assertEquals(UserLoginActivity.class.getName(), next(a).getComponent().getClassName());

        login();
        tap(a.findViewById(R.id.btn_buy));
        Intent order = next(a);
        assertEquals(EnsureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("productInfo").contains("南岳素斋套餐"));
    }

    /** Songlu street's tabs list the street's sellers of their category. */
    @Test
    public void songluStreetTabsListTheStreetsSellers() throws Exception {
        // A bare Activity serves as the context UIHelper starts from; its recorded intent then
        // starts the screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showSongLuJieActivity(home);
        final SonglujieActivity a = start(SonglujieActivity.class, next(home));
        until(() -> titles(a).equals(Arrays.asList("松麓书院文创")));
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        until(() -> titles(a).size() == 2);
        assertTrue(titles(a).containsAll(Arrays.asList("南岳特产商行", "松麓香铺")));
    }

    /** Search by a hot word, then by a typed keyword; then within a category. */
    @Test
    public void searchFindsSellersByHotWordAndKeyword() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showSearchActivity(home);
        final SearchActivity a = start(SearchActivity.class, next(home));
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.lv_hot_search);
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (((TextView) hot.getChildAt(i)).getText().toString().equals("酒店")) hot.getChildAt(i).performClick();
        }
        until(() -> titles(a).size() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.hot_search).getVisibility());

        ((TextView) a.findViewById(R.id.search_view)).setText("观日出");
        // Setting the text alone starts the search, with no button pressed; the wait ends when
        // only the one matching hotel is listed.
        until(() -> titles(a).equals(Arrays.asList("祝融峰景观酒店")));
        tap(row(a, "祝融峰景观酒店").findViewById(R.id.root_view));
        assertEquals("祝融峰景观酒店", next(a).<SellerInfoBean>getParcelableExtra("SellerInfoBean").getTitle());

        // over all classes, hotels and a 特产 seller: its row shows its own block alone
        final SearchActivity mixed = start(SearchActivity.class, intent(SearchActivity.class));
        ((TextView) mixed.findViewById(R.id.search_view)).setText("南岳");
        until(() -> titles(mixed).contains("南岳特产商行") && titles(mixed).contains("南岳山水大酒店"));
        View row = row(mixed, "南岳特产商行");
        assertEquals("南岳特产商行", ((TextView) row.findViewById(R.id.default_title)).getText().toString());
        // isShown also checks every ancestor, so the 特产 row shows its default block while its
        // hotel block stays hidden.
        assertTrue(row.findViewById(R.id.default_title).isShown());
        assertFalse(row.findViewById(R.id.hotel_item_title).isShown());

        // inside a category: the category's sellers matching the keyword
        final SearchListActivity in = start(SearchListActivity.class, intent(SearchListActivity.class).putExtra("mall_title", "酒店"));
        ((TextView) in.findViewById(R.id.search_view)).setText("快捷");
        // With 酒店 as "mall_title", the keyword 快捷 is matched only among that category's sellers.
        until(() -> titles(in).equals(Arrays.asList("南岳快捷宾馆")));
    }

    /** The poverty-alleviation shop: totals, households, a household's products, buying after login. */
    @Test
    public void povertyShopListsHouseholdsAndTheirProducts() throws Exception {
        final PovertyAlleviationActivity a = start(PovertyAlleviationActivity.class, intent(PovertyAlleviationActivity.class));
        until(() -> text(a, R.id.pkh_num).equals("2户"));
        ListView households = (ListView) a.findViewById(R.id.list);
        assertEquals(2, households.getAdapter().getCount());
        // the first household has one product: its row shows that product alone
        View row = households.getChildAt(0);
        // The row is a laid-out child rather than a fresh getView, so its visibility is real; buy2
        // hidden means one product.
        assertFalse(row.findViewById(R.id.buy2).isShown());
        View buy = row.findViewById(R.id.buy1);
        // Scrolls the button's bounds onto the screen so the tap lands on a visible view.
        buy.requestRectangleOnScreen(new android.graphics.Rect(0, 0, buy.getWidth(), buy.getHeight()), true);
        tap(buy);
        assertEquals(UserLoginActivity.class.getName(), next(a).getComponent().getClassName());
        tap(row.findViewById(R.id.pkh_name));
        Intent open = next(a);
        assertEquals(PovertyAlleviationDetialActivity.class.getName(), open.getComponent().getClassName());

        PovertyAlleviationDetialActivity d = start(PovertyAlleviationDetialActivity.class, open);
        assertEquals("李大爷家", text(d, R.id.pkh_name));
        ListView products = (ListView) d.findViewById(R.id.list);
        assertEquals(1, products.getAdapter().getCount());
        // Logging in only now lets the earlier buy reach the login screen and this one the order
        // form.
        login();
        products.getAdapter().getView(0, null, products).findViewById(R.id.buy2).performClick();
        assertEquals(PoverAlleviationFillInOrderActivity.class.getName(), next(d).getComponent().getClassName());
    }

    /** The specialties list and the hotel list. */
    @Test
    public void specialtiesAndHotelsAreListed() throws Exception {
        final SpecialtyListActivity s = start(SpecialtyListActivity.class, intent(SpecialtyListActivity.class));
        // Position 1 opens a detail with proTag 2, the value productDetailBuysAfterLogin also
        // passes.
        until(() -> titles(s).size() == 3);
        list(s).performItemClick(null, 1, 0);
        Intent detail = next(s);
        assertEquals(SpecialtyInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("proTag", 0));

        final HotelListActivity h = start(HotelListActivity.class, intent(HotelListActivity.class));
        until(() -> titles(h).size() == 3);
    }

    /** Empty answers and missing data: an empty category, a seller without phone or comments, a store without reviews. */
    @Test
    public void emptyCategoryAndMissingSellerDataAreSaidSo() throws Exception {
        // The 购物 category has no sellers, so the loading text turns into 暂无数据 and the list stays
        // empty.
        final MallListActivity a = start(MallListActivity.class, intent(MallListActivity.class).putExtra("mall_title", "购物"));
        until(() -> text(a, R.id.tv_loading_show).equals("暂无数据"));
        assertTrue(titles(a).isEmpty());

        // Its comment page reports no reviews; phone and comment URL are then blanked to reach the
        // page's empty-data branches.
        SellerInfoBean bare = seller("酒店", "南岳快捷宾馆");
        assertTrue(page(bare.getComment_url()).contains("暂无评价"));
        bare.setPhone("");
        bare.setComment_url("");
        ProductListActivity p = start(ProductListActivity.class, intent(ProductListActivity.class).putExtra("SellerInfoBean", bare));
        p.findViewById(R.id.phone).performClick();
        assertEquals("该商家无联系方式", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.comment).performClick();
        assertEquals("无评价数据", ShadowToast.getTextOfLatestToast());
        // Both buttons answered with a toast only, so no activity was started.
        assertNull(next(p));
    }
}
