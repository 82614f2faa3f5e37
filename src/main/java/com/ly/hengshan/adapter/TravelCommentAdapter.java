package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Comments on a travel note (TravelDetailActivity), shown as CommentAdapter shows a park's.
 */
public class TravelCommentAdapter extends CommentAdapter {

	public TravelCommentAdapter(Context context, List data, View.OnClickListener listener) {
		super(context, data, listener);
	}
}
