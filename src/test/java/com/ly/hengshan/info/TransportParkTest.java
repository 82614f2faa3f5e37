/*
 * Robolectric tests for the transport screen and the car park lists. The first test sets the
 * system property named by LocationClient.LOCATION_PROPERTY to a comma-separated latitude,
 * longitude and place names before the screen is built. noLocation clears that property after each
 * test. The shared helper waits for park rows, taps one and checks that the map intent carries
 * park coordinates.
 */
package com.ly.hengshan.info;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.CommonActivity;
import com.ly.hengshan.activity.GotoParkMapActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.basic.wdp.ParkPlaceActivity;
import com.ly.hengshan.activity.basic.wdp.TransportationActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.orders.OrdersTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Transport choices, the car parks near the visitor and the way to one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TransportParkTest extends OrdersTestBase {

    @After
    public void noLocation() {
        // Runs after every test, including failing ones, so the location property cannot carry
        // over into other tests.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    /**
     * Accepts lists with or without a HeaderViewListAdapter wrapper. Callers pass position 1 for
     * the pull-to-refresh list, whose header takes position 0, and position 0 for the plain
     * ListView.
     */
    private static void opensTheMapOfTheTappedPark(final ListView rows, int position, android.app.Activity host) throws Exception {
        assertTrue(until(new Cond() { public boolean ok() { return rows.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() > 0
                : rows.getAdapter() != null && rows.getAdapter().getCount() > 0; } }));
        rows.performItemClick(null, position, 0);
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(GotoParkMapActivity.class.getName(), map.getComponent().getClassName());
        // Both coordinates default to 0 when missing, so an intent without them fails the bounds
        // latitude > 27 and longitude > 112.
        assertTrue(map.getDoubleExtra("parkLat", 0) > 27 && map.getDoubleExtra("parkLon", 0) > 112);
    }

    @Test
    public void transportOffersFlightsNavigationAndCarParks() throws Exception {
        // Set before the activity is built, so the value is in place when setup runs.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "27.2546,112.7226,湖南省衡阳市南岳区,衡阳市");
        TransportationActivity transport = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        transport.findViewById(R.id.lin_airplane).performClick();
        Intent flight = shadowOf(transport).getNextStartedActivity();
        HuoDongActivity page = Robolectric.buildActivity(HuoDongActivity.class, flight).setup().get();
        // The airplane entry's intent is replayed into HuoDongActivity, and the loaded URL is
        // compared exactly.
        assertEquals("http://m.ctrip.com/html5/flight/matrix.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        android.widget.TextView navigate = (android.widget.TextView) transport.findViewById(R.id.visitors_jtys);
        assertEquals("导航", navigate.getText().toString());
        // The navigate tap is only checked to show an alert dialog.
        tap(navigate);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        transport.findViewById(R.id.lin_park_place).performClick();
        CommonActivity parks = Robolectric.buildActivity(CommonActivity.class, shadowOf(transport).getNextStartedActivity()).setup().get();
        // Position 1 skips the pull-to-refresh header.
        opensTheMapOfTheTappedPark(((PullToRefreshListView) parks.findViewById(R.id.listview)).getRefreshableView(), 1, parks);
    }

    @Test
    public void parkScreenListsTheParksNearTheSpot() throws Exception {
        LoaderApp app = (LoaderApp) RuntimeEnvironment.getApplication();
        // The spot coordinates are stored as strings in the app data before ParkPlaceActivity is
        // built.
        app.setData("spotLat", "27.254");
        app.setData("spotLon", "112.733");
        ParkPlaceActivity parks = Robolectric.buildActivity(ParkPlaceActivity.class).setup().get();
        // Position 0, because this plain ListView has no header.
        opensTheMapOfTheTappedPark((ListView) parks.findViewById(R.id.lv_park_place), 0, parks);
    }
}
