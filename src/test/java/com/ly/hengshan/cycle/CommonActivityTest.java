/*
 * Starts CommonActivity with an integer key in the "bundle_key_fragment" extra and checks the
 * outcome for that key. The outcome is either a fragment placed in frame_content, with the right
 * icon shown or hidden, or a redirect to another activity followed by finishing. start builds and
 * sets up the activity from that intent, and shown reads the fragment back from the support
 * fragment manager. The tests run against SDK 35.
 */
package com.ly.hengshan.cycle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ly.hengshan.R;
import com.ly.hengshan.ServerTestBase;
import com.ly.hengshan.activity.CommonActivity;
import com.ly.hengshan.activity.ViewSpotActivity;
import com.ly.hengshan.bean.CommonFragmentInfo;
import com.ly.hengshan.page.HuoDongListFragment;
import com.ly.hengshan.page.ParkPlaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CommonActivity shows the page of the key UIHelper sends under "bundle_key_fragment". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonActivityTest extends ServerTestBase {

	private static CommonActivity start(int key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
		intent.putExtra("bundle_key_fragment", key);
		// setup runs the lifecycle through resume, so the assertions see the screen as it looks
		// once opened.
		return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
	}

	private static Fragment shown(CommonActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
	}

	@Test
	public void keyPicksItsFragmentAndTheRightIconOnlyForPagesThatTakeIt() {
		// Keys are taken from CommonFragmentInfo rather than written as literals, so the test
		// follows any renumbering of the keys.
		CommonActivity parks = start(CommonFragmentInfo.PARK_PLACE.getmKey());
		assertTrue(shown(parks) instanceof ParkPlaceFragment);
		assertEquals(View.VISIBLE, parks.findViewById(R.id.right_icon).getVisibility());

		CommonActivity activities = start(CommonFragmentInfo.HUODONG_LIST.getmKey());
		assertTrue(shown(activities) instanceof HuoDongListFragment);
		assertEquals(View.GONE, activities.findViewById(R.id.right_icon).getVisibility());
	}

	@Test
	public void spotGridOpensViewSpotAndAnUnknownKeyCloses() {
		// The spot-grid key shows no fragment of its own; it starts ViewSpotActivity and then
		// finishes.
		Activity grid = start(CommonFragmentInfo.SCENIC_SPOT_GRID.getmKey());
		assertEquals(ViewSpotActivity.class.getName(),
				shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grid.isFinishing());

		// A key the activity doesn't handle, such as 99, finishes it instead of leaving an empty
		// frame.
		assertTrue(start(99).isFinishing());
	}
}
