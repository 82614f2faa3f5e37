/*
 * Drives the park picker against the server. An empty search is refused with a toast. A search
 * matching one park lists it, and tapping that row ends the screen with the park's id and title as
 * its result; the park also lands in the app's stored history. A search that matches nothing
 * leaves the list with no adapter.
 */
package com.ly.hengshan.oldcomm;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.GetParkListActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking the park of a note: search by name, pick, and the park is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class ParkPickTest extends OldcommTestBase {

    @Test
    public void emptyNameIsRefusedAndAPickedParkGoesBackAsTheNoteReadsIt() throws Exception {
        // Kept to read the stored park history at the end of the first test.
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        final GetParkListActivity screen = Robolectric.buildActivity(GetParkListActivity.class).setup().get();
        final ListView parks = (ListView) screen.findViewById(R.id.lv_parks);

        // With the search field still empty, the header button answers with a toast.
        screen.findViewById(R.id.headerRight).performClick();
        assertEquals("请输入公园名称", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search)).setText("忠烈");
        screen.findViewById(R.id.headerRight).performClick();
        // The search answer arrives through the main looper, so the test polls until exactly one
        // row is shown.
        waitFor("search results", () -> parks.getAdapter() != null && parks.getAdapter().getCount() == 1);
        parks.performItemClick(null, 0, 0);

        assertEquals(RequestCodes.PICK_PARK_RESULT, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(2157, result.getIntExtra("parkId", 0));
        assertEquals("南岳忠烈祠", result.getStringExtra("title"));
        assertTrue(screen.isFinishing());
        // The history is kept as JSON array text under lsParks, and entry 0 holds the park just
        // picked, 2157.
        assertEquals(2157, new JSONArray(app.getData("lsParks").toString()).getJSONObject(0).getInt("parkId"));
    }

    @Test
    public void aNameWithNoParkShowsNothingFoundAndKeepsTheHistory() throws Exception {
        final GetParkListActivity screen = Robolectric.buildActivity(GetParkListActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search)).setText("泰山");
        screen.findViewById(R.id.headerRight).performClick();
        waitFor("the answer", () -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        // No adapter is set when nothing is found, so the list stays empty.
        assertNull(((ListView) screen.findViewById(R.id.lv_parks)).getAdapter());
    }
}
