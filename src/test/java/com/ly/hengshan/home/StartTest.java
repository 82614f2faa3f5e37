/*
 * Launches the splash from launcher state and follows where it goes. With the welcome count
 * already stored, the splash shows the flash image and a countdown, then opens home; without it,
 * the splash opens the guide. Started activities are read from the application's shadow. The flash
 * image's first pixel is compared with the file that the image cache downloaded.
 */
package com.ly.hengshan.home;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.GuideActivity;
import com.ly.hengshan.activity.WelcomeActivity;
import com.ly.hengshan.activity.basic.wdp.HengShanMainActivity;
import com.lidroid.xutils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash and first-run guide, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    private static String next(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** A later start shows the server's flash image and the countdown, then opens the home screen. */
    @Test
    public void laterStartShowsFlashImageThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A stored shownum marks the guide as already seen; without it the splash goes to the
        // guide instead, as in the last test.
        app.getSharedPreferences("showWelcomm", Context.MODE_PRIVATE).edit().putInt("shownum", 1).commit();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView image = (ImageView) splash.findViewById(R.id.iv_welcom);
        BitmapUtils cache = new BitmapUtils(splash);
        String url = "http://upload.example/flash/welcome.png";
        // A second BitmapUtils on the splash's context reads the disk cache, so the test can
        // decode the exact file the splash loaded.
        idleUntil(() -> cache.getBitmapFileFromDiskCache(url) != null);
        Bitmap flash = BitmapFactory.decodeFile(cache.getBitmapFileFromDiskCache(url).getPath());
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable // the image loader's thread hands the picture on
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == flash.getPixel(0, 0));
        assertEquals(flash.getPixel(0, 0), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        // At 1.5 seconds into the countdown, the skip text shows and nothing has started yet; four
        // more seconds take it past the end, and home opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView second = (TextView) splash.findViewById(R.id.tv_second);
        assertTrue(second.getText().toString().startsWith("跳过"));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HengShanMainActivity.class.getName(), next(app));
        assertTrue(splash.isFinishing());
    }

    /** Skip opens the home screen at once. */
    @Test
    public void skipOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("showWelcomm", Context.MODE_PRIVATE).edit().putInt("shownum", 1).commit();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping the countdown text skips the wait and opens home at once.
        splash.findViewById(R.id.tv_second).performClick();
        assertEquals(HengShanMainActivity.class.getName(), next(app));
    }

    /** The first start goes to the guide; its last page's button remembers it and opens home. */
    @Test
    public void firstStartShowsGuideOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), next(app));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The enter button is hidden on the first page; the pager is moved to its last page, count
        // minus one, before the button is clicked.
        assertFalse(enter.isShown());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        enter.performClick();
        assertEquals(HengShanMainActivity.class.getName(), next(app));
        // The shownum key written by the button is what lets later starts skip the guide, as the
        // first two tests set it up.
        assertTrue(app.getSharedPreferences("showWelcomm", Context.MODE_PRIVATE).contains("shownum"));
    }
}
