/*
 * Exercises the home screen and the screens it leads to against the test server, asserting on
 * views, started intents, dialogs and stored preferences. home builds the main activity and waits
 * until both the weather line and the notice line hold text. next reads the class of the most
 * recently started activity, and hintShown walks the view tree looking for a showcase view.
 * Several tests also call AppApi through answer to get the same server replies the screens use,
 * and derive their expected values from those replies instead of hard-coding them.
 */
package com.ly.hengshan.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.MoreActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.wdp.HengShanMainActivity;
import com.ly.hengshan.activity.masterBooking.HomeAllGridViewActivity;
import com.ly.hengshan.adapter.HomeGridAdapter;
import com.ly.hengshan.bean.HomeGridItemBean;
import com.ly.hengshan.business.TicketActivity;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.SPUtils;
import com.ly.hengshan.utils.UpdateManager;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.data.LoaderApp;
import org.robolectric.RuntimeEnvironment;
import com.ly.hengshan.view.AutoTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, one-time hints, all tiles, update check, double Back, recommend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

    /** The home screen as the splash opens it, with the park's answers and the first notice in. */
    private static HengShanMainActivity home() throws Exception {
        HengShanMainActivity home = Robolectric.buildActivity(HengShanMainActivity.class).setup().get();
        TextView weather = (TextView) home.findViewById(R.id.hengshan_wendu);
        TextView notice = (TextView) home.findViewById(R.id.xiaoxi_title);
        // Both lines must be filled, because the weather could arrive before the notice, and tests
        // that tap the notice or read the drawer need both to be in.
        idleUntil(() -> weather.length() > 0 && notice.length() > 0);
        return home;
    }

    private static String next(HengShanMainActivity home) {
        // Throws a NullPointerException when nothing was started, so each call has to follow a tap
        // that is expected to navigate.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Depth-first search of the view tree: it returns true as soon as any descendant is a
     * MaterialShowcaseView, and false for a leaf that isn't one.
     */
    private static boolean hintShown(View view) {
        if (view instanceof MaterialShowcaseView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hintShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Weather and notice from park/queryById; logged out, the drawer shows no badges and asks for login. */
    @Test
    public void homeShowsParkAndAsksLoginWhenLoggedOut() throws Exception {
        HengShanMainActivity home = home();
        assertEquals("12℃~21℃", ((TextView) home.findViewById(R.id.hengshan_wendu)).getText().toString());
        // The cast fails the test if the notice line is not an AutoTextView; its text is only
        // required to be non-empty, since notices come from the server.
        TextView notice = (AutoTextView) home.findViewById(R.id.xiaoxi_title);
        assertTrue(notice.getText().length() > 0);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // With no user set, the drawer shows the placeholder nickname and hides the order badge.
        assertEquals("昵称", ((TextView) home.findViewById(R.id.personal_center_name)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.order_check).getVisibility());
        // When logged out, orders redirect to login, while tickets open directly.
        home.findViewById(R.id.order).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(home));
        home.findViewById(R.id.lin_ticket).performClick();
        assertEquals(TicketActivity.class.getName(), next(home));
    }

    /** While the park can't be reached, the notice line does nothing and the notice button opens the notice list. */
    @Test
    public void noticesBeforeTheParkAnswers() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves a port with no listener;
        // setting it as the HTTP proxy port is how this test keeps the park from answering.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            HengShanMainActivity home = Robolectric.buildActivity(HengShanMainActivity.class).setup().get();
            // With no park answer, the notice line has no target, so tapping it starts nothing.
            home.findViewById(R.id.xiaoxi_title).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
            home.findViewById(R.id.notice).performClick();
            assertEquals(MoreActivity.class.getName(), next(home));
        } finally {
            // Runs even when an assertion above fails, so the server is started again before the
            // next test.
            startServer();
        }
    }

    /** Logged in, the drawer shows the user's name and the unpaid orders on both badges. */
    @Test
    public void drawerShowsUserAndUnpaidOrders() throws Exception {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        // Logs in through the API and builds the user the way the app stores it: the data object
        // read as a UserInfoBean, plus the top-level session_id, serialized back to JSON for
        // setUser.
        Bundle login = answer(h -> AppApi.pwdLogin("13800000000", "123456", h, 0));
        JSONObject value = JSON.parseObject(login.getString("value"));
        UserInfoBean user = JSONObject.parseObject(value.getString("data"), UserInfoBean.class);
        user.setSession_id(value.getString("session_id"));
        app.setUser(JSONObject.parseObject(JSON.toJSONString(user)));
        HengShanMainActivity home = home();
        TextView badge = (TextView) home.findViewById(R.id.order_check);
        idleUntil(() -> badge.length() > 0); // the unpaid orders' answer
        assertEquals(user.getNickname(), ((TextView) home.findViewById(R.id.personal_center_name)).getText().toString());
        // The expected count is recomputed from the server's own order list, so the assertion
        // holds whatever the test data contains; for example, rows with statuses 102, 101 and 102
        // give "2" on both badges.
        Bundle orders = answer(h -> AppApi.getOrderList(app.userid, 102, h, 1));
        int unpaid = 0;
        for (Object o : JSON.parseObject(orders.getString("value")).getJSONArray("rows")) {
            unpaid += "102".equals(((JSONObject) o).getString("status")) ? 1 : 0;
        }
        assertEquals(String.valueOf(unpaid), badge.getText().toString());
        assertEquals(String.valueOf(unpaid), ((TextView) home.findViewById(R.id.title_person_message)).getText().toString());
        home.findViewById(R.id.order).performClick();
        assertEquals(OrderMainActivity.class.getName(), next(home));
    }

    /** Rules: no dialog for the installed version or none; "全部" without children and all tiles without data open nothing. */
    @Test
    public void updateAndAllTilesRules() throws Exception {
        // No waiting here, and the latest dialog is captured first, so the assertion below fails
        // only if a checkUpdate2 call raises a dialog.
        HengShanMainActivity home = Robolectric.buildActivity(HengShanMainActivity.class).setup().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        UpdateManager update = new UpdateManager(home);
        // A version equal to the installed one, an object without a version, and null must each
        // raise no dialog.
        update.checkUpdate2(JSONObject.parseObject("{\"version\":\"1.0\"}"));
        update.checkUpdate2(new JSONObject());
        update.checkUpdate2(null);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // children is a JSON string holding an empty array, and an all tile with no children is
        // expected to start nothing.
        HomeGridItemBean all = JSON.parseObject("{\"title\":\"全部\",\"pic\":\"\",\"children\":\"[]\"}", HomeGridItemBean.class);
        new HomeGridAdapter(java.util.Collections.singletonList(all), home)
                .getView(0, null, new FrameLayout(home)).findViewById(R.id.liner_item).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // Opened without an intent, the all-tiles screen has no data and sets no adapter.
        HomeAllGridViewActivity grid = Robolectric.buildActivity(HomeAllGridViewActivity.class).setup().get();
        assertEquals(null, ((GridView) grid.findViewById(R.id.grid_view)).getAdapter());
    }

    /** The hint shows on the home screen's first start only. */
    @Test
    public void hintsShowOnce() throws Exception {
        HengShanMainActivity first = home();
        assertTrue(hintShown(first.getWindow().getDecorView()));
        // The first build shows the hint and stores is_first_login; the second build in the same
        // test finds that key and shows no hint.
        assertTrue(SPUtils.contains(first, "is_first_login"));
        HengShanMainActivity again = home();
        assertFalse(hintShown(again.getWindow().getDecorView()));
    }

    /** The "全部" tile from the server's actions opens all tiles; a tile there opens its screen. */
    @Test
    public void allTilesOpenTheirScreens() throws Exception {
        HengShanMainActivity home = home();
        Bundle answer = answer(h -> AppApi.getHomeGridIcon(h, 1));
        List<HomeGridItemBean> items = JSON.parseArray(
                JSONObject.parseObject(answer.getString("value")).getString("rows"), HomeGridItemBean.class);
        HomeGridAdapter adapter = new HomeGridAdapter(items, home);
        // The server's list ends with the all tile, so the last index is also the number of other
        // tiles, which is what the all-tiles grid must show: with 9 items, index 8 is the all tile
        // and the grid holds 8.
        int all = items.size() - 1;
        assertEquals("全部", items.get(all).getTitle());
        adapter.getView(all, null, new FrameLayout(home)).findViewById(R.id.liner_item).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeAllGridViewActivity.class.getName(), intent.getComponent().getClassName());
        HomeAllGridViewActivity grid = Robolectric.buildActivity(HomeAllGridViewActivity.class, intent).setup().get();
        GridView view = (GridView) grid.findViewById(R.id.grid_view);
        assertEquals(all, view.getAdapter().getCount());
        // Idles the main looper before reaching into the grid's children, so the first child is
        // there to be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(view.getChildAt(0).findViewById(R.id.liner_item));
        // The first tile in the server's order is expected to open tickets.
        assertEquals(TicketActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's version is newer than the app's: the dialog offers the download. */
    @Test
    public void newerVersionOffersDownload() throws Exception {
        HengShanMainActivity home = home();
        // Unlike the rules test, the home screen here is left to finish its version check, and the
        // server's newer version raises a dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the version check's answer
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog starts an ACTION_VIEW intent; idling first lets the button's posted
        // work run, and only the action and the .apk ending are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith(".apk"));
    }

    /** The first Back only warns (a second one within 2 s ends the process, so it isn't pressed here). */
    @Test
    public void firstBackWarns() throws Exception {
        HengShanMainActivity home = home();
        // The first Back returns false and leaves the activity open; idling lets the snackbar
        // appear before its text view is looked up.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) home.findViewById(R.id.snackbar_text);
        assertEquals("再次点击退出应用", text.getText().toString());
        assertFalse(home.isFinishing());
    }

    /** Recommend offers the share targets. */
    @Test
    public void recommendOffersShareTargets() throws Exception {
        HengShanMainActivity home = home();
        home.findViewById(R.id.recommend_friends).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(dialog).getTitle().toString());
        ListView list = dialog.getListView();
        // The share dialog lists exactly three targets.
        assertEquals(3, list.getAdapter().getCount());
    }
}
