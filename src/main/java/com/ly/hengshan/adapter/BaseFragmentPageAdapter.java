/*
 * Serves a caller-supplied fragment array to a pager: position n returns mFrags[n], and the page
 * count is the array's length.
 */
package com.ly.hengshan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BaseFragmentPageAdapter extends FragmentPagerAdapter {
    Fragment[] mFrags;

    public BaseFragmentPageAdapter(FragmentManager fm, Fragment[] frags) {
        super(fm);
        mFrags = frags;
    }
    @Override
    public Fragment getItem(int position) {
        return mFrags[position];
    }

    @Override
    public int getCount() {
        return mFrags.length;
    }
    
}
