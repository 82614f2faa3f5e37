package com.ly.hengshan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The one-line notice ticker of the park's home: shows one notice title at a time (the screen
 * sets the next one on its timer) and keeps it on a single line.
 */
public class AutoTextView extends TextView {

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}
}
