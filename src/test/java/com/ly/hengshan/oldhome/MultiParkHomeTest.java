/*
 * Exercises the multi-city home in Robolectric against the server that OldhomeTestBase brings up.
 * The first test picks 衡阳 in the city picker and hands the picker's result back to the home. It
 * then finds a single-park marker and a two-park cluster among the map overlays, follows the
 * cluster to a park's HomeActivity, and checks where its menu tiles lead. The second test lets the
 * home load city 202 once, turns both network types off, and calls setCity directly to compare a
 * loaded city with one never loaded. Asynchronous answers are awaited with waitFor, and each
 * started intent is read once from the shadow activity's queue.
 */
package com.ly.hengshan.oldhome;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.ClusterListActivity;
import com.ly.hengshan.activity.HomeActivity;
import com.ly.hengshan.activity.HomeMainActivity;
import com.ly.hengshan.activity.IntroduceVPointActivity;
import com.ly.hengshan.activity.LocalShareListActivity;
import com.ly.hengshan.activity.MoreGridActivity;
import com.ly.hengshan.activity.PrefsHelper;
import com.ly.hengshan.activity.TouSuActivity;
import com.ly.hengshan.page.HomeMainPage;
import com.ly.hengshan.sortlist.City;
import com.ly.hengshan.sortlist.SortListActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-park home, its city picker, the park markers and the park's home with its menu. */
@RunWith(RobolectricTestRunner.class)
public class MultiParkHomeTest extends OldhomeTestBase {

    @Test
    public void aCityPutsItsParksOnTheMapAndAParkOpensItsHomeAndMenu() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist before the test polls them.
        final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        // The city list arrives asynchronously and is kept under the "CITY" preference key; the
        // picker is opened only after it exists.
        waitFor("the city list", () -> PrefsHelper.contains("CITY"));
        HomeMainPage page = (HomeMainPage) home.homeFragment;
        page.getView().findViewById(R.id.tv_city).performClick();
        // The city label starts the picker for a result, so it shows up in the for-result queue
        // rather than through getNextStartedActivity.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SortListActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the city picker: 衡阳 among the cities sorted by pinyin
        SortListActivity sort = Robolectric.buildActivity(SortListActivity.class, pick.intent).setup().get();
        // The adapter also holds rows that are not City, so instanceof skips them; the loop keeps
        // the last row whose City is named 衡阳.
        ListView cities = (ListView) sort.findViewById(R.id.country_lvcountry);
        int row = -1;
        for (int i = 0; i < cities.getCount(); i++) {
            if (cities.getItemAtPosition(i) instanceof City && ((City) cities.getItemAtPosition(i)).getName().equals("衡阳")) {
                row = i;
            }
        }
        cities.performItemClick(null, row, row);
        // Picking a row finishes the picker, and its result code and intent are set before it
        // finishes.
        assertTrue(sort.isFinishing());
        // Delivers the picker's result to the home as the system would, which is what makes the
        // home switch to the chosen city.
        shadowOf(home).receiveResult(pick.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());

        final MapView map = (MapView) page.getView().findViewById(R.id.bmapView);
        // The markers come from a request made after the city changes, so overlays are empty until
        // its answer is handled.
        waitFor("the parks on the map", () -> !map.getMap().getOverlays().isEmpty());
        assertEquals("衡阳", ((TextView) page.getView().findViewById(R.id.tv_city)).getText().toString());
        Marker cluster = null, single = null;
        for (Overlay o : map.getMap().getOverlays()) {
            Bundle extra = o.getExtraInfo();
            // A cluster carries its parks as a JSON array under "array", and the one with exactly
            // two entries is taken; a lone park carries its own JSON under "json". If several
            // overlays match, the last one wins.
            if (extra.containsKey("array") && new JSONArray(extra.getString("array")).length() == 2) cluster = (Marker) o;
            if (extra.containsKey("json") && extra.getString("json").contains("南岳忠烈祠")) single = (Marker) o;
        }
        // a park that is no business opens its introduction; two parks at one place are a cluster
        page.onMarkerClick(single);
        // Each onMarkerClick starts one activity, so the queue is read straight after each click
        // to pair the intent with the marker.
        assertEquals(IntroduceVPointActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page.onMarkerClick(cluster);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ClusterListActivity.class.getName(), list.getComponent().getClassName());

        // the cluster's list: the business park (南岳衡山) opens its home
        ClusterListActivity clusterList = Robolectric.buildActivity(ClusterListActivity.class, list).setup().get();
        ListView parks = (ListView) clusterList.findViewById(R.id.listView);
        // Row 0 is tapped when the cluster's first entry has is_business 1, otherwise row 1; e.g.
        // [{is_business:0},{is_business:1}] gives row 1.
        int business = new JSONArray(list.getStringExtra("array")).getJSONObject(0).getInt("is_business") == 1 ? 0 : 1;
        parks.performItemClick(null, business, business);
        Intent parkHome = shadowOf(clusterList).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), parkHome.getComponent().getClassName());
        // The park's home receives the park id as a string extra under "id".
        assertEquals("1585", parkHome.getStringExtra("id"));

        // the park's home: its menu after park/queryById, and where the menu goes
        final HomeActivity park = Robolectric.buildActivity(HomeActivity.class, parkHome).setup().get();
        final GridView menu = (GridView) park.findViewById(R.id.gview);
        // The menu adapter is set only after the park's data is answered, so its absence means the
        // page is still loading.
        waitFor("the menu", () -> menu.getAdapter() != null);
        assertEquals("南岳衡山", ((TextView) park.findViewById(R.id.title)).getText().toString());
        // tap returns the intent the tile started, so each menu entry is checked by its target
        // class.
        assertEquals(LocalShareListActivity.class.getName(), tap(park, menu, "同游").getComponent().getClassName());
        String all = tap(park, menu, "全部").getComponent().getClassName();
        assertEquals(MoreGridActivity.class.getName(), all);

        // The grid is built from a fresh intent with gridTag 0, not from the one "全部" started;
        // ParkHomeTest shows gridTag 1 giving 10 tiles where 0 gives 9 here.
        Intent gridIntent = new Intent(park, MoreGridActivity.class).putExtra("gridTag", 0);
        MoreGridActivity grid = Robolectric.buildActivity(MoreGridActivity.class, gridIntent).setup().get();
        GridView tiles = (GridView) grid.findViewById(R.id.gview);
        assertEquals(9, tiles.getCount());
        assertEquals(TouSuActivity.class.getName(), tap(grid, tiles, "投诉建议").getComponent().getClassName());
    }

    @Test
    public void offlineACityShowsTheParksLastLoadedForItAndAnUnloadedCityNone() throws Exception {
        // Presetting cityid and cityName makes the home load city 202's parks at start without
        // going through the picker.
        app().setData("cityid", "202");
        app().setData("cityName", "衡阳");
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        HomeMainPage page = (HomeMainPage) home.homeFragment;
        final MapView map = (MapView) page.getView().findViewById(R.id.bmapView);
        // This online load of 202 is what leaves data behind for the offline call below.
        waitFor("the parks on the map", () -> !map.getMap().getOverlays().isEmpty());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are set to DISCONNECTED, so the connectivity manager reports no
        // network of either kind.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        page.setCity(202, "衡阳", false);
        // The three overlays for 202 match what the earlier online load brought.
        assertEquals(3, map.getMap().getOverlays().size());
        page.setCity(201, "长沙", false);
        // City 201 was never loaded in this test, so offline it gets no overlays at all.
        assertTrue(map.getMap().getOverlays().isEmpty());
    }
}
