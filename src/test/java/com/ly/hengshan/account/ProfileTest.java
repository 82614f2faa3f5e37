/*
 * Profile and avatar tests against the replacement server. The login helper signs the seeded user
 * in through AppApi, without going through the login screen. The avatar tests follow the screens
 * by reading each started intent and building the next activity from it: profile, source dialog,
 * album grid, then upload screen. After each upload they compare the app's stored album URL with
 * the server's, and wait for the upload thread to leave its Looper. Native graphics mode lets
 * Bitmap.compress write real image bytes.
 */
package com.ly.hengshan.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.ShowImageListActivity;
import com.ly.hengshan.activity.ShowUploadActivity;
import com.ly.hengshan.activity.UserInfoActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AccountTestBase {

    /** Logs the seeded user in as the login screen does. */
    static LoaderApp login(final String mobile, final String pwd) throws Exception {
        // Package-visible so other account tests can log in the same way.
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin(mobile, pwd, h, 0);
            }
        });
        JSONObject value = JSON.parseObject(answer.getString("value"));
        JSONObject user = value.getJSONObject("data");
        // The session id sits beside "data" in the answer, not inside it, so it is copied into the
        // user object before setUser stores it.
        user.put("session_id", value.getString("session_id"));
        app.setUser(user);
        return app;
    }

    /** A picture in the device's camera folder, where the album looks. */
    private static File albumPhoto() throws Exception {
        // The public DCIM folder is where the album screen lists pictures. mkdirs is needed
        // because the folder may not exist in a fresh test environment.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        File photo = new File(dcim, "me.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A blank 40 by 40 image; PNG is lossless, so the quality value 100 has no effect.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return photo;
    }

    /**
     * Reads the avatar URL the server stored for the user, so a test can check that it matches the
     * app's copy.
     */
    private static String serverAlbum(final String uid) throws Exception {
        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userid", uid);
                PostUtils.invoker(h, "user/queryById", map, null);
            }
        });
        // The reply's "row" object holds the user record; user_album is the avatar URL.
        return JSON.parseObject(answer.getString("value")).getJSONObject("row").getString("user_album");
    }

    @Test
    public void profileIsShownEditedAndSaved() throws Exception {
        login("13800000000", "123456");
        final UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        final EditText name = (EditText) activity.findViewById(R.id.tv_name);
        // The name field is empty, or starts with the 点击 prompt, until the profile answer arrives,
        // so both cases count as not loaded yet.
        waitFor("profile shown", new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().length() > 0 && !name.getText().toString().startsWith("点击");
            }
        });
        android.view.View next = activity.findViewById(R.id.next);
        // tap sends real touch events through the window rather than calling performClick, so the
        // button reacts as it would to a user.
        tap(next);
        name.setText("");
        tap(next);
        // A blank nickname is refused locally with this toast.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        tap(next);
        name.setText("山友");
        // Tapping the signature row must move focus into its EditText, as the next assertion
        // checks.
        tap(activity.findViewById(R.id.layout_signature));
        EditText signature = (EditText) activity.findViewById(R.id.tv_signature);
        assertTrue(signature.isFocused());
        signature.setText("一览众山小");
        tap(next);
        waitFor("profile saved", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The success toast is the message followed by the new nickname.
        assertEquals("修改成功山友", ShadowToast.getTextOfLatestToast());
        assertEquals("一览众山小", ((LoaderApp) RuntimeEnvironment.getApplication()).getUserInfo("signature"));
        // The activity's result code tells the caller that the profile was saved.
        assertEquals(StaticCode.SIGNIN_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void avatarIsPickedFromTheDeviceAlbumAndUploaded() throws Exception {
        final LoaderApp app = login("13800000000", "123456");
        File photo = albumPhoto();

        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        // next is pressed before the avatar, as the profile test does before editing.
        info.findViewById(R.id.next).performClick();
        info.findViewById(R.id.headIcon).performClick();
        // Item 1 of the source dialog opens the album screen, as the assertion below shows; item 0
        // is the camera, used in the next test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent albumIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ShowImageListActivity.class.getName(), albumIntent.getComponent().getClassName());

        final ShowImageListActivity album = Robolectric.buildActivity(ShowImageListActivity.class, albumIntent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.child_grid);
        // Only the photo written by albumPhoto should be listed, so the grid has exactly one item.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The neutral button goes on to the upload screen; the positive button, used in the next
        // test, uploads the original straight from the album.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The activity start is posted, so the looper is idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent cropIntent = shadowOf(album).getNextStartedActivityForResult().intent;

        final ShowUploadActivity upload = Robolectric.buildActivity(ShowUploadActivity.class, cropIntent).setup().get();
        upload.findViewById(R.id.btn_sub).performClick();
        waitFor("avatar uploaded", new Callable<Boolean>() {
            public Boolean call() {
                return upload.isFinishing();
            }
        });
        assertEquals(StaticCode.SELECT_PHOTO_SUCCESS, shadowOf(upload).getResultCode());
        // The upload screen hands back the picked file's path, which must be the album photo.
        assertEquals(photo.getPath(), shadowOf(upload).getResultIntent().getStringExtra("filepath"));
        String album1 = app.getUserInfo("album");
        assertTrue(album1, album1.startsWith("http://"));
        // The app's stored avatar URL must match what the server saved for the same user.
        assertEquals(album1, serverAlbum(app.userid));
        // The upload runs on a thread named Thread-N that loops a Looper. idleUntil polls for up
        // to ten seconds until no such thread remains.
        assertTrue("the upload thread ends", idleUntil(() -> noWorkerLooping()));
    }

    /** A photo from the camera is uploaded by the profile, the album's original by the album; each upload's thread ends. */
    @Test
    public void avatarFromTheCameraOrTheAlbumsOriginalIsUploaded() throws Exception {
        final LoaderApp app = login("13800000000", "123456");
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        info.findViewById(R.id.next).performClick();
        info.findViewById(R.id.headIcon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // Acts as the camera app: it writes a JPEG to the Uri given in EXTRA_OUTPUT, then returns
        // RESULT_OK with no data, because the picture is already at that Uri.
        OutputStream out = info.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("photo uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getUserInfo("album"), serverAlbum(app.userid));
        assertTrue("the upload thread ends", idleUntil(() -> noWorkerLooping()));

        // Rewrites me.png, so the album has a picture to list for the second upload.
        albumPhoto();
        info.findViewById(R.id.headIcon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        final ShowImageListActivity album = Robolectric.buildActivity(ShowImageListActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        ((GridView) album.findViewById(R.id.child_grid)).performItemClick(null, 0, 0);
        // The positive button uploads the original picture; the album screen finishes once that
        // answer arrives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("original uploaded", album::isFinishing);
        assertEquals(StaticCode.SELECT_PHOTO_SUCCESS, shadowOf(album).getResultCode());
        assertTrue("the upload thread ends", idleUntil(() -> noWorkerLooping()));
    }
}
