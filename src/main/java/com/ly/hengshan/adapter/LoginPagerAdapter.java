package com.ly.hengshan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the login screen (password login, then fast login), one fragment each.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
