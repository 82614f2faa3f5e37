/*
 * Places fragments and a dialog that the app's navigation doesn't open into a running main
 * activity, to check that they build and load. grid builds the host and adds the fragment over
 * android.R.id.content with commitNow, so the fragment's view exists on return. For a non-zero id
 * it then finds that grid and waits for its adapter; id 0 skips the lookup and returns null.
 */
package com.ly.hengshan.home;

import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.basic.wdp.HengShanMainActivity;
import com.ly.hengshan.page.HomeFragment;
import com.ly.hengshan.page.UserCenterFragment;
import com.ly.hengshan.page.dialog.MoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** HomeFragment, UserCenterFragment and MoreDialog work when an activity hosts them (no route reaches them). */
@RunWith(RobolectricTestRunner.class)
public class HostedTest extends ServerTestBase {

    private static GridView grid(Fragment page, int id) throws Exception {
        HengShanMainActivity host = Robolectric.buildActivity(HengShanMainActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        GridView grid = id == 0 ? null : (GridView) page.getView().findViewById(id);
        if (grid != null) {
            idleUntil(() -> grid.getAdapter() != null);
        }
        return grid;
    }

    /** In HomeFragment: the icon grid from the server's actions, the last tile "全部" whose dialog shows the rest. */
    @Test
    public void homeFragmentGridAndMoreDialog() throws Exception {
        HomeFragment page = new HomeFragment();
        GridView grid = grid(page, R.id.grid_view);
        assertNotNull(grid.getAdapter());
        // The dialog takes its tiles as a JSON array string, and one entry gives one grid cell.
        MoreDialog more = new MoreDialog(page.getActivity(), "[{\"title\":\"门票\",\"pic\":\"\",\"children\":\"[]\"}]");
        more.show();
        assertEquals(1, ((GridView) more.findViewById(R.id.more_grid_view)).getAdapter().getCount());
    }

    @Test
    public void userCenterFragmentShows() throws Exception {
        UserCenterFragment page = new UserCenterFragment();
        // Id 0 only hosts the page, since this test needs nothing more than a created view.
        grid(page, 0);
        assertNotNull(page.getView());
    }
}
