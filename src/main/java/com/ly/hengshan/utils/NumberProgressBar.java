package com.ly.hengshan.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress bar with the percentage written after the filled part.
 */
public class NumberProgressBar extends View {

	private final Paint mReached = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreached = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mMax = 100;
	private int mProgress;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mReached.setColor(Color.rgb(66, 145, 241));
		mUnreached.setColor(Color.rgb(204, 204, 204));
		mText.setColor(Color.rgb(66, 145, 241));
		mText.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setMax(int max) {
		if (max > 0) {
			mMax = max;
			invalidate();
		}
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(progress, mMax));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mText.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = (mProgress * 100 / mMax) + "%";
		float textWidth = mText.measureText(text);
		float left = getPaddingLeft();
		float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 8;
		float centerY = getHeight() / 2f;
		float reachedEnd = left + width * mProgress / mMax;
		canvas.drawRect(left, centerY - 2, reachedEnd, centerY + 2, mReached);
		canvas.drawText(text, reachedEnd + 4, centerY - (mText.descent() + mText.ascent()) / 2, mText);
		canvas.drawRect(reachedEnd + textWidth + 8, centerY - 2, left + width + textWidth + 8, centerY + 2, mUnreached);
	}
}
