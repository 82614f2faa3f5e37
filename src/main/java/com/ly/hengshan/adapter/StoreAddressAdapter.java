/*
 * Lists StoreAddressBean items as plain TextViews created in code, each showing the bean's
 * address.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.bean.StoreAddressBean;
import com.ly.hengshan.utils.DisplayUtils;

import java.util.List;

/**
 * One row per pick-up point, showing its address.
 */
public class StoreAddressAdapter extends BaseAdapter {

	private Context context;
	private List<StoreAddressBean> data;

	public StoreAddressAdapter(Context context, List<StoreAddressBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this getView only ever returns TextViews, so every recycled view
		// is one.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			// Padding comes from DisplayUtils.dip2px with 12 and is set only on creation; recycled
			// rows keep it.
			int pad = DisplayUtils.dip2px(context, 12);
			row.setPadding(pad, pad, pad, pad);
		}
		row.setText(data.get(position).getAddress());
		return row;
	}
}
