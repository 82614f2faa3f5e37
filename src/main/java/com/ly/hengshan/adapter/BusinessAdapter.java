/*
 * Binds each nearby-business JSON row into item_business. It shows the name joined with its
 * branch, the address, a price line with an optional distance, and a photo loaded through
 * BitmapUtils from s_photo_url.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Rows of the nearby businesses (Businesses/query): photo, name and branch, address, average price
 * and distance.
 */
public class BusinessAdapter extends BasicListViewAdapter {
	/**
	 * One image loader per adapter, shared by every row it draws.
	 */
	private final BitmapUtils bitmapUtils;

	public BusinessAdapter(Context context, List<JSONObject> data, View.OnClickListener listener) {
		super(context, data, listener);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_business, null);
		}
		JSONObject row = data.get(position);
		// An empty branch or the placeholder "无" adds nothing. Any other branch is joined to the
		// name with no space, so name "A" and branch "B" give "AB".
		String branch = row.optString("branch_name");
		((TextView) convertView.findViewById(R.id.tv_name)).setText(row.optString("name")
				+ (branch.length() == 0 || "无".equals(branch) ? "" : branch));
		((TextView) convertView.findViewById(R.id.tv_address)).setText(row.optString("address"));
		// With avg_price "58" and distance "1.2km" the line reads "58元/人  1.2km". Rows without a
		// distance key show just "58元/人".
		String price = row.optString("avg_price") + "元/人";
		if (row.has("distance")) {
			price += "  " + row.optString("distance");
		}
		((TextView) convertView.findViewById(R.id.tv_price)).setText(price);
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_icon), row.optString("s_photo_url"));
		return convertView;
	}
}
