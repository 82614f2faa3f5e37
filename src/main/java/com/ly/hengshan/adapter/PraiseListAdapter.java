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
 * Users who liked a note (PraiseListActivity): face and name.
 */
public class PraiseListAdapter extends BasicListViewAdapter {
	private final BitmapUtils bitmapUtils;
	public PraiseListAdapter(Context context, List data, View.OnClickListener listener) {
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
		String picture = row.optString("user_album");
		image.setVisibility(picture == null ? View.GONE : View.VISIBLE);
		if (picture != null) {
			bitmapUtils.display(image, TravelAdapter.imageUrl(picture));
		}
		((TextView) convertView.findViewById(R.id.oc_title)).setText(row.optString("nickname"));
		((TextView) convertView.findViewById(R.id.oc_text)).setText(row.optString("signature"));
		((TextView) convertView.findViewById(R.id.oc_time)).setText("");
		return convertView;
	}
}
