/*
 * Plays two users through a location sharing room against the server. The first user creates a
 * room, gets a six-digit code, tries the share and enters the map as creator. The second user
 * copies the share message. The home screen then opens the room list with the code filled in from
 * the clipboard, and joining shows both members on the map. The second test covers creating while
 * signed out, an empty code and a code with no room.
 */
package com.ly.hengshan.oldhome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.HomeMainActivity;
import com.ly.hengshan.activity.LocalShareCreatedActivity;
import com.ly.hengshan.activity.LocalShareListActivity;
import com.ly.hengshan.activity.LocalShareMapActivity;
import com.ly.hengshan.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location sharing rooms, created, shared by their code, joined and shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocationShareTest extends OldhomeTestBase {

    /**
     * readClipboard is passed as an extra; the tests pass false, and the joining screen gets its
     * intent from the home screen instead.
     */
    static LocalShareListActivity rooms(boolean readClipboard) {
        return Robolectric.buildActivity(LocalShareListActivity.class,
                new Intent().putExtra("readClipboard", readClipboard)).setup().get();
    }

    /**
     * Builds the map for the given intent and waits until the members line reports who is in the
     * room.
     */
    static LocalShareMapActivity map(Intent intent) throws Exception {
        final LocalShareMapActivity map = Robolectric.buildActivity(LocalShareMapActivity.class, intent).setup().get();
        waitFor("the members", () -> ((TextView) map.findViewById(R.id.tvMembers)).getText().toString().contains("人在房间"));
        return map;
    }

    @Test
    public void aRoomIsCreatedItsCodeSharedAndTheJoinedMembersShownOnTheMap() throws Exception {
        login("13800000000");
        app().setData("lat", "27.254");
        app().setData("lon", "112.733");
        final LocalShareListActivity list = rooms(false);
        list.findViewById(R.id.tvCreate).performClick();
        // The created-room screen starts after the server answers, so the test waits for it.
        waitFor("the room", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent createdIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(LocalShareCreatedActivity.class.getName(), createdIntent.getComponent().getClassName());
        LocalShareCreatedActivity created = Robolectric.buildActivity(LocalShareCreatedActivity.class, createdIntent).setup().get();
        assertEquals("建房成功", ((TextView) created.findViewById(R.id.tvSharedStatus)).getText().toString());
        String code = ((TextView) created.findViewById(R.id.tvPassword)).getText().toString();
        // The room code shown is exactly six digits.
        assertTrue(code.matches("\\d{6}"));
        created.findViewById(R.id.ivWechat).performClick();
        // In the test run the share ends with a cancelled toast, which the test waits for.
        waitFor("the share", () -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));
        created.findViewById(R.id.tvGo).performClick();
        Intent mine = shadowOf(created).getNextStartedActivity();
        assertEquals(code, mine.getStringExtra("roomId"));
        assertTrue(mine.getBooleanExtra("isCreator", false));
        // The creator alone gives a count of 1 in the members line.
        assertTrue(((TextView) map(mine).findViewById(R.id.tvMembers)).getText().toString().startsWith("1人在房间："));

        // another user copies the shared message; the home opens the rooms, which read the code
        login("13900000001");
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("share", "#乐游口令#长按复制这条消息，打开乐游APP即可看到【1邀请你进群组，进群口令" + code + "】"));
        // The clipboard holds the share text with the code at its end, and building the home
        // screen starts the room list straight away.
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalShareListActivity.class.getName(), opened.getComponent().getClassName());
        final LocalShareListActivity joining = Robolectric.buildActivity(LocalShareListActivity.class, opened).setup().get();
        // The joining list reads the code into the room id field.
        assertEquals(code, ((EditText) joining.findViewById(R.id.etRoomId)).getText().toString());
        joining.findViewById(R.id.tvJoin).performClick();
        waitFor("the room's map", () -> shadowOf(joining).peekNextStartedActivity() != null);
        LocalShareMapActivity theirs = map(shadowOf(joining).getNextStartedActivity());
        assertTrue(((TextView) theirs.findViewById(R.id.tvMembers)).getText().toString().startsWith("2人在房间"));
        // With two members in the room, the map holds two overlays.
        assertEquals(2, ((MapView) theirs.findViewById(R.id.bmapView)).getMap().getOverlays().size());
        // The joining list shows one room afterwards.
        assertEquals(1, ((ListView) joining.findViewById(R.id.lvRooms)).getCount());
    }

    @Test
    public void aMissingOrUnknownCodeJoinsNothingAndCreatingNeedsASignIn() throws Exception {
        app().logout();
        final LocalShareListActivity list = rooms(false);
        list.findViewById(R.id.tvCreate).performClick();
        // Signed out, create opens the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        login("13800000000");
        list.findViewById(R.id.tvJoin).performClick();
        // An empty code is refused with a toast.
        assertEquals("请输入进群口令", ShadowToast.getTextOfLatestToast());
        ((EditText) list.findViewById(R.id.etRoomId)).setText("12");
        list.findViewById(R.id.tvJoin).performClick();
        // The code 12 matches no room, so the server's refusal toast appears and no map is
        // started.
        waitFor("the refusal", () -> "房间不存在或已销毁".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
