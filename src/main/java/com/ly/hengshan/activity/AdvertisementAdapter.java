/*
 * Adapts the host's shared items list to its list view, reading the list afresh on every call so
 * that the host's changes show after notifyDataSetChanged; each bound row opens HuoDongActivity
 * with that item's link and title.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.bean.AdvertisementBean;

/**
 * Rows of AdvertisementActivity: an activity's picture, title and date; a tap opens its web page.
 */
class AdvertisementAdapter extends BaseAdapter {
	private final AdvertisementActivity host;

	AdvertisementAdapter(AdvertisementActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		// The size is read from the host each time, so adding to or clearing items needs only a
		// data-set-changed call, not a new adapter.
		return host.items.size();
	}

	@Override
	public Object getItem(int position) {
		return host.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is inflated only when none is offered for reuse, so every
		// field below is set again on each bind.
		if (convertView == null) {
			convertView = View.inflate(host, R.layout.item_advertisement, null);
		}
		// The cast needs the host to hold only AdvertisementBean objects in items; any other type
		// throws ClassCastException here.
		final AdvertisementBean bean = (AdvertisementBean) host.items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(bean.getInsert_time());
		host.bitmapUtils.display((ImageView) convertView.findViewById(R.id.image),
				"http://upload.example/" + bean.getPic());
		// The listener is replaced on each bind, so a recycled row opens the bean it now shows
		// rather than the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(host, HuoDongActivity.class);
				intent.putExtra("url", bean.getWebsite());
				intent.putExtra("huodong", bean.getTitle());
				host.startActivity(intent);
			}
		});
		return convertView;
	}
}
