/*
 * Checks the user-facing pages: another user's page with follow and unfollow, a user's published
 * notes as grid or list, the profile tab when signed out, the "more" page, and the signed-in user
 * centre. Tests that need a user sign in through login with a seeded phone number first. Fragments
 * with no activity of their own are attached to a bare FragmentActivity with commitNow, so their
 * views exist right away. Each server answer is awaited with waitFor, and started activities are
 * read from the host's shadow queue.
 */
package com.ly.hengshan.oldhome;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.FeatureActivity;
import com.ly.hengshan.activity.FeedbackActivity;
import com.ly.hengshan.activity.HomeMainActivity;
import com.ly.hengshan.activity.MyDownLoadActivity;
import com.ly.hengshan.activity.UcenterFoundActivity;
import com.ly.hengshan.activity.UserActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.page.MorePage;
import com.ly.hengshan.page.UCenterPage;
import com.ly.hengshan.utils.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier version's user pages: another user's page, a user's notes, the profile tab, more. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest extends OldhomeTestBase {

    /**
     * Reads a TextView's text by id; the cast fails if the id names another kind of view.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersPageShowsThemAndTheirNotesAndFollowsAndUnfollows() throws Exception {
        // Following needs a signed-in user, so the seeded user is logged in first.
        login("13900000001");
        final UserActivity user = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("userId", "3")).setup().get();
        // The notes land in the activity's items list, and one note is expected for user 3.
        waitFor("their notes", () -> user.items.size() == 1);
        assertEquals("登山老王", text(user, R.id.tv_name));
        // The fans label holds the count and the word 粉丝 on two lines; e.g. "12\n粉丝" splits to 12.
        final int fans = Integer.parseInt(text(user, R.id.tv_fensi).split("\n")[0]);

        user.findViewById(R.id.iv_addFocus).performClick();
        // A follow raises the shown count by one, e.g. 12 to "13\n粉丝".
        waitFor("following", () -> ((fans + 1) + "\n粉丝").equals(text(user, R.id.tv_fensi)));
        // The follow button reports its state through its content description, 已关注 when following.
        assertEquals("已关注", user.findViewById(R.id.iv_addFocus).getContentDescription());

        // unfollowing asks first
        user.findViewById(R.id.iv_addFocus).performClick();
        // The confirm dialog is reached through its layout: the content view's first child, its
        // second child holding the buttons, the second of which is 确定.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.getChildAt(0)).getChildAt(1);
        assertEquals("确定", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        // Confirming brings the count back to the value read before following.
        waitFor("unfollowed", () -> (fans + "\n粉丝").equals(text(user, R.id.tv_fensi)));
        assertEquals("关注", user.findViewById(R.id.iv_addFocus).getContentDescription());
    }

    @Test
    public void aUsersPublishedNotesShowAsGridOrList() throws Exception {
        // User 2's notes are opened without signing in.
        final UcenterFoundActivity found = Robolectric.buildActivity(UcenterFoundActivity.class,
                new Intent().putExtra("userId", "2")).setup().get();
        final GridView grid = (GridView) found.findViewById(R.id.gv_ucenter);
        waitFor("the notes", () -> grid.getAdapter() != null);
        assertEquals("云海摄影", text(found, R.id.tv_name));
        assertEquals("1", text(found, R.id.tv_fb_cnt));
        assertEquals(1, grid.getCount());
        // The list button hides the grid and shows the same single note in the list view.
        found.findViewById(R.id.iv_list).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(1, ((ListView) found.findViewById(R.id.lv_ucenter)).getCount());
    }

    @Test
    public void theProfileTabAsksASignedOutUserToSignIn() throws Exception {
        // Logging out first makes the signed-out state certain whatever earlier tests left behind.
        app().logout();
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        View tab = home.userFragment.getView();
        assertEquals("请登录", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the avatar while signed out starts the login screen for a result.
        tab.findViewById(R.id.iv_icon).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the header's rows open what they say: my footprints needs no login, my coupons does
        tap(home.findViewById(R.id.RadioButton3));
        tap(tab.findViewById(R.id.rl_foot));
        assertEquals(MyDownLoadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The coupon row sends a signed-out user to the login screen instead of the coupons.
        tap(tab.findViewById(R.id.rl_coupon));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMorePageShowsTheIntroSendsFeedbackAndClearsTheCache() throws Exception {
        app().setData("app_tag", "1");
        // A cached entry is seeded so that clearing the cache can be seen afterwards.
        CacheManager.getInstance(app()).put("last_spot_list_202", "{}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MorePage more = new MorePage();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        ListView list = (ListView) more.getView().findViewById(R.id.listview);
        // Rows 0, 2 and 4 are used: the intro, feedback and cache clearing.
        list.performItemClick(null, 0, 0);
        assertEquals(FeatureActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 4, 4);
        assertEquals("缓存已经清除~", ShadowToast.getTextOfLatestToast());
        // After clearing, the seeded key reads back as an empty string.
        assertEquals("", CacheManager.getInstance(app()).getString("last_spot_list_202", false));
        final TextView version = (TextView) more.getView().findViewById(R.id.version);
        // The version line is filled later, so only its 当前版本 prefix is awaited.
        waitFor("the version", () -> version.getText().toString().startsWith("当前版本"));

        FeatureActivity intro = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) intro.findViewById(R.id.vpFeature);
        // More than one page is enough to show the intro pager has its pages.
        assertTrue(pages.getAdapter().getCount() > 1);
    }

    @Test
    public void theUserCentreShowsTheSignedInUserAndTheirNotes() throws Exception {
        // The user centre shows whoever is signed in, here the second seeded user.
        login("13700000002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UCenterPage centre = new UCenterPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        final View page = centre.getView();
        final GridView grid = (GridView) page.findViewById(R.id.gv_ucenter);
        waitFor("the notes", () -> grid.getAdapter() != null);
        // The shown name must match the nickname the app stored at login.
        assertEquals(app().getUserInfo("nickname"), ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // The published count label must agree with the number of grid items, which must be more
        // than zero.
        assertEquals(String.valueOf(grid.getCount()), ((TextView) page.findViewById(R.id.tv_fb_cnt)).getText().toString());
        assertTrue(grid.getCount() > 0);
    }
}
