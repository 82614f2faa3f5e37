package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.HomeActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.IntroduceVPointActivity;
import com.ly.hengshan.utils.AppUtils;

import java.util.List;

/**
 * The pages of a park home banner. A tapped page opens its target: a web address in the web
 * page screen (with its title), else the park of that id (made the current park), a business park
 * (isBusiness 1) on its home, another on its introduction.
 */
public class BannerPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<View> views;
	private final ImageView[] thumbImages;
	private final String[] urls;
	private final String[] titles;
	private final int[] isBusiness;

	public BannerPagerAdapter(Context context, List views, ImageView[] thumbImages, String[] urls,
			String[] titles, int[] isBusiness, String thumbKey) {
		this.context = context;
		this.views = views;
		this.thumbImages = thumbImages;
		this.urls = urls;
		this.titles = titles;
		this.isBusiness = isBusiness;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		if (position < thumbImages.length) {
			thumbImages[position] = (ImageView) view.findViewById(R.id.iv_icon);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(position);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	void open(int position) {
		String target = urls[position];
		if (target == null) {
			return;
		}
		Intent intent = new Intent();
		if (target.startsWith("http")) {
			intent.putExtra("url", target);
			intent.putExtra("huodong", titles[position]);
			intent.setClass(context, HuoDongActivity.class);
		} else {
			// the park becomes the current one, as the map and the cluster list do before opening it
			AppUtils.putValue("parkid", target);
			AppUtils.putValue("parkname", titles[position]);
			intent.putExtra("id", target);
			intent.putExtra("title", titles[position]);
			intent.setClass(context, isBusiness[position] == 1 ? HomeActivity.class : IntroduceVPointActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
