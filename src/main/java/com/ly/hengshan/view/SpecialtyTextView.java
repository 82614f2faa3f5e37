package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The old price of a specialty: a TextView whose text is struck through.
 */
public class SpecialtyTextView extends TextView {

	public SpecialtyTextView(Context context) {
		this(context, null);
	}

	public SpecialtyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
