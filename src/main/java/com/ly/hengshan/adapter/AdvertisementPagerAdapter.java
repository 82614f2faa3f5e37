package com.ly.hengshan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the advertisement dialog: one prepared view per advertisement, in list order; a tap on
 * a page tells the click listener its position.
 */
public class AdvertisementPagerAdapter extends PagerAdapter {
	private final List pages;
	private AdvertisementClickListener clickListener;

	public AdvertisementPagerAdapter(List pages) {
		this.pages = pages;
	}

	public void setClickListener(AdvertisementClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View page = (View) pages.get(position);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onAdvertisementClick(position);
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
