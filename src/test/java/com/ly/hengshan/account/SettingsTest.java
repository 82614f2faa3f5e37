/*
 * Drives the messages, settings and account-binding screens under Robolectric after logging in
 * through ProfileTest.login, and checks what each screen shows once its data has arrived. Each
 * test builds an activity with Robolectric.setupActivity and waits on a condition over its views
 * before asserting. It then simulates taps and reads the resulting toasts, dialogs and started
 * intents from Robolectric's shadows. The settings test is one ordered sequence: clear the cache,
 * accept the update, open binding, log out, and finally build a second settings screen to see the
 * logged-out layout.
 */
package com.ly.hengshan.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.AccountBindActivity;
import com.ly.hengshan.activity.MsgActivity;
import com.ly.hengshan.activity.SettingActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.bean.MessageBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.StaticCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, settings (clear cache, update check, log out), account binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    @Test
    public void inboxShowsTheUsersSystemMessages() throws Exception {
        ProfileTest.login("13800000000", "123456");
        MsgActivity activity = Robolectric.setupActivity(MsgActivity.class);
        // The pull-to-refresh widget wraps the real ListView, so adapter positions below are read
        // from the inner list, where header views take the first positions.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        waitFor("messages shown", new Callable<Boolean>() {
            public Boolean call() {
                // The count taken from a ListView with headers or footers includes those views, so
                // a plain non-empty check could end the wait before any message row is in.
                return list.getAdapter().getCount() > 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        // The first message sits right after the header views; with one header, position 1 is the
        // first message.
        int first = list.getHeaderViewsCount();
        assertEquals("退款处理结果", ((MessageBean) adapter.getItem(first)).getTitle());
        // Binding the row through getView checks that the adapter copies the title into the row's
        // text view, not just into the bean.
        View row = adapter.getView(first, null, list);
        assertEquals("退款处理结果", ((TextView) row.findViewById(R.id.msg_title)).getText().toString());
    }

    @Test
    public void settingsClearTheCacheCheckForAnUpdateAndLogOut() throws Exception {
        // The returned app is kept so that its isLogin flag can be checked after logging out.
        final LoaderApp app = ProfileTest.login("13800000000", "123456");
        final SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        final TextView version = (TextView) activity.findViewById(R.id.version);
        waitFor("version shown", new Callable<Boolean>() {
            public Boolean call() {
                return version.getText().length() > 0;
            }
        });
        assertEquals("V. 1.0", version.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_new).getVisibility());

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // A real file in the cache directory shows that the clear-cache row deletes files, not
        // only that it shows the toast.
        File cached = new File(activity.getCacheDir(), "picture.jpg");
        assertTrue(cached.createNewFile());
        // Settings rows are addressed by position and id: 2 is clear cache, 3 is binding or login,
        // 4 is the update check. Reordering the list breaks these taps.
        list.performItemClick(null, 2, 2);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // The update dialog depends on a server answer, so the test waits for it instead of
        // asserting at once.
        list.performItemClick(null, 4, 4);
        waitFor("update offered", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.1.0", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posts before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Only the action and the .apk ending are checked, so the assertion doesn't depend on the
        // exact download address.
        assertTrue(download.getDataString().endsWith(".apk"));

        // While logged in, position 3 opens account binding; the same position opens login once
        // logged out, which is checked at the end.
        list.performItemClick(null, 3, 3);
        assertEquals(AccountBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TextView logout = (TextView) activity.findViewById(R.id.logout);
        assertEquals("退出登录", logout.getText().toString());
        tap(logout);
        assertFalse(app.isLogin);
        // Logging out reports StaticCode.SIGNIN_SUCCESS as the result code and finishes the
        // screen; this assertion pins that value.
        assertEquals(StaticCode.SIGNIN_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A fresh screen is built because the finished one keeps its old layout, while the new one
        // reads the cleared login state when it is created.
        SettingActivity loggedOut = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.logout).getVisibility());
        ((ListView) loggedOut.findViewById(R.id.listview)).performItemClick(null, 3, 3);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountBindingListsThePlatformsAndBindingThroughTheStandInCancels() throws Exception {
        ProfileTest.login("13800000000", "123456");
        AccountBindActivity activity = Robolectric.setupActivity(AccountBindActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.account_bind_listview);
        waitFor("bindings shown", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until one is attached, so the wait ends when the binding
                // list is set.
                return list.getAdapter() != null;
            }
        });
        // Two platforms are listed, and the first row carries the not-bound label.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("未绑定", ((TextView) row.findViewById(R.id.platform_is_bound)).getText().toString());

        // Tapping the first platform starts a binding that ends cancelled here; the wait ends only
        // when that exact toast text is the latest one.
        list.performItemClick(null, 0, 0);
        waitFor("bind cancelled", new Callable<Boolean>() {
            public Boolean call() {
                return "已取消登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
