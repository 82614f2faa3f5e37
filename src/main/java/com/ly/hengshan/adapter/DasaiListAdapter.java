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
 * Photo contests (DasaiListActivity): picture, title, text and park.
 */
public class DasaiListAdapter extends BasicListViewAdapter {
	private final BitmapUtils bitmapUtils;
	public DasaiListAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_oldcomm_row, parent, false);
		}
		JSONObject row = data.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.oc_image);
		String picture = row.optString("album");
		image.setVisibility(picture == null ? View.GONE : View.VISIBLE);
		if (picture != null) {
			bitmapUtils.display(image, TravelAdapter.imageUrl(picture));
		}
		((TextView) convertView.findViewById(R.id.oc_title)).setText(row.optString("title"));
		((TextView) convertView.findViewById(R.id.oc_text)).setText(row.optString("content"));
		((TextView) convertView.findViewById(R.id.oc_time)).setText(row.optString("park_name"));
		return convertView;
	}
}
