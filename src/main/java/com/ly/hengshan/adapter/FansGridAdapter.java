package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.UserActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Users in a grid (FansGridActivity; type 1 = fans, 2 = followed users): face and name; a tap
 * opens the user's page.
 */
public class FansGridAdapter extends BasicListViewAdapter {
	private final BitmapUtils bitmapUtils;

	public FansGridAdapter(Context context, List data, View.OnClickListener listener, int type) {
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
		((TextView) convertView.findViewById(R.id.oc_text)).setText("");
		((TextView) convertView.findViewById(R.id.oc_time)).setText("");
		final String userId = row.optString("user_id");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserActivity.class);
				intent.putExtra("userId", userId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
