/*
 * Checks the agency list for city 202. The list loads two agencies under its title, and a row
 * opens that agency's routes. A result with the RESULT_TRAVEL_AGENCY code from the routes screen
 * is passed on unchanged to this screen's own caller as the screen finishes.
 */
package com.ly.hengshan.oldcomm;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.TravelAgencyActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.RequestCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The certified travel agencies of the city, and an agency's routes. */
@RunWith(RobolectricTestRunner.class)
public class TravelAgencyTest extends OldcommTestBase {

    @Test
    public void listsTheCityAgenciesAndOpensAnAgencysRoutes() throws Exception {
        ((LoaderApp) RuntimeEnvironment.getApplication()).setData("cityid", "202");
        // The city id is stored before the screen is built, so the list loads that city's
        // agencies.
        final TravelAgencyActivity screen = Robolectric.buildActivity(TravelAgencyActivity.class).setup().get();
        final ListView list = screen.refreshListView.getRefreshableView();
        waitFor("agencies", () -> screen.dataList.size() == 2);
        assertEquals("认证旅行社", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // The position skips the header views, so it taps the first agency, whose id is 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ly.hengshan.activity.TravelRouteActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        // an order made among the agency's routes goes back to this screen's caller
        Intent order = new Intent().putExtra("order", "x");
        // receiveResult feeds the routes screen's answer back as if that screen had returned, with
        // an order extra to follow through.
        shadowOf(screen).receiveResult(next, RequestCodes.RESULT_TRAVEL_AGENCY, order);
        assertTrue(screen.isFinishing());
        assertEquals(RequestCodes.RESULT_TRAVEL_AGENCY, shadowOf(screen).getResultCode());
        assertEquals("x", shadowOf(screen).getResultIntent().getStringExtra("order"));
    }
}
