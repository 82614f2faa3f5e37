/*
 * Checks the single-park home, HomeActivity, for two kinds of park. The park helper stores the
 * park's id and name in the app, starts the activity with that id, and returns once the menu grid
 * has an adapter. labels turns the menu into one string, so a park's whole menu is compared in a
 * single assertion. The first test follows the adverts, the rolling notice and the activity
 * section to the activities they start. The second shows that a science park swaps one tile and
 * gets a ten-tile "全部" grid.
 */
package com.ly.hengshan.oldhome;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;
import com.ly.hengshan.utils.AutoTextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.HomeActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.KepuGridActivity;
import com.ly.hengshan.activity.MoreActivity;
import com.ly.hengshan.activity.MoreGridActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The park's home: adverts, notices, activities, and the menu each kind of park gets. */
@RunWith(RobolectricTestRunner.class)
public class ParkHomeTest extends OldhomeTestBase {

    /**
     * parkid and parkname go into the app data before the activity is built, so they are already
     * set when the page loads.
     */
    static HomeActivity park(String id, String title) throws Exception {
        app().setData("parkid", id);
        app().setData("parkname", title);
        final HomeActivity park = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("id", id).putExtra("mapTag", 1)).setup().get();
        // Returning only after the menu adapter exists means each test starts on a loaded page.
        waitFor("the menu", () -> ((GridView) park.findViewById(R.id.gview)).getAdapter() != null);
        return park;
    }

    /**
     * Joins each item's "text" with spaces and trims the trailing one; e.g. items 介绍, 导览, 全部 give
     * "介绍 导览 全部", and an empty grid gives "".
     */
    static String labels(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            b.append(((Map) grid.getItemAtPosition(i)).get("text")).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void theParksHomeShowsItsAdvertsNoticesAndActivities() throws Exception {
        final HomeActivity park = park("1585", "南岳衡山");
        final ViewPager adverts = (ViewPager) park.findViewById(R.id.vPager);
        // The advert pager gets its adapter from a separate answer, so it is waited for on its own
        // after the menu.
        waitFor("the adverts", () -> adverts.getAdapter() != null);
        assertEquals(3, adverts.getAdapter().getCount());
        // Taps the pager's first child view, which must open HuoDongActivity with that advert's
        // huodong extra.
        tap(adverts.getChildAt(0));
        Intent advert = shadowOf(park).getNextStartedActivity();
        assertEquals(HuoDongActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("五岳独秀 南岳衡山", advert.getStringExtra("huodong"));
        final AutoTextView notice = (AutoTextView) park.findViewById(R.id.xiaoxi_title);
        // The notice view starts empty and is filled once the notices are answered.
        waitFor("a notice", () -> notice.getText().length() > 0);
        assertEquals("祝融峰索道今日正常运营", notice.getText().toString());
        notice.performClick();
        Intent page = shadowOf(park).getNextStartedActivity();
        assertEquals(HuoDongActivity.class.getName(), page.getComponent().getClassName());
        // The notice keeps its id as the view tag, and the opened page's url must carry it as
        // notice_id.
        assertTrue(page.getStringExtra("url").contains("notice_id=" + notice.getTag()));
        assertEquals("雾凇摄影大赛", ((TextView) park.findViewById(R.id.title1)).getText().toString());
        TextView moreButton = (TextView) park.findViewById(R.id.huodong_more);
        assertEquals("更多活动", moreButton.getText().toString());
        // The button sits lower on the page, so it is scrolled into view before the tap, as a user
        // would.
        moreButton.requestRectangleOnScreen(new Rect(0, 0, moreButton.getWidth(), moreButton.getHeight()), true);
        tap(moreButton);
        Intent more = shadowOf(park).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // MoreActivity receives the activity list as a JSON string under "data", here five
        // entries.
        assertEquals(5, new JSONArray(more.getStringExtra("data")).length());
        // An ordinary park's menu has 周边 in the seventh place, where the science park below has
        // 科普.
        assertEquals("介绍 导览 景点 同游 门票 特产 周边 全部", labels((GridView) park.findViewById(R.id.gview)));
    }

    @Test
    public void aScienceParkGetsTheScienceMenuTheTenthTileAndTheActivityList() throws Exception {
        // Park 2136 is paired with 衡阳科普园 and treated as the science park.
        HomeActivity park = park("2136", "衡阳科普园");
        GridView menu = (GridView) park.findViewById(R.id.gview);
        assertEquals("介绍 导览 景点 同游 门票 特产 科普 全部", labels(menu));
        Intent kepu = tap(park, menu, "科普");
        assertEquals(KepuGridActivity.class.getName(), kepu.getComponent().getClassName());
        // The science grid receives the park id under "parkId", not "id".
        assertEquals("2136", kepu.getStringExtra("parkId"));
        Intent all = tap(park, menu, "全部");
        // getIntExtra falls back to 0, so a missing gridTag would fail this check as well as a
        // wrong one.
        assertEquals(1, all.getIntExtra("gridTag", 0));
        MoreGridActivity grid = Robolectric.buildActivity(MoreGridActivity.class, all).setup().get();
        // gridTag 1 gives ten tiles, against nine for gridTag 0 in MultiParkHomeTest.
        assertEquals(10, ((GridView) grid.findViewById(R.id.gview)).getCount());
        // A plain performClick is enough here, since only the started class is checked.
        park.findViewById(R.id.huodong_more).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(park).getNextStartedActivity().getComponent().getClassName());
    }
}
