/*
 * Walks the note editor through one full publish. An empty text and then a text without a photo
 * are each refused with a toast. A park is picked through the park screen's result, a camera photo
 * is added, and the upload closes the screen with a success toast. Signed out, the publish button
 * opens the login screen for a result and the editor stays open.
 */
package com.ly.hengshan.oldcomm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.GetParkListActivity;
import com.ly.hengshan.activity.WriteTravelActivity;
import com.ly.hengshan.utils.CameraUtils;
import com.ly.hengshan.utils.RequestCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a note with a photo and a park; an empty note or one without photos is refused. */
@RunWith(RobolectricTestRunner.class)
public class WriteTravelTest extends OldcommTestBase {

    @Test
    public void aNoteWithTextPhotoAndParkIsPublished() throws Exception {
        login();
        app().setData("lon", "112.7");
        app().setData("lat", "27.2");
        final WriteTravelActivity screen = Robolectric.buildActivity(WriteTravelActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.next).performClick();
        assertEquals("请撰写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("山顶看云海");
        screen.findViewById(R.id.next).performClick();
        assertEquals("请选择正确的图片上传", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_park).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GetParkListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The park result is fed back by hand with the same extras the park picker returns: parkId
        // 2157 and its title.
        shadow.receiveResult(pick.intent, RequestCodes.PICK_PARK_RESULT,
                new Intent().putExtra("parkId", 2157).putExtra("title", "南岳忠烈祠"));
        assertEquals("南岳忠烈祠", ((TextView) screen.findViewById(R.id.tv_park)).getText().toString());

        GridView photos = (GridView) screen.findViewById(R.id.gvAlbum);
        // Cell 0 of the photo grid opens the source choice dialog, whose item 0 starts the camera.
        photos.performItemClick(null, 0, 0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 3-byte file is written at the editor's photo path first, so the photo exists when the
        // RESULT_OK answer arrives, since that answer carries no data.
        FileOutputStream photo = new FileOutputStream(CameraUtils.getPhotoPath(screen));
        photo.write(new byte[]{1, 2, 3});
        photo.close();
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        // After one photo the grid shows two cells.
        assertEquals(2, photos.getAdapter().getCount());

        screen.findViewById(R.id.next).performClick();
        waitFor("the upload", screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The last check waits until the upload's worker thread has stopped.
        assertTrue("the upload thread ends", idleUntil(() -> noWorkerLooping()));
    }

    @Test
    public void aSignedOutWriterIsSentToLogin() {
        app().logout();
        WriteTravelActivity screen = Robolectric.buildActivity(WriteTravelActivity.class).setup().get();
        screen.findViewById(R.id.next).performClick();
        // The editor stays open while the login screen is asked for.
        assertEquals(RequestCodes.LOGIN_REQUEST, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertFalse(screen.isFinishing());
    }
}
