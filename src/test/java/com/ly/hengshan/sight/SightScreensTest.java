/*
 * Robolectric tests of screens reached from a park's home: nearby businesses, visitor flow, the
 * audio guide opened from a notification or a scanned code together with MusicService, the
 * virtual-tour grid after a package download, the science articles and the video player. Each test
 * starts from the park data atHome stores, and some first download the guide package. Asynchronous
 * answers are awaited with waitFor, which idles the main looper and polls a Condition; screens
 * start from the intent the previous screen recorded, so extras arrive as the app sends them.
 */
package com.ly.hengshan.sight;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.AmbitusActivity;
import com.ly.hengshan.activity.AmbitusInfoActivity;
import com.ly.hengshan.activity.HomeActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.KepuGridActivity;
import com.ly.hengshan.activity.MoviePlayer;
import com.ly.hengshan.activity.TourGuideActivity;
import com.ly.hengshan.activity.ViewSpotActivity;
import com.ly.hengshan.activity.basic.wdp.VisitActivity;
import com.ly.hengshan.activity.basic.wdp.VisitorsFlowrateActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.service.MusicService;
import com.ly.hengshan.utils.LocationDataUtils;
import com.ly.hengshan.utils.SwitchAppTool;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video, scenic spots, nearby businesses, science, visitor flow, the audio guide screen and its service, a scanned spot code. */
@RunWith(RobolectricTestRunner.class)
public class SightScreensTest extends ServerTestBase {
    private LoaderApp app;

    @Before
    public void setUp() {
        app = GuidePackageTest.atHome();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // At most 1000 rounds of idle plus 10 ms, about 10 s; the assert evaluates the condition
        // again so a timeout fails.
        for (int i = 0; i < 1000 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.met());
    }

    /**
     * A one-method callback the waits take, written as anonymous classes in each test.
     */
    interface Condition {
        boolean met();
    }

