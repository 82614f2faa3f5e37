/*
 * Shows users through the OldcommRowAdapter row with face and nickname only. Each whole row opens
 * UserActivity for the user it shows.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.UserActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Users in a grid (FansGridActivity; type 1 = fans, 2 = followed users): face and name; a tap
 * opens the user's page.
 */
public class FansGridAdapter extends OldcommRowAdapter {
	public FansGridAdapter(Context context, List data, View.OnClickListener listener, int type) {
		super(context, data, listener);
	}

	@Override
	protected String picture(JSONObject row) {
		return row.optString("user_album");
	}

	@Override
	protected String title(JSONObject row) {
		return row.optString("nickname");
	}

	@Override
	protected String text(JSONObject row) {
		// An empty text and last line leave those views blank rather than hidden.
		return "";
	}

	@Override
	protected String time(JSONObject row) {
		return "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		JSONObject row = data.get(position);
		final String userId = row.optString("user_id");
		// The listener is set on every bind because rows are recycled. Each new listener captures
		// the current row's user_id and replaces the one left from the row the view showed before.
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
