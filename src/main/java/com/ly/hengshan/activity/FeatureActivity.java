/*
 * Builds the intro pager entirely in code. An inline PagerAdapter makes one centred TextView per
 * entry of two parallel arrays, which share an index: the position picks both the text and the
 * background colour. Pages are added to the container when the pager asks for them and removed
 * when it lets them go.
 */
package com.ly.hengshan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;

/**
 * "功能介绍" of the more page: the intro pages, one per feature, swiped through; the last one
 * closes on a tap. Each page is a plain coloured block with its feature's words (no art).
 */
public class FeatureActivity extends BasicActivity {
	/**
	 * PAGES and COLORS are read by the same index, so they must stay the same length. If COLORS
	 * were shorter, instantiateItem would throw ArrayIndexOutOfBoundsException.
	 */
	static final String[] PAGES = {"景区地图\n城市景区一图尽览", "语音导览\n走到哪里讲到哪里",
			"同游共享\n和同伴互相看到位置", "游记分享\n记录和分享旅途"};
	static final int[] COLORS = {Color.rgb(0x2E, 0x8B, 0x57), Color.rgb(0x1E, 0x88, 0xE5),
			Color.rgb(0xE6, 0x7E, 0x22), Color.rgb(0x8E, 0x44, 0xAD)};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feature);
	}

	@Override
	protected void init() {
		ViewPager pager = (ViewPager) findViewById(R.id.vpFeature);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the view itself, so the pager matches views to pages
				// by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(FeatureActivity.this);
				page.setGravity(Gravity.CENTER);
				// The size is in scaled pixels, the default unit of setTextSize.
				page.setTextSize(24);
				page.setTextColor(Color.WHITE);
				page.setBackgroundColor(COLORS[position]);
				// Only the last position gets the tap hint and the listener that finishes the
				// screen. With four entries that is index 3.
				page.setText(position == PAGES.length - 1 ? PAGES[position] + "\n\n点击开始" : PAGES[position]);
				if (position == PAGES.length - 1) {
					page.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				// The page is attached to the container before it is returned, because ViewPager
				// does not add it itself.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// A page that leaves the pager's kept range is removed here and is built again by
				// instantiateItem if it comes back.
				container.removeView((View) object);
			}
		});
	}
}
