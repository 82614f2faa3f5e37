package com.ly.hengshan.adapter;

import android.widget.BaseAdapter;

/**
 * What the paged list screens need of their adapter: a BaseAdapter whose rows can be cleared
 * before a reload. BasicListViewAdapter is the usual implementation.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public abstract void clear();
}
