package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The adapter of recommended notes (TuijianPage, NewFindPage): notes shown as in the feed.
 */
public class RecommendAdapterFactory {

	public static BaseGridAdapter create(Context context, List data, View.OnClickListener listener) {
		return new TravelAdapter(context, data, listener);
	}
}
