/*
 * Abstract base for list adapters whose rows are JSONObjects. It keeps the context, an inflater
 * and one click listener for subclasses, answers count, item and position-id queries from the
 * list, and leaves row drawing to getView in subclasses.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ly.hengshan.page.basic.BasicFragment;

import java.util.List;

import org.json.JSONObject;

public abstract class BasicListViewAdapter extends BaseListAdapter {

	protected Context context;
	protected BasicFragment basicFragment;
	protected List<JSONObject> data;
	protected LayoutInflater mInflater;
	protected View.OnClickListener listener;

	/**
	 * The context comes from the fragment's activity, so the fragment must already be attached
	 * when this runs.
	 */
	public BasicListViewAdapter(BasicFragment basicFragment, List<JSONObject> jrays, View.OnClickListener listener) {
		this.basicFragment = basicFragment;
		this.context = basicFragment.getActivity();
		// The list is kept by reference, so clear and addData also change the caller's list.
		data = jrays;
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
	}
	
	/**
	 * Leaves every field null, so a subclass using it must assign data and mInflater before the
	 * list asks for count or views.
	 */
	protected BasicListViewAdapter() {
		
	}

	public BasicListViewAdapter(Context context, List<JSONObject> jary, View.OnClickListener listener) {
		this.context = context;
		data = jary;
		this.mInflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	public void clear() {
		this.data.clear();
	}

	public List<JSONObject> getData() {
		return data;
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
	abstract public View getView(int position, View convertView, ViewGroup parent);

	public void addData(JSONObject jo) {
		data.add(jo);
	}
}
