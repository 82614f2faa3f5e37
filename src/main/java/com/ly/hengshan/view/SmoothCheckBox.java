package com.ly.hengshan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The payment and consent check box; setChecked(checked, animate) is setChecked(checked).
 */
public class SmoothCheckBox extends CheckBox {

	public SmoothCheckBox(Context context) {
		super(context);
	}

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChecked(boolean checked, boolean animate) {
		setChecked(checked);
	}
}
