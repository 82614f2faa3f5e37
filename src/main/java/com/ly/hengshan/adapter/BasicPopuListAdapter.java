/*
 * Abstract base for adapters over a JSONArray of objects. Count and position ids come from the
 * array, and getItem returns the element as a JSONObject. Subclasses draw rows and implement
 * selection.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasicPopuListAdapter extends BaseAdapter{
	protected Context context;
	protected LayoutInflater mInflater;
	protected JSONArray array;
	/**
	 * The value -1 marks that no row is selected.
	 */
	private int selectedPosition = -1;
	public BasicPopuListAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.array.length();
	}

	@Override
	public Object getItem(int position) {
		// If the index is out of range or the element is not an object, the JSONException is
		// printed and null is returned.
		JSONObject retObject = null;
		try {
			retObject = this.array.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retObject;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public JSONArray getData() {
		return this.array;
	}

	abstract public View getView(int position, View convertView, ViewGroup parent);

	abstract public void setSelectedPosition(int position);
	
}
