/*
 * Robolectric tests of the guide map with and without a downloaded guide package. openMap prepares
 * the park through GuidePackageTest, downloads the package, starts the map and keeps its BaiduMap,
 * from whose overlay list markers and lastRoute read the drawn places and routes. Marker taps go
 * through the map's own click listener, and lastServiceStart drains the queued service starts to
 * check the newest play request. The position a test sets is removed after it.
 */
package com.ly.hengshan.sight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.AmbitusInfoActivity;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.service.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The guide map draws the package's places, plays the spot the visitor is nearest to, and routes to a chosen spot. */
@RunWith(RobolectricTestRunner.class)
public class GuideMapTest extends ServerTestBase {
    /**
     * Filled by openMap, or directly by the last test, before any helper reads them.
     */
    private LoaderApp app;
    private BaiduMap map;

    @After
    public void noPosition() {
        System.clearProperty("hengshan.location");
    }

    /** The map as HomeGridAdapter "导览" → DownLoadDialog → UIHelper.showGuide opens it. */
    private LocationMapNewActivity openMap() throws Exception {
        app = GuidePackageTest.atHome();
        GuidePackageTest.download();
        Intent intent = new Intent(app, LocationMapNewActivity.class).putExtra("parkId", "202");
        LocationMapNewActivity activity = Robolectric.buildActivity(LocationMapNewActivity.class, intent).setup().get();
        // Idles so work posted during start-up has run before the overlays are counted.
        shadowOf(Looper.getMainLooper()).idle();
        map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        return activity;
    }

    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<Marker>();
        // Keeps the markers in overlay order, so markers().get(1) is the second marker drawn.
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    /** The last service start asked for. */
    private Intent lastServiceStart() {
        Intent last = null;
        // Each call pops one start, so the loop empties the queue and keeps the newest; later
        // calls see only new starts.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            last = i;
        }
        assertNotNull(last);
        assertEquals(MusicService.class.getName(), last.getComponent().getClassName());
        return last;
    }

    @Test
    public void eachTabShowsThePackagePlaces() throws Exception {
        LocationMapNewActivity activity = openMap();
        // Eight places under the default tab, four under iv_sy, two under iv_toilet, and eight
        // again under iv_jd.
        assertEquals(8, markers().size());
        activity.findViewById(R.id.iv_sy).performClick();
        assertEquals("service centre and the three businesses", 4, markers().size());
        map.getOnMarkerClickListener().onMarkerClick(markers().get(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("南岳山水大酒店", ((TextView) dialog.getWindow().findViewById(R.id.title)).getText().toString());
        // btn_cancel in this dialog opens the place's details, passing its id as "ambId".
        dialog.getWindow().findViewById(R.id.btn_cancel).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmbitusInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("ambId"));
        activity.findViewById(R.id.iv_toilet).performClick();
        assertEquals(2, markers().size());
        activity.findViewById(R.id.iv_jd).performClick();
        assertEquals(8, markers().size());
        // the package's recommended routes, under the 路线 tab: a picked route is drawn through its five spots
        assertFalse(activity.findViewById(3).isShown());
        // The view with plain id 3 is hidden until the route tab is chosen; tapping it pops up the
        // list of recommended routes.
        tap(activity.findViewById(R.id.iv_route));
        tap(activity.findViewById(3));
        ListView routes = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup);
        tap(routes.getChildAt(0));
        assertEquals(5, lastRoute().getPoints().size());
    }

    @Test
    public void theNearestSpotPlaysAndAChosenSpotGetsItsGuideAndAWalkingRoute() throws Exception {
        System.setProperty("hengshan.location", "27.2788,112.7058,湖南省衡阳市南岳区,衡阳市");
        LocationMapNewActivity activity = openMap();
        // the first fix comes one scan span (5 s) after the map sets its location option
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView playing = (TextView) activity.findViewById(R.id.tvPlayTitle);
        // The fixed position makes 磨镜台 the nearest spot, played as index 3 with playState 1.
        assertEquals("磨镜台", playing.getText().toString());
        Intent play = lastServiceStart();
        assertEquals(3, play.getIntExtra("index", -1));
        assertEquals(1, play.getIntExtra("playState", -1));

        map.getOnMarkerClickListener().onMarkerClick(markers().get(0));
        assertEquals("南岳大庙", playing.getText().toString());
        assertEquals(0, lastServiceStart().getIntExtra("index", -1));

        // The walking route starts at the fixed position, hence its first latitude, and ends at
        // the chosen spot.
        tap(activity.findViewById(R.id.tvDh));
        List<LatLng> points = lastRoute().getPoints();
        assertEquals(27.2788, points.get(0).latitude, 1e-6);
        assertEquals(27.2543, points.get(points.size() - 1).latitude, 1e-6);
        assertEquals(112.7357, points.get(points.size() - 1).longitude, 1e-6);

        // the player closed, the route tab shows the route panel: a route between two spots picked from the lists
        tap(activity.findViewById(R.id.ivClose));
        tap(activity.findViewById(R.id.iv_route));
        assertEquals("起点", ((TextView) activity.findViewById(R.id.sp_start)).getText().toString());
        // Start is row 1 and end row 0; the drawn route then begins at the start spot's latitude.
        pick(activity, R.id.sp_start, 1);
        pick(activity, R.id.sp_end, 0);
        assertEquals("祝融峰", ((TextView) activity.findViewById(R.id.sp_start)).getText().toString());
        TextView search = (TextView) activity.findViewById(R.id.tv_serch);
        assertEquals("搜索", search.getText().toString());
        tap(search);
        assertEquals(27.2969, lastRoute().getPoints().get(0).latitude, 1e-6);
    }

    /**
     * Opens the popup behind a start or end field and clicks one row, passing the row as both
     * position and id.
     */
    private static void pick(LocationMapNewActivity activity, int list, int row) {
        tap(activity.findViewById(list));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_popup)).performItemClick(null, row, row);
    }

    private Polyline lastRoute() {
        // Overwritten by each polyline met, so the last one in overlay order is returned; none at
        // all fails the test.
        Polyline route = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                route = (Polyline) o;
            }
        }
        assertNotNull(route);
        return route;
    }

    @Test
    public void withoutAPackageNoPlacesAndARouteNeedsTwoPoints() throws Exception {
        // No download here, so the park has no package and no places are drawn.
        app = GuidePackageTest.atHome();
        Intent intent = new Intent(app, LocationMapNewActivity.class).putExtra("parkId", "202");
        LocationMapNewActivity activity = Robolectric.buildActivity(LocationMapNewActivity.class, intent).setup().get();
        map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        assertEquals(0, markers().size());
        // With no points chosen the search is refused by a toast, and the start list says the park
        // has no data.
        activity.findViewById(R.id.tv_serch).performClick();
        assertEquals("请重新选择终点或终点", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sp_start).performClick();
        assertEquals("景区暂未提供数据", ShadowToast.getTextOfLatestToast());
    }
}
