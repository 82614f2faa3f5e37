/*
 * A plain BaseAdapter over a fastjson list that the caller owns. The list is stored by reference,
 * so count and items read it directly, and item ids are simply positions. Changes the caller makes
 * to the list show only after the adapter is notified.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;

import java.util.List;

/**
 * The questions of the travel consulting screen (consult/query): question text, time asked and
 * whether it has been answered.
 */
public class TourismConsultingAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> mList;

	public TourismConsultingAdapter(Context context, List<JSONObject> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tourism_consulting, parent, false);
		}
		// fastjson's getString returns null for a missing key, and TextView shows a null text as
		// empty.
		JSONObject item = mList.get(position);
		((TextView) convertView.findViewById(R.id.problem)).setText(item.getString("content"));
		((TextView) convertView.findViewById(R.id.problem_time)).setText(item.getString("insert_time"));
		((TextView) convertView.findViewById(R.id.reply_state)).setText(
				TextUtils.isEmpty(item.getString("reply_content")) ? R.string.consult_not_replied : R.string.consult_replied);
		return convertView;
	}
}
