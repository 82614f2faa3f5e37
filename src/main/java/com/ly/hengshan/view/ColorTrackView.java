package com.ly.hengshan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab title (NewFindPage's "发现 / 推荐" tabs); the pager marks the chosen one by its colour.
 */
public class ColorTrackView extends TextView {

	public ColorTrackView(Context context) {
		super(context);
	}

	public ColorTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
