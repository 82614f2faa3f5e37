/*
 * Builds each carousel page in code as a FrameLayout holding a center-cropped image of the slide
 * and a title strip at its bottom, and removes the page when the pager drops it. Page positions
 * wrap around the slide list, so the same slides repeat as the user keeps swiping.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.bean.AdvInfo;

import java.util.ArrayList;

/**
 * Endless carousel: the page count is Integer.MAX_VALUE and page i shows slide i % size, its
 * image filling the page and its title along the bottom.
 */
public class CarouselAdapter extends PagerAdapter {

	private ArrayList<AdvInfo> list;
	private Context context;

	public CarouselAdapter(ArrayList<AdvInfo> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty list yields no pages, which also keeps instantiateItem from taking a remainder
		// by zero.
		return list.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 slides, position 7 shows slide 1 and position 9 shows slide 0.
		AdvInfo info = list.get(position % list.size());
		FrameLayout page = new FrameLayout(context);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(info.getImgRes());
		page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TextView title = new TextView(context);
		title.setText(info.getTitle());
		// White text over black at about half opacity keeps the title readable on any image.
		title.setTextColor(0xffffffff);
		title.setBackgroundColor(0x80000000);
		title.setPadding(20, 8, 20, 8);
		page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The page must be both added and returned, because isViewFromObject matches pages by
		// identity and destroyItem removes that same object.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
