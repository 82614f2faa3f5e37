package com.ly.hengshan.activity;

import com.ly.hengshan.R;
import com.ly.hengshan.page.SonglujieListFragment;

/**
 * The tabs of SonglujieActivity, in tab order: culture, food, specialties. Each tab shows a
 * SonglujieListFragment; SonglujieActivity hands it the category of the same position.
 */
public enum SonglujieTab {

	CULTURE(R.string.culture, SonglujieListFragment.class),
	FOOD(R.string.delicious_food, SonglujieListFragment.class),
	SPECIALTY(R.string.techan, SonglujieListFragment.class);

	private final int resName;
	private final Class<?> clz;

	SonglujieTab(int resName, Class<?> clz) {
		this.resName = resName;
		this.clz = clz;
	}

	public int getResName() {
		return resName;
	}

	public Class<?> getClz() {
		return clz;
	}
}
