package com.ly.hengshan.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ly.hengshan.R;

/**
 * A banner of the park's home turned to a page: that page's dot is lit. For the top banner (type
 * 0) the auto-scroll goes on from the page the user chose.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	private final HomeActivity host;
	private final int count;
	private final ImageView[] dots;
	private final int type;

	BannerPageChangeListener(HomeActivity host, ViewPager pager, int count, ImageView[] dots, int type) {
		this.host = host;
		this.count = count;
		this.dots = dots;
		this.type = type;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < count && i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.ic_focus : R.drawable.ic_normal);
		}
		if (type == 0) {
			host.currentItem = position;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
