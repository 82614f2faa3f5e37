/*
 * Adapts a JSONArray of traveller objects to list rows showing nickname and idno, and collects
 * their id fields in row order for the order request. setData only replaces the array; the list
 * redraws once notifyDataSetChanged is called.
 */
package com.ly.hengshan.gzl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The travellers chosen for an order (guide or route), one row each: name and ID number. Their
 * ids go into the order.
 */
public class ManInfoAdapter extends BaseAdapter {
	private final Context context;
	private JSONArray data;

	public ManInfoAdapter(Context context, JSONArray data) {
		this.context = context;
		this.data = data;
	}

	public void setData(JSONArray data) {
		this.data = data;
	}

	public List<String> getListIds() {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			// optString gives an empty string for a row without id, so the list has one entry per
			// row.
			ids.add(data.optJSONObject(i).optString("id"));
		}
		return ids;
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no row is recycled; a reused row just gets new text.
			convertView = View.inflate(context, R.layout.item_man_info, null);
		}
		JSONObject man = data.optJSONObject(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(man.optString("nickname"));
		((TextView) convertView.findViewById(R.id.tvNo)).setText(man.optString("idno"));
		return convertView;
	}
}
