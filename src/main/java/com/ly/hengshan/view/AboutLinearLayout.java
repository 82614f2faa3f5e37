/*
 * Builds a two-part row from AboutView styled attributes: a label TextView on the left and, beside
 * it, either an editable EditText or a read-only TextView, chosen once in the constructor by the
 * edit flag. The remaining flags set the weights, margins, padding and gravity of both children.
 * The setters afterwards write straight into whichever child was created.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;

public class AboutLinearLayout extends LinearLayout {
	private TextView leftTv;
	private TextView titleTv;
	private EditText titleEdit;

	public AboutLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.AboutView);
		// Attributes are read by their position in the AboutView styleable array, so each index
		// here must match the order of that array.
		boolean isEdit = typedArray.getBoolean(0, false);
		boolean isTop = typedArray.getBoolean(3, false);
		boolean isBottom = typedArray.getBoolean(2, false);
		boolean isRight = typedArray.getBoolean(3, false);
		String leftTvText = typedArray.getString(4);
		int leftTvColor = typedArray.getColor(5, 0x000000);
		float leftTvSize = typedArray.getDimension(6, 14.0f);
		Drawable leftTvBackground = typedArray.getDrawable(7);
		String titleHint = typedArray.getString(8);
		String titleTvText = typedArray.getString(9);
		int titleTvColor = typedArray.getColor(10, 0x000000);
		float titleTvSize = typedArray.getDimension(11, 14.0f);
		Drawable titleTvBackground = typedArray.getDrawable(12);
		// All values are copied into locals first, so the typed array can be recycled before any
		// child view is built.
		typedArray.recycle();
		leftTv = new TextView(context);
		leftTv.setText(leftTvText);
		leftTv.setTextColor(leftTvColor);
		leftTv.setTextSize(leftTvSize);
		leftTv.setBackground(leftTvBackground);
		LinearLayout.LayoutParams leftLp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		leftLp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// With the right flag the label gets weight 2 and the second child 3; without it the label
		// gets 3 and the second child 1.
		leftLp.weight = isRight ? 2 : 3;
		// A 1-unit top margin is added only when isTop is set, and a 1-unit bottom margin unless
		// isBottom is set, so a row with neither flag keeps one unit of space below it.
		leftLp.setMargins(0, isTop ? 1 : 0, 0, isBottom ? 0 : 1);
		leftTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		if (isRight) {
			leftTv.setPadding(24, 0, 0, 0);
		}
		addView(leftTv, leftLp);
		LinearLayout.LayoutParams titleLp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The conditional operator binds looser than the bit-or, so this reads as isRight ? CENTER
		// : (CENTER_VERTICAL | LEFT).
		titleLp.gravity = isRight ? Gravity.CENTER : Gravity.CENTER_VERTICAL
				| Gravity.LEFT;
		titleLp.weight = isRight ? 3 : 1;
		titleLp.setMargins(0, isTop ? 1 : 0, 0, isBottom ? 0 : 1);
		// Only one of titleEdit and titleTv is ever created and the other stays null, so
		// setEditText and getEditText work only when the edit flag is true, and the title setters
		// only when it is false.
		if (isEdit) {
			titleEdit = new EditText(context);
			titleEdit.setHint(titleHint);
			titleEdit.setText(titleTvText);
			titleEdit.setTextColor(titleTvColor);
			titleEdit.setTextSize(titleTvSize);
			titleEdit.setBackground(titleTvBackground);
			titleEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			addView(titleEdit, titleLp);
		} else {
			titleTv = new TextView(context);
			titleTv.setText(titleTvText);
			titleTv.setTextColor(titleTvColor);
			titleTv.setTextSize(titleTvSize);
			titleTv.setBackground(titleTvBackground);
			titleTv.setGravity(isRight ? Gravity.CENTER
					: Gravity.CENTER_VERTICAL | Gravity.LEFT);
			addView(titleTv, titleLp);
		}
	}

	/**
	 * Passes the buffer type through so spans in the text are kept.
	 */
	public void setLeftText(SpannableString cs, TextView.BufferType type) {
		leftTv.setText(cs, type);
	}

	public void setLeftText(String text) {
		leftTv.setText(text);
	}

	public void setEditText(String text) {
		titleEdit.setText(text);
	}

	public void setTitelText(String text) {
		titleTv.setText(text);
	}
	public void setTitleText(SpannableString cs, TextView.BufferType type) {
		titleTv.setText(cs, type);
	}
	/**
	 * Reads the field's current contents, including anything the user typed.
	 */
	public String getEditText() {
		return titleEdit.getText().toString();
	}
}
