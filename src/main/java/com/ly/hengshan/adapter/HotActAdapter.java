/*
 * Shows a list of HotActResult trees, each with its image, name and area. The cell at index is
 * painted light green and the rest white.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.bean.HotActResult;

import java.util.List;

/**
 * The trees of the adoption form, one cell each; the chosen one is marked, and its position
 * (index) is the tree sent with the sign-up.
 */
public class HotActAdapter extends BaseAdapter {
	/**
	 * The field is static, so the chosen position is shared by every instance and can be read
	 * without the adapter. Constructing an adapter resets it to 0, the first tree.
	 */
	public static int index = 0;
	private final Context context;
	private final List<HotActResult> list;

	public HotActAdapter(Context context, List<HotActResult> list) {
		this.context = context;
		this.list = list;
		index = 0;
	}

	/**
	 * Only records the choice; cells repaint on the next bind.
	 */
	public void setPosition(int position) {
		index = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_hot_act, null);
		}
		HotActResult tree = list.get(position);
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(tree.getImg());
		((TextView) convertView.findViewById(R.id.name)).setText(tree.getName());
		((TextView) convertView.findViewById(R.id.area)).setText(tree.getArea());
		// Each bind sets the background either way, so a recycled cell never keeps a stale
		// highlight.
		convertView.setBackgroundColor(position == index ? Color.parseColor("#C8E6C9") : Color.WHITE);
		return convertView;
	}
}