    @Test
    public void aNearbyHotelOpensItsDetails() throws Exception {
        Intent intent = new Intent(app, AmbitusActivity.class).putExtra("ambFlag", 1);
        AmbitusActivity ambitus = Robolectric.buildActivity(AmbitusActivity.class, intent).setup().get();
        // The list sits inside the activity's first fragment, wrapped by the pull-to-refresh
        // widget.
        final ListView list = ((PullToRefreshListView) ambitus.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.listview)).getRefreshableView();
        waitFor(new Condition() {
            public boolean met() {
                // More than two rows means data arrived beyond the header and footer.
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        // header, the park's one hotel, footer
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 skips the header to reach the hotel.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent details = shadowOf(ambitus).getNextStartedActivity();
        assertEquals(AmbitusInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("ambitusTag", 0));

        // Details load asynchronously, so the name is read only once it is non-empty.
        final AmbitusInfoActivity info = Robolectric.buildActivity(AmbitusInfoActivity.class, details).setup().get();
        final TextView name = (TextView) info.findViewById(R.id.tv_dname);
        waitFor(new Condition() {
            public boolean met() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("南岳山水大酒店祝融路店", name.getText().toString());
        assertEquals("酒店", ((TextView) info.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void visitorFlowListsTheSpotsCrowds() throws Exception {
        VisitorsFlowrateActivity flow = Robolectric.buildActivity(VisitorsFlowrateActivity.class).setup().get();
        final ListView list = (ListView) flow.findViewById(R.id.lv_visitors_flowrate);
        waitFor(new Condition() {
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        // At least eight spots; the exact count is left open.
        assertTrue(list.getAdapter().getCount() >= 8);
    }

    @Test
    public void theNotificationsSpotOpensItsGuideAndTheServicePlaysIt() throws Exception {
        // Downloads the package and records the spots before the guide opens, so spot 102 can be
        // found by its id.
        GuidePackageTest.download();
        new LocationDataUtils(app, "1585"); // as the guide map keeps the spots for the audio guide
        Intent fromNotification = new Intent(app, TourGuideActivity.class).putExtra("spotId", 102);
        TourGuideActivity guide = Robolectric.buildActivity(TourGuideActivity.class, fromNotification).setup().get();
        assertEquals("祝融峰", ((TextView) guide.findViewById(R.id.title)).getText().toString());
        Intent play = shadowOf(app).getNextStartedService();
        // Other services may start as well, so queued starts are skipped until the MusicService
        // one; spot 102 plays as index 1.
        while (play != null && !MusicService.class.getName().equals(play.getComponent().getClassName())) {
            play = shadowOf(app).getNextStartedService();
        }
        assertNotNull(play);
        assertEquals(1, play.getIntExtra("index", -1));

        // next and previous show and play the package's next spot, then the one before, as the page settles
        assertTrue(guide.findViewById(R.id.vPager).getGlobalVisibleRect(new android.graphics.Rect()));
        String[] spots = {"南台寺", "祝融峰"};
        int[] ids = {R.id.iv_next, R.id.iv_back};
        // An offscreen 320×470 bitmap gives the decor view a canvas; drawing frames is what lets
        // the pager's scroll advance and settle.
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        // Each round empties the service queue first, so the start read after the tap is the one
        // it caused: next shows 南台寺 at index 2, back returns to 祝融峰 at index 1.
        for (int i = 0; i < 2; i++) {
            while (shadowOf(app).getNextStartedService() != null) ;
            tap(guide.findViewById(ids[i]));
            for (int f = 0; f < 60; f++) { // the frames of the page's scroll
                // 60 frames of 16 ms give about 0.96 s for the page to settle before the title is
                // read.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                guide.getWindow().getDecorView().draw(frame);
            }
            assertEquals(spots[i], ((TextView) guide.findViewById(R.id.title)).getText().toString());
            assertEquals(2 - i, shadowOf(app).getNextStartedService().getIntExtra("index", -1));
        }

        // Built from the first play intent and taken through create and one startCommand with
        // flags 0 and start id 1; its notification 200 must then be ongoing.
        MusicService service = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1).get();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(200);
        assertNotNull(shown);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // With a screen showing the guide, the notification's "next" goes to that screen.
        final Intent[] told = new Intent[1];
        // Receives what the service broadcasts on com.cruze.service, as a screen showing the guide
        // listens.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = intent;
            }
        }, new IntentFilter("com.cruze.service"));
        app.sendBroadcast(new Intent(MusicService.ACTION_BUTTON).putExtra(MusicService.INTENT_BUTTONID_TAG,
                MusicService.BUTTON_NEXT_ID));
        // The idle delivers the button broadcast to the service and its reply to the receiver:
        // musicState 3 with the next index, 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(told[0]);
        assertEquals(3, told[0].getIntExtra("musicState", -1));
        assertEquals(2, told[0].getIntExtra("temp", -1));
        // The built service is not destroyed by its controller, so onDestroy is called directly.
        service.onDestroy();
    }

    @Test
    public void visitDownloadsThePackageThenShowsTheSpotsVirtualTours() throws Exception {
        VisitActivity visit = Robolectric.buildActivity(VisitActivity.class).setup().get();
        // Without a package the spot button asks first; the positive button downloads it, and a
        // second tap then opens the spot grid.
        visit.findViewById(R.id.lin_spot).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Condition() {
            public boolean met() {
                return "下载完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        visit.findViewById(R.id.lin_spot).performClick();
        Intent spots = shadowOf(visit).getNextStartedActivity();
        assertEquals(ViewSpotActivity.class.getName(), spots.getComponent().getClassName());

        ViewSpotActivity grid = Robolectric.buildActivity(ViewSpotActivity.class, spots).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(8, gridView.getAdapter().getCount());
        // Item 1 opens that spot's virtual tour in HuoDongActivity, passed by URL as "url".
        gridView.performItemClick(null, 1, 1);
        Intent tour = shadowOf(grid).getNextStartedActivity();
        assertEquals(HuoDongActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals("http://wap.scenic-app.example/page/attraction/102_tour.html", tour.getStringExtra("url"));
    }

    @Test
    public void aScannedSpotCodeOpensThatSpotsGuide() throws Exception {
        // Both values are static and set before the guide starts, so it opens spot 104 with no
        // intent extra; the finally clears the scan flag even when the wait fails.
        SwitchAppTool.setMessageIsSaoma(true);
        SwitchAppTool.setSPOTID(104);
        try {
            TourGuideActivity guide = Robolectric.buildActivity(TourGuideActivity.class).setup().get();
            final TextView title = (TextView) guide.findViewById(R.id.title);
            waitFor(new Condition() {
                public boolean met() {
                    return title.getText().length() > 0;
                }
            });
            assertEquals("磨镜台", title.getText().toString());
        } finally {
            SwitchAppTool.setMessageIsSaoma(false);
        }
    }

    @Test
    public void scienceFromTheScienceParksHomeShowsAClassAndOpensAnArticle() throws Exception {
        // Switches the app to the science park, whose home is started with that id and mapTag 1.
        app.setData("parkid", "2136");
        app.setData("parkname", "衡阳科普园");
        HomeActivity park = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("id", "2136").putExtra("mapTag", 1)).setup().get();
        final GridView menu = (GridView) park.findViewById(R.id.gview);
        waitFor(new Condition() {
            public boolean met() {
                return menu.getAdapter() != null;
            }
        });
        assertEquals("科普", ((Map) menu.getItemAtPosition(6)).get("text"));
        android.view.View tile = menu.getChildAt(6);
        // Scrolls the 科普 tile onto the screen so the tap lands on a visible view.
        tile.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        tap(tile);
        KepuGridActivity kepu = Robolectric.buildActivity(KepuGridActivity.class,
                shadowOf(park).getNextStartedActivity()).setup().get();
        final GridView grid = ((PullToRefreshGridView) kepu.findViewById(R.id.gridview)).getRefreshableView();
        waitFor(new Condition() {
            public boolean met() {
                // Waiting on both the item count and the laid-out child means the single article
                // is drawn before the tab changes.
                return grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1;
            }
        });
        // The tvAnimal tab reloads the grid; its one item must mention 萤火虫 before its view is
        // tapped.
        tap(kepu.findViewById(R.id.tvAnimal));
        waitFor(new Condition() {
            public boolean met() {
                return grid.getAdapter().getCount() == 1 && grid.getItemAtPosition(0).toString().contains("萤火虫");
            }
        });
        tap(grid.getChildAt(0));
        Intent article = shadowOf(kepu).getNextStartedActivity();
        assertEquals(HuoDongActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("萤火虫为什么会发光", article.getStringExtra("huodong"));
    }

    @Test
    public void aVideoPlaysAndItsButtonPausesIt() throws Exception {
        String url = "http://web.app.example/resource/274/video.mp4";
        // Registers a 60000 ms media info for the URL so the shadow player can prepare and play
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MoviePlayer movie = Robolectric.buildActivity(MoviePlayer.class,
                new Intent(app, MoviePlayer.class).putExtra("url", url)).setup().get();
        SurfaceView surface = (SurfaceView) movie.findViewById(R.id.surfaceView);
        // The fake holder creates no surface on its own, so each callback is told one exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // mediaPlayer is private to the activity, so reflection reads it to check the real play
        // state beside the label.
        MediaPlayer player = ReflectionHelpers.getField(movie, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals("暂停", ((TextView) movie.findViewById(R.id.btnplay)).getText().toString());
        tap(movie.findViewById(R.id.btnplay));
        assertFalse(player.isPlaying());
        assertEquals("播放", ((TextView) movie.findViewById(R.id.btnplay)).getText().toString());
    }
}
