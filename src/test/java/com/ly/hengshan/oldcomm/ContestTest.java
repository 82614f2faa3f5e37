/*
 * Robolectric tests for the contest list and contest page, the lessons list and park comments,
 * built on OldcommTestBase's waitFor, login and app helpers. They read the activities' own fields
 * (dataList, items, refreshListView, listView) to know when server data has arrived. The comments
 * test runs twice. Signed out, sending a comment asks for login for a result. Signed in, the text
 * appears first in the list and the input is cleared.
 */
package com.ly.hengshan.oldcomm;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.Comment4visitActivity;
import com.ly.hengshan.activity.DasaiInfo;
import com.ly.hengshan.activity.DasaiListActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.JiaoXueActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.WriteTravelActivity;
import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo contest, its entries and taking part; photography lessons; comments on a park. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest extends OldcommTestBase {

    @Test
    public void aContestShowsItsEntriesAndTheCameraJoinsIt() throws Exception {
        final DasaiListActivity contests = Robolectric.buildActivity(DasaiListActivity.class,
                new Intent().putExtra("parkid", 1585)).setup().get();
        // Expects exactly one contest for park 1585.
        waitFor("contests", () -> contests.dataList.size() == 1);
        ListView list = contests.refreshListView.getRefreshableView();
        // The header count is the adapter position of the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(contests).getNextStartedActivity();
        assertEquals(DasaiInfo.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", 0));
        // The list reads "parkid" but forwards the park as "parkId", with the contest id 1 under
        // "id".
        assertEquals(1585, open.getIntExtra("parkId", 0));

        final DasaiInfo contest = Robolectric.buildActivity(DasaiInfo.class, open).setup().get();
        // Waits for both the entries and the title text, since they may arrive separately.
        waitFor("the contest and its entries", () -> contest.dataList.size() > 0
                && ((TextView) contest.findViewById(R.id.tv_title)).length() > 0);
        assertEquals("“衡山雾凇”摄影大赛", ((TextView) contest.findViewById(R.id.tv_title)).getText().toString());
        // Switches to the third tab and then requires entries to be present again.
        contest.findViewById(R.id.tv_tab03).performClick();
        waitFor("the third tab", () -> contest.dataList.size() > 0);

        // The camera button starts WriteTravelActivity with the contest id as "aid" and the park's
        // name.
        contest.findViewById(R.id.iv_camera).performClick();
        Intent write = shadowOf(contest).getNextStartedActivity();
        assertEquals(WriteTravelActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(1, write.getIntExtra("aid", 0));
        assertEquals("南岳衡山", write.getStringExtra("parkName"));
    }

    @Test
    public void aLessonOpensItsPage() throws Exception {
        final JiaoXueActivity lessons = Robolectric.buildActivity(JiaoXueActivity.class).setup().get();
        // Expects exactly two lessons.
        waitFor("lessons", () -> lessons.items.size() == 2);
        ListView list = lessons.listView.getRefreshableView();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent page = shadowOf(lessons).getNextStartedActivity();
        assertEquals(HuoDongActivity.class.getName(), page.getComponent().getClassName());
        // The lesson page gets the first item's title as its "huodong" extra and an http URL.
        assertEquals(((JSONObject) lessons.items.get(0)).getString("title"), page.getStringExtra("huodong"));
        assertTrue(page.getStringExtra("url").startsWith("http"));
    }

    @Test
    public void parkCommentsAreReadByAllAndWrittenWhenSignedIn() throws Exception {
        // Logs out first, so the screen built next starts signed out.
        app().logout();
        Intent park = new Intent().putExtra("id", "1585");
        Comment4visitActivity screen = Robolectric.buildActivity(Comment4visitActivity.class, park).setup().get();
        // A final copy of the screen for the lambda below.
        final Comment4visitActivity first = screen;
        waitFor("comments", () -> first.dataList.size() > 0);
        ((EditText) screen.findViewById(R.id.et_comment)).setText("秋天来更美");
        // Here the cancel view sends the comment. Signed out, it starts UserLoginActivity for a
        // result with RequestCodes.LOGIN instead of posting.
        screen.findViewById(R.id.cancel).performClick();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(RequestCodes.LOGIN, login.requestCode);

        login();
        // A new screen is built after login, so the activity runs setup in the signed-in state.
        final Comment4visitActivity signedIn = Robolectric.buildActivity(Comment4visitActivity.class, park).setup().get();
        waitFor("comments", () -> signedIn.dataList.size() > 0);
        ((EditText) signedIn.findViewById(R.id.et_comment)).setText("秋天来更美");
        signedIn.findViewById(R.id.cancel).performClick();
        // The posted comment must become dataList[0], and the input field must be emptied
        // afterwards.
        waitFor("the new comment", () -> "秋天来更美".equals(((JSONObject) signedIn.dataList.get(0)).optString("content")));
        assertEquals("", ((EditText) signedIn.findViewById(R.id.et_comment)).getText().toString());
    }
}
