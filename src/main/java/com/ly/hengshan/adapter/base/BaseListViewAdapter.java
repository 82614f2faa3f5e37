package com.ly.hengshan.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own row list mData. Subclasses bind rows in getView and cast mData's
 * items to their bean. Every change refreshes the list.
 */
public abstract class BaseListViewAdapter extends BaseAdapter {

	protected List mData = new ArrayList();

	@SuppressWarnings("unchecked")
	public void addData(List list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addItem(int position, Object item) {
		mData.add(position, item);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		mData.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	/** The item at position, as the caller's bean type after a cast. */
	public Object getDate(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
