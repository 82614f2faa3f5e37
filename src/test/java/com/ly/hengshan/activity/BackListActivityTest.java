package com.ly.hengshan.activity;

import android.database.DataSetObserver;
import android.widget.ListView;

import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.data.LoaderApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paging of BackListActivity's list (one list, rows and adapter under the names its screens
 * use): a later page keeps the rows shown, a refresh starts again from page 1 and replaces them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackListActivityTest extends ServerTestBase {

	@Test
	public void laterPageKeepsTheRowsAndRefreshReplacesThem() throws Exception {
		((LoaderApp) RuntimeEnvironment.getApplication()).setData("cityid", "202");
		TravelAgencyActivity screen = Robolectric.buildActivity(TravelAgencyActivity.class).setup().get();
		ListView list = screen.refreshListView.getRefreshableView();
		idleUntil(() -> !screen.dataList.isEmpty());
		assertEquals(2, screen.dataList.size());
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		final int[] told = {0};
		screen.listAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0]++;
			}
		});

		// pull up: page 2 of the city's two agencies is empty, the rows stay
		screen.loadPage();
		assertTrue(idleUntil(() -> told[0] == 1));
		assertEquals(2, screen.items.size());

		// pull down: page 1 again, the same two agencies once each
		screen.resetPage();
		assertTrue(idleUntil(() -> told[0] == 2));
		assertEquals(2, screen.dataList.size());
		assertEquals("南岳旅行社", ((JSONObject) screen.listAdapter.getItem(0)).getString("title"));
		assertEquals("衡阳国旅", ((JSONObject) screen.listAdapter.getItem(1)).getString("title"));
	}
}
