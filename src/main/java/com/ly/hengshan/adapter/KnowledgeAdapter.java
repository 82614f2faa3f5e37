/*
 * Inflates item_knowledge for each JSON row of the inherited data list and puts its "title" into
 * tv_title. A row without a title shows empty text.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Cells of the science grid (knowledge/query): the article's title.
 */
public class KnowledgeAdapter extends BasicListViewAdapter {

	public KnowledgeAdapter(Context context, List<JSONObject> data, View.OnClickListener listener) {
		super(context, data, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; a recycled cell is rebound as it is.
			convertView = mInflater.inflate(R.layout.item_knowledge, null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(data.get(position).optString("title"));
		return convertView;
	}
}
