/*
 * Binds the picker's City list to rows and finds the first row under a side-bar letter. It shows a
 * letter heading only above the first city of each run of one letter, so the list must already be
 * sorted with each letter's cities next to each other.
 */
package com.ly.hengshan.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;

import java.util.List;

/**
 * The cities sorted by letter; the first city of each letter shows the letter above it.
 */
public class CityListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Not final because updateList swaps in the filtered list, which every later lookup and row
	 * then reads.
	 */
	private List<City> list;

	public CityListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	/** Shows another list (the filtered one). */
	public void updateList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The position of the first city under this letter, or -1. */
	public int getPositionForSection(String letter) {
		// A linear scan that stops at the first match, which is the heading row only while the
		// list stays grouped by letter.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLetter().equals(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_sort, null);
		}
		City city = list.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.catalog);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		// With letters A, A, B, rows 0 and 2 show their heading and row 1 hides it; visibility is
		// set on every bind because a recycled view keeps its last state.
		boolean first = position == 0 || !list.get(position - 1).getLetter().equals(city.getLetter());
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(city.getLetter());
		title.setText(city.getName());
		return convertView;
	}
}
