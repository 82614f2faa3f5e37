/*
 * Adapts a JSONArray of notes held by reference: count and items read it directly, and ids are
 * positions. Each bind reuses item_oldcomm_row and loads the photo through TravelAdapter's
 * imageUrl and firstImage helpers. viewMode is fixed at construction and decides whether the text
 * part of each row is visible.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One user's travel notes: viewMode 1 (grid) shows each note's first photo, 2 (list) the photo
 * with the text and counts.
 */
public class TravelGridAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray data;
	private final int viewMode;
	private final BitmapUtils bitmapUtils;

	public TravelGridAdapter(Context context, JSONArray data, int viewMode, View.OnClickListener listener) {
		this.context = context;
		this.data = data;
		this.viewMode = viewMode;
		this.bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_oldcomm_row, parent, false);
		}
		JSONObject note = data.optJSONObject(position);
		bitmapUtils.display(convertView.findViewById(R.id.oc_image),
				TravelAdapter.imageUrl(TravelAdapter.firstImage(note)));
		// Hiding the title's parent view in mode 1 leaves only the photo; every other viewMode
		// value shows it.
		View text = (View) convertView.findViewById(R.id.oc_title).getParent();
		text.setVisibility(viewMode == 1 ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.oc_title)).setText(note.optString("title", note.optString("nickname")));
		((TextView) convertView.findViewById(R.id.oc_text)).setText(note.optString("content"));
		((TextView) convertView.findViewById(R.id.oc_time)).setText(note.optString("insert_time") + "  "
				+ note.optInt("comment_count") + "评论  " + note.optInt("good") + "赞");
		return convertView;
	}
}
