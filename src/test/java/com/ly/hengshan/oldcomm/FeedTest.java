/*
 * Robolectric tests for the notes feed in FindActivity and for the NewFindPage and TuijianPage
 * fragments. host() attaches a fragment to a bare FragmentActivity with commitNow, so its view
 * exists as soon as the call returns. firstRow waits for data and returns the first row's
 * JSONObject. The tests cover opening a note, the write button, both pager tabs and the login
 * redirect when signed out.
 */
package com.ly.hengshan.oldcomm;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.FindActivity;
import com.ly.hengshan.activity.TravelDetailActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.WriteTravelActivity;
import com.ly.hengshan.page.NewFindPage;
import com.ly.hengshan.page.TuijianPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes feed (FindActivity, NewFindPage) and the recommended users. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends OldcommTestBase {

    /**
     * Returns the inner ListView of the pull-to-refresh view under R.id.listview.
     */
    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Waits until the list shows rows (besides the pull header and footer) and gives the first. */
    private static JSONObject firstRow(final ListView list) throws Exception {
        // The count > 2 test relies on the adapter counting the header and footer.
        // getItemAtPosition at the header count then gives the first data item, which is cast to
        // JSONObject.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return (JSONObject) list.getItemAtPosition(list.getHeaderViewsCount());
    }

    private static Fragment host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so page.getView() is non-null on return.
        // android.R.id.content is the host's content root.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void theFeedListsNotesNewestFirstAndOpensOne() throws Exception {
        FindActivity screen = Robolectric.buildActivity(FindActivity.class).setup().get();
        ListView list = list(screen.getWindow().getDecorView());
        JSONObject newest = firstRow(list);
        // Comparing insert_time as strings only works as date order because the value starts with
        // a zero-padded year-month-day.
        assertTrue(newest.getString("insert_time").compareTo("2026-12-15") >= 0);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(TravelDetailActivity.class.getName(), open.getComponent().getClassName());
        // Clicking the first row must open TravelDetailActivity with that row's id.
        assertEquals(newest.getString("id"), open.getStringExtra("id"));

        // The phone view opens the note writer.
        screen.findViewById(R.id.phone).performClick();
        assertEquals(WriteTravelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFindTabsShowNotesAndUsersToFollow() throws Exception {
        login();
        Fragment page = host(new NewFindPage());
        View root = page.getView();
        final ViewPager pager = (ViewPager) root.findViewById(R.id.vPager);
        // Waits until the ViewPager has created both pages.
        waitFor("both tabs", () -> pager.getChildCount() == 2);
        // the recommendations tab is the page with the "nothing here" view
        View notes = pager.getChildAt(0).findViewById(R.id.llno) == null ? pager.getChildAt(0) : pager.getChildAt(1);
        View users = notes == pager.getChildAt(0) ? pager.getChildAt(1) : pager.getChildAt(0);
        assertTrue(firstRow(list(notes)).has("content"));
        root.findViewById(R.id.tv_tuijian).performClick();
        // Tapping the tv_tuijian tab selects pager item 1.
        assertEquals(1, pager.getCurrentItem());
        // The first recommended user must be id "3", and its empty view must be hidden.
        assertEquals("3", firstRow(list(users)).getString("user_id"));
        assertEquals(View.GONE, users.findViewById(R.id.llno).getVisibility());

        Fragment recommend = host(new TuijianPage());
        // TuijianPage hosted on its own shows the same first user.
        assertEquals("3", firstRow(list(recommend.getView())).getString("user_id"));
    }

    @Test
    public void aSignedOutPhotoButtonAsksForLogin() throws Exception {
        // Signed out, the photo button on NewFindPage must start UserLoginActivity.
        app().logout();
        Fragment page = host(new NewFindPage());
        page.getView().findViewById(R.id.iv_photo).performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
