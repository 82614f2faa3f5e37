package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import com.ly.hengshan.page.basic.BasicFragment;

import java.util.List;

import org.json.JSONObject;

/**
 * Adapter of the grid-like pages (BasicListFragment2): rows of JSON items, each row laid out by
 * the subclass.
 */
public abstract class BaseGridAdapter extends BasicListViewAdapter {

	public BaseGridAdapter(BasicFragment fragment, List<JSONObject> data, View.OnClickListener listener) {
		super(fragment, data, listener);
	}

	public BaseGridAdapter(Context context, List<JSONObject> data, View.OnClickListener listener) {
		super(context, data, listener);
	}
}
