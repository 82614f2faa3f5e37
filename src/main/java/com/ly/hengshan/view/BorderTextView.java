package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tag: short text in a thin rounded border. setShowColor sets the colour of border and text and
 * the text size (sp).
 */
public class BorderTextView extends TextView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BorderTextView(Context context) {
		this(context, null);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mPaint.setColor(getCurrentTextColor());
		setGravity(Gravity.CENTER);
		setPadding(8, 2, 8, 2);
	}

	public void setShowColor(int color, int textSize) {
		mPaint.setColor(color);
		setTextColor(color);
		setTextSize(textSize);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = mPaint.getStrokeWidth() / 2;
		canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, 6, 6, mPaint);
	}
}
