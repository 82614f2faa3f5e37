/*
 * Lists the JSON objects of a cluster array, one row per object showing its "title". The array is
 * read in place, so the count and rows follow its current contents.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;

import org.json.JSONArray;

/**
 * The parks of one map cluster, by title.
 */
public class ClusterListAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray array;

	public ClusterListAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated root is cast straight to TextView, so item_cluster_list must consist of
			// a single TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cluster_list, null);
		}
		((TextView) convertView).setText(array.optJSONObject(position).optString("title"));
		return convertView;
	}
}
