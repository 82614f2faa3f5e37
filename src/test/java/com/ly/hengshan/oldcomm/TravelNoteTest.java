/*
 * Checks the note detail screen against the server. Signed in, a reader of note 2 likes it,
 * comments on it and opens the report and likers screens, while the delete button stays hidden.
 * Signed out, a like opens the login screen and a blank comment starts nothing. The author of a
 * freshly uploaded note sees the delete button, and deleting ends the screen with the
 * TRAVEL_RESULT code. open() waits for the author name to load before a test acts on the screen.
 */
package com.ly.hengshan.oldcomm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.TravelDetailActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.utils.FileUploader;
import com.ly.hengshan.utils.KeyUrl;
import com.ly.hengshan.utils.RequestCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a note, liking it, commenting, reporting it, its likers, deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class TravelNoteTest extends OldcommTestBase {

    private static TravelDetailActivity open(String id) throws Exception {
        final TravelDetailActivity screen = Robolectric.buildActivity(TravelDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // The null check keeps the wait from failing before the name view is found, and a
        // non-empty name marks the note as loaded.
        waitFor("the note", () -> screen.findViewById(R.id.userName) != null
                && ((TextView) screen.findViewById(R.id.userName)).length() > 0);
        return screen;
    }

    private static String text(TravelDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSignedInUserLikesCommentsReportsAndSeesTheLikers() throws Exception {
        login();
        final TravelDetailActivity screen = open("2");
        assertEquals("登山老王", text(screen, R.id.userName));
        // The header button stays hidden because note 2 belongs to another user.
        assertEquals(View.GONE, screen.findViewById(R.id.headerRight).getVisibility());

        screen.findViewById(R.id.zan).performClick();
        waitFor("the like", () -> "已赞".equals(text(screen, R.id.zan)));
        // The like count reads 1 after this single like, and the same 1 goes to the likers screen
        // below.
        assertEquals("1人点赞", text(screen, R.id.tv_cnt));

        ((EditText) screen.findViewById(R.id.et_comment)).setText("好地方");
        // Typing turns the cancel button's label into the send label, so the same button now
        // sends.
        assertEquals("发送", text(screen, R.id.cancel));
        screen.findViewById(R.id.cancel).performClick();
        waitFor("the comment", () -> screen.dataList.size() == 1);
        assertEquals("好地方", ((JSONObject) screen.dataList.get(0)).getString("content"));
        // A sent comment empties the input field.
        assertEquals("", text(screen, R.id.et_comment));

        screen.findViewById(R.id.tv_jubao).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ly.hengshan.activity.ReportActivity", report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("travelId"));

        screen.findViewById(R.id.tv_cnt).performClick();
        Intent likers = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ly.hengshan.activity.PraiseListActivity", likers.getComponent().getClassName());
        assertEquals("2", likers.getStringExtra("travelid"));
        // praiseCount carries the count shown after the like.
        assertEquals(1, likers.getIntExtra("praiseCount", 0));
    }

    @Test
    public void signedOutLikeAsksForLoginAndABlankCommentOnlyClosesTheKeyboard() throws Exception {
        TravelDetailActivity screen = open("1");
        screen.findViewById(R.id.zan).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(RequestCodes.REQUEST_LOGIN_GOOD, next.requestCode);

        // Clearing the login intent lets the check below see only what the blank comment starts.
        shadowOf(screen).clearNextStartedActivities();
        ((EditText) screen.findViewById(R.id.et_comment)).setText("   ");
        screen.findViewById(R.id.cancel).performClick();
        // A comment of only spaces starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theAuthorDeletesTheirOwnNote() throws Exception {
        login();
        File photo = new File(app().getFilesDir(), "own.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The note is created directly through the uploader with a 3-byte photo under user 1, and
        // its id is read from the user_travel object of the answer.
        String answer = new FileUploader().upload(KeyUrl.URL + "user_travel/save?activity_id=0&userid=1&content=own"
                + "&longitude=0&latitude=0&roadname=x", Collections.singletonList(photo.getAbsolutePath()));
        String id = new JSONObject(answer).getJSONObject("user_travel").getString("id");

        TravelDetailActivity screen = open(id);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.headerRight).getVisibility());
        screen.findViewById(R.id.headerRight).performClick();
        waitFor("the deletion", screen::isFinishing);
        assertEquals(RequestCodes.TRAVEL_RESULT, shadowOf(screen).getResultCode());
    }
}
