package com.ly.hengshan.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller that slides a ViewPager's page change over a set duration (setScrollDuration) instead
 * of the pager's own; initViewPager puts it into the pager.
 */
public class ViewPagerScroller extends Scroller {
	private int scrollDuration = 250;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	public void setScrollDuration(int duration) {
		this.scrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	public void initViewPager(ViewPager viewPager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			Log.e("ViewPagerScroller", e.toString());
		}
	}
}
