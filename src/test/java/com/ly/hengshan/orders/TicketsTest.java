/*
 * Exercises the ticket-holder screens and the city ticket list against the server, signing in
 * where a user is needed. Saving a holder is checked by counting the user's holders on the server
 * before and after. Picking a holder is checked through the result code and JSON that the list
 * activity hands back. The city list must load groups, with the first group having children and
 * starting expanded.
 */
package com.ly.hengshan.orders;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.EditTicketHolderActivity;
import com.ly.hengshan.activity.TicketExpListActivity;
import com.ly.hengshan.utils.StaticCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticket holders and the city's tickets by scenic spot. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest extends OrdersTestBase {

    @Test
    public void aTicketHolderNeedsAValidIdNumberThenIsSaved() throws Exception {
        login();
        int before = holders().size();
        final EditTicketHolderActivity a = Robolectric.buildActivity(EditTicketHolderActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etName)).setText("王五");
        ((EditText) a.findViewById(R.id.etPhone)).setText("13700000002");
        ((EditText) a.findViewById(R.id.etNo)).setText("43040519900101");
        // A 14-digit ID number is refused with a toast and the screen stays open; the 18-digit one
        // with an X check character, set next, is accepted.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入正确的身份证号码", toast());
        ((EditText) a.findViewById(R.id.etNo)).setText("43040519900101123X");
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return a.isFinishing();
            }
        }));
        // The result code EDIT_TICKET_HOLDER_SUCCESS is what the screen returns to its caller on a
        // save.
        assertEquals(StaticCode.EDIT_TICKET_HOLDER_SUCCESS, shadowOf(a).getResultCode());
        assertEquals(before + 1, holders().size());
    }

    @Test
    public void aHolderIsPickedFromTheListAndHandedBack() throws Exception {
        login();
        final com.ly.hengshan.activity.TicketHolderListActivity a = Robolectric.buildActivity(
                com.ly.hengshan.activity.TicketHolderListActivity.class).setup().get();
        final android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                a.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount();
            }
        }));
        // Position 1 is the first holder, just past the pull-to-refresh header at 0.
        lv.performItemClick(null, 1, 1);
        assertEquals(StaticCode.SELECT_TICKET_HOLDER_SUCCESS, shadowOf(a).getResultCode());
        // The chosen holder comes back as JSON text under "json" and is parsed with org.json; a
        // non-empty nickname shows that a real row was handed back.
        assertTrue(new org.json.JSONObject(shadowOf(a).getResultIntent().getStringExtra("json")).getString("nickname").length() > 0);
    }

    @Test
    public void cityTicketsAreGroupedByScenicSpot() throws Exception {
        // No login is needed here. The title is expected to be cityName followed by a fixed
        // suffix.
        TicketExpListActivity a = Robolectric.buildActivity(TicketExpListActivity.class,
                new Intent().putExtra("cityId", "202").putExtra("cityName", "衡阳")).setup().get();
        final ExpandableListView list = ((PullToRefreshExpandableListView) a.findViewById(R.id.expandable_listview))
                .getRefreshableView();
        assertTrue(until(new Cond() {
            public boolean ok() {
                return list.getExpandableListAdapter().getGroupCount() > 0;
            }
        }));
        assertEquals("衡阳门票", ((android.widget.TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(list.getExpandableListAdapter().getChildrenCount(0) > 0);
        // The first group must already be expanded once the list loads, without any tap.
        assertTrue(list.isGroupExpanded(0));
    }

    /**
     * Reads page 1 of user 1's ticket holders from getTicketPerson.
     */
    private static JSONArray holders() throws Exception {
        return call("shop/ota/getTicketPerson", "user_id", "1", "page", "1").getJSONArray("rows");
    }
}
