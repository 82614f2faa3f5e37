/*
 * Renders each spot of a JSON array as a plain TextView built in code. The spot at
 * selectedPosition gets the app's red text and every other spot gets dark gray.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The audio guide's spot list: one row per spot title, the selected spot highlighted.
 */
public class GuideListAdapter extends BaseAdapter {

	private Context context;
	private JSONArray jsonArray;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public GuideListAdapter(Context context, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
	}

	/**
	 * Only stores the index. The highlight moves when rows are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return jsonArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			// Padding is set only when the view is created; recycled rows already carry it.
			int pad = DisplayUtils.dip2px(context, 12);
			row.setPadding(pad, pad, pad, pad);
		}
		JSONObject spot = jsonArray.optJSONObject(position);
		// A null entry in the array shows an empty row instead of failing.
		row.setText(spot == null ? "" : spot.optString("title"));
		if (position == selectedPosition) {
			row.setTextColor(context.getResources().getColor(R.color.hs_red_color));
		} else {
			// Both branches set a color, so a recycled row that was highlighted loses the red.
			row.setTextColor(Color.DKGRAY);
		}
		return row;
	}
}
