/*
 * Builds an anonymous BaseGridAdapter that draws each user JSON row into item_oldcomm_row and
 * opens UserActivity for that user when the row is tapped.
 */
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
 * The adapter of recommended users (TuijianPage, NewFindPage): face, name, signature and counts;
 * a tap opens the user's page.
 */
public class RecommendAdapterFactory {

	public static BaseGridAdapter create(final Context context, List data, View.OnClickListener listener) {
		// One loader is created per create call and shared by every row of the returned adapter.
		final BitmapUtils bitmapUtils = new BitmapUtils(context);
		return new BaseGridAdapter(context, data, listener) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.item_oldcomm_row, parent, false);
				}
				// The row is final so the click listener below can capture it. With travel_count 3
				// and fans_count 10, the last line reads "3篇游记  10粉丝".
				final JSONObject user = this.data.get(position);
				// The image is always displayed; unlike OldcommRowAdapter, this adapter has no
				// path that hides it.
				bitmapUtils.display((ImageView) convertView.findViewById(R.id.oc_image), TravelAdapter.imageUrl(user.optString("user_album")));
				((TextView) convertView.findViewById(R.id.oc_title)).setText(user.optString("nickname"));
				((TextView) convertView.findViewById(R.id.oc_text)).setText(user.optString("signature"));
				((TextView) convertView.findViewById(R.id.oc_time)).setText(user.optInt("travel_count") + "篇游记  "
						+ user.optInt("fans_count") + "粉丝");
				// Set on every bind because rows are recycled, so a view always opens the user it
				// currently shows.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserActivity.class);
						intent.putExtra("userId", user.optString("user_id"));
						context.startActivity(intent);
					}
				});
				return convertView;
			}
		};
	}
}
