package com.ly.hengshan.bean;

import android.support.v4.app.Fragment;

import com.ly.hengshan.R;
import com.ly.hengshan.page.GuideListFragment;
import com.ly.hengshan.page.HuoDongListFragment;
import com.ly.hengshan.page.MyBookingFragment;
import com.ly.hengshan.page.MyMessageFragment;
import com.ly.hengshan.page.ParkPlaceFragment;
import com.ly.hengshan.page.TouristRoutesListFragment;

/**
 * The pages CommonActivity can show. UIHelper sends getmKey() under "bundle_key_fragment" and
 * CommonActivity finds the page again with valueOfKey. A page without a fragment class
 * (SCENIC_SPOT_GRID) is an activity of its own that CommonActivity opens instead.
 */
public enum CommonFragmentInfo {

	MY_BOOKING(1, R.string.title_my_booking, MyBookingFragment.class),
	MY_MESSAGE(2, R.string.title_my_message, MyMessageFragment.class),
	GUIDE_List(3, R.string.title_guide_list, GuideListFragment.class),
	PARK_PLACE(4, R.string.title_park_place, ParkPlaceFragment.class),
	GUIDE_DETAIL(5, R.string.title_guide_list, GuideListFragment.class),
	SCENIC_SPOT_GRID(6, R.string.title_view_pot, null),
	TOURIST_ROUTES(7, R.string.title_tourist_routes, TouristRoutesListFragment.class),
	HUODONG_LIST(8, R.string.title_huodong_list, HuoDongListFragment.class);

	private final int mKey;
	private final int mTitle;
	private final Class<? extends Fragment> mClz;

	CommonFragmentInfo(int key, int title, Class<? extends Fragment> clz) {
		mKey = key;
		mTitle = title;
		mClz = clz;
	}

	public int getmKey() {
		return mKey;
	}

	public int getmTitle() {
		return mTitle;
	}

	public Class<? extends Fragment> getmClz() {
		return mClz;
	}

	/** The page sent under this key, or null for an unknown key. */
	public static CommonFragmentInfo valueOfKey(int key) {
		for (CommonFragmentInfo info : values()) {
			if (info.mKey == key) {
				return info;
			}
		}
		return null;
	}
}
