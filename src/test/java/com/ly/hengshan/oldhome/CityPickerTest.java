/*
 * Checks the city picker against a city list stored in the prefs under CITY. The list shows cities
 * in pinyin order with non-letter names last. The filter matches a pinyin prefix or a character in
 * the name. Tapping a hot city returns its id and name as the result. Picked cities form a
 * history, newest first, that survives a new picker and loses an entry on a long press.
 */
package com.ly.hengshan.oldhome;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.PrefsHelper;
import com.ly.hengshan.sortlist.City;
import com.ly.hengshan.sortlist.ClearEditText;
import com.ly.hengshan.sortlist.SortListActivity;
import com.ly.hengshan.utils.RequestCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker's rules: pinyin order with "#" last, the filter, hot cities and the history. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest extends OldhomeTestBase {

    static SortListActivity picker() {
        // Each call builds a new picker, with 北京 passed as the current city name.
        return Robolectric.buildActivity(SortListActivity.class, new Intent().putExtra("cityName", "北京")).setup().get();
    }

    static String cities(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Only City items are named, so any other list rows are skipped.
            if (list.getItemAtPosition(i) instanceof City) {
                b.append(((City) list.getItemAtPosition(i)).getName()).append(' ');
            }
        }
        return b.toString().trim();
    }

    /** The names shown in a LineBreakLayout (each a TextView in a line). */
    static String names(ViewGroup layout) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child of the layout is a group whose first child is the name's TextView.
            b.append(((TextView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void citiesSortByPinyinAndFilterByNameOrPinyinPrefix() {
        PrefsHelper.put("CITY", "[{\"id\":202,\"cname\":\"衡阳\"},{\"id\":201,\"cname\":\"长沙\"},"
                + "{\"id\":9,\"cname\":\"123\"},{\"id\":203,\"cname\":\"株洲\"},{\"id\":204,\"cname\":\"湘潭\"}]");
        SortListActivity picker = picker();
        ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        // Pinyin order gives changsha, hengyang, xiangtan, zhuzhou, and 123, which starts with no
        // letter, goes last.
        assertEquals("长沙 衡阳 湘潭 株洲 123", cities(list));
        ClearEditText filter = (ClearEditText) picker.findViewById(R.id.filter_edit);
        filter.setText("xiang");
        assertEquals("湘潭", cities(list));
        filter.setText("阳");
        assertEquals("衡阳", cities(list));
        filter.setText("Xiang");
        // The pinyin match is case-sensitive: xiang finds 湘潭 but Xiang finds nothing.
        assertEquals("", cities(list));
        filter.setText("");
        assertEquals("长沙 衡阳 湘潭 株洲 123", cities(list));
    }

    @Test
    public void aHotCityAnswersTheMapAndGoesFirstInTheHistoryWhichALongPressClears() throws Exception {
        PrefsHelper.put("CITY", "[{\"id\":202,\"cname\":\"衡阳\"},{\"id\":201,\"cname\":\"长沙\"}]");
        final SortListActivity picker = picker();
        final ViewGroup hot = (ViewGroup) picker.findViewById(R.id.breakLayout);
        waitFor("the hot cities", () -> hot.getChildCount() > 0);
        // Hot cities keep the stored order, 衡阳 then 长沙, not the pinyin order.
        assertEquals("衡阳 长沙", names(hot));
        ((ViewGroup) hot.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(RequestCodes.SELECT_CITY_RESULT, shadowOf(picker).getResultCode());
        assertEquals(201, shadowOf(picker).getResultIntent().getIntExtra("cityId", 0));
        assertEquals("长沙", shadowOf(picker).getResultIntent().getStringExtra("cityName"));

        SortListActivity again = picker();
        ListView list = (ListView) again.findViewById(R.id.country_lvcountry);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof City && ((City) list.getItemAtPosition(i)).getName().equals("衡阳")) {
                // Clicking 衡阳 in a second picker adds it to the history after 长沙 was picked.
                list.performItemClick(null, i, i);
            }
        }
        ViewGroup history = (ViewGroup) picker().findViewById(R.id.hisLayout);
        // The newest pick comes first, so 衡阳 now leads 长沙.
        assertEquals("衡阳 长沙", names(history));
        // The long press is consumed and removes the first history entry.
        assertTrue(((ViewGroup) history.getChildAt(0)).getChildAt(0).performLongClick());
        assertEquals("长沙", names(history));
        // A fresh picker also shows only 长沙, so the removal was stored.
        assertEquals("长沙", names((ViewGroup) picker().findViewById(R.id.hisLayout)));
    }
}
