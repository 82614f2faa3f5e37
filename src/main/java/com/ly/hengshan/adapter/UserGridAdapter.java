package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Users a user follows (GuanzhuGridActivity), shown as FansGridAdapter shows fans.
 */
public class UserGridAdapter extends FansGridAdapter {

	public UserGridAdapter(Context context, List data, View.OnClickListener listener, int type) {
		super(context, data, listener, type);
	}
}
