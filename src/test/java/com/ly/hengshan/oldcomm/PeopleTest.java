/*
 * Checks the community's user-facing lists against the server. Adding a footprint needs a sign-in,
 * and the footprint's row then opens that park's notes. The fan, follow and like grids list the
 * expected users, and one's own notes open in the detail screen for a result. The inbox fragment
 * shows messages whose rows open the sender. The screens load asynchronously, so the tests wait on
 * the main looper for rows before asserting, and they reach the rows past the list's header views.
 */
package com.ly.hengshan.oldcomm;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.FansGridActivity;
import com.ly.hengshan.activity.FindActivity;
import com.ly.hengshan.activity.FindMeActivity;
import com.ly.hengshan.activity.FootPrintActivity;
import com.ly.hengshan.activity.GuanzhuGridActivity;
import com.ly.hengshan.activity.TravelDetailActivity;
import com.ly.hengshan.activity.TravelInfoActivity;
import com.ly.hengshan.activity.ZanguoGridActivity;
import com.ly.hengshan.page.UserMsgPage;
import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's fans, follows and likes, footprints, own notes and inbox. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends OldcommTestBase {

    /** The rows a screen's pull-to-refresh list shows. */
    static ListAdapter rows(android.view.View root) {
        // Reaches through the pull-to-refresh wrapper to its inner ListView; the result is null
        // until the screen sets its rows.
        return ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView().getAdapter();
    }

    @Test
    public void aFootprintIsAddedOnlyWhenSignedIn() throws Exception {
        // Starting signed out makes the add button answer with a login toast instead of adding.
        app().logout();
        FootPrintActivity out = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        out.findViewById(R.id.btn_add).performClick();
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());

        login();
        // The park id and name are set before the screen is built, so the added footprint carries
        // this park.
        app().setData("parkid", "2157");
        app().setData("parkname", "南岳忠烈祠");
        final FootPrintActivity screen = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        waitFor("footprints", () -> screen.items.size() > 0);
        // The count taken before the add lets the wait below expect exactly one more entry, and
        // the new entry is read at index 0.
        final int before = screen.items.size();
        screen.findViewById(R.id.btn_add).performClick();
        waitFor("the new footprint", () -> screen.items.size() == before + 1);
        assertEquals("南岳忠烈祠", ((JSONObject) screen.items.get(0)).getString("park_name"));
        // the footprint's row opens that park's notes
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // Child views only cover the visible rows, so the first data row's child index is the
        // header count minus the first visible position, e.g. 1 - 0 = 1 with one header and the
        // list scrolled to the top.
        tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        // The wait only peeks, so the intent is still there to be taken on the next line.
        waitFor("the park's notes", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent notes = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("2157", notes.getStringExtra("parkId"));
    }

    /**
     * Builds a grid screen with the given user id as the userId extra, waits for its first cells
     * and returns the grid's adapter.
     */
    private static ListAdapter grid(Class<? extends android.app.Activity> screen, String userId) throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("userId", userId)).setup().get();
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview)).getRefreshableView();
        waitFor("the grid", () -> grid.getAdapter().getCount() > 0);
        return grid.getAdapter();
    }

    @Test
    public void aUsersFansFollowsAndLikesAreListed() throws Exception {
        // User 2 has two fans, and the first carries the nickname of user 1.
        ListAdapter fans = grid(FansGridActivity.class, "2");
        assertEquals(2, fans.getCount());
        assertEquals("衡山游客", ((JSONObject) fans.getItem(0)).getString("nickname"));
        assertEquals("云海摄影", ((JSONObject) grid(GuanzhuGridActivity.class, "1").getItem(0)).getString("nickname"));
        assertEquals("1", ((JSONObject) grid(ZanguoGridActivity.class, "1").getItem(0)).getString("id"));
    }

    @Test
    public void ownNotesListAndOpen() throws Exception {
        login();
        final FindMeActivity mine = Robolectric.buildActivity(FindMeActivity.class).setup().get();
        // The adapter count also covers any header and footer views, so the wait asks for more
        // than 2 rows.
        waitFor("my notes", () -> rows(mine.getWindow().getDecorView()) != null
                && rows(mine.getWindow().getDecorView()).getCount() > 2);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        // Positions passed to the list count the header views, so the first note sits at the
        // header count.
        int first = list.getHeaderViewsCount();
        JSONObject note = (JSONObject) list.getItemAtPosition(first);
        assertEquals("1", note.getString("user_id"));
        list.performItemClick(null, first, 0);
        // The note opens for a result with the TRAVEL_REQUEST code and the note's id as a string
        // extra.
        ShadowActivity.IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(TravelDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(note.getString("id"), open.intent.getStringExtra("id"));
        assertEquals(RequestCodes.TRAVEL_REQUEST, open.requestCode);

        final TravelInfoActivity info = Robolectric.buildActivity(TravelInfoActivity.class).setup().get();
        waitFor("my notes", () -> info.dataList.size() > 0);
        assertEquals("1", ((JSONObject) info.dataList.get(0)).getString("user_id"));
    }

    @Test
    public void theInboxShowsMessagesToTheUser() throws Exception {
        login();
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment inbox = new UserMsgPage();
        // commitNow attaches the fragment at once, so inbox.getView() exists when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        waitFor("messages", () -> rows(inbox.getView()).getCount() > 2);
        ListView list = ((PullToRefreshListView) inbox.getView().findViewById(R.id.listview)).getRefreshableView();
        JSONObject message = (JSONObject) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("你拍的祝融峰日出太美了！", message.getString("content"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Tapping a message opens the sender's page, here user 2.
        Intent sender = shadowOf(host).getNextStartedActivity();
        assertEquals("2", sender.getStringExtra("userId"));
    }
}
