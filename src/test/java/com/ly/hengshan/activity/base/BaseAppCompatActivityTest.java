/*
 * Checks, through two concrete screens, that the base activity's creation steps leave a fully
 * bound layout and that the list adapter tracks a changing row count. The first test builds
 * CommonProblemActivity from an intent carrying a type and a JSON question, then reads the title,
 * question, reply and reply section from the layout. The second test clicks the hotel order form's
 * increase and decrease buttons and counts the guest rows after each click.
 */
package com.ly.hengshan.activity.base;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.FillInHotelOrderActivity;
import com.ly.hengshan.activity.basic.wdp.CommonProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The template of BaseAppCompatActivity (layout, then title bar, views, data) and the row
 * changes of BaseListViewAdapter, through the screens that rest on them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppCompatActivityTest {

	@Test
	public void hooksRunOnCreateInOrderOnTheBoundLayout() {
		// as TourismConsultingActivity opens one of the user's own questions
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProblemActivity.class);
		// Type 1 selects the user's-own-question mode, which the title assertion below depends on.
		intent.putExtra("type", 1);
		// The info extra is a JSON string; because its reply fields are filled in, the reply text
		// and its section are expected to be visible.
		intent.putExtra("info", "{\"content\":\"索道几点停运？\",\"insert_time\":\"2026-12-15 08:00:00\","
				+ "\"reply_content\":\"17:30\",\"reply_time\":\"2026-12-15 09:00:00\"}");
		CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class, intent)
				.setup().get();

		assertEquals("我的问题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("索道几点停运？", ((TextView) activity.findViewById(R.id.problem)).getText().toString());
		assertEquals("17:30", ((TextView) activity.findViewById(R.id.reply)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_reply).getVisibility());
	}

	@Test
	public void guestRowsFollowTheAmount() {
		FillInHotelOrderActivity activity = Robolectric.buildActivity(FillInHotelOrderActivity.class)
				.setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.list_view);
		// The form starts with one guest row, and each click changes the count by one: 1 at first,
		// 3 after two increases, then 2 after one decrease.
		assertEquals(1, rows.getAdapter().getCount());

		activity.findViewById(R.id.btnIncrease).performClick();
		activity.findViewById(R.id.btnIncrease).performClick();
		assertEquals(3, rows.getAdapter().getCount());

		activity.findViewById(R.id.btnDecrease).performClick();
		assertEquals(2, rows.getAdapter().getCount());
	}
}
