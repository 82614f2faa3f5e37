/*
 * Draws a view that is always 40 px tall: a green reached segment, the percentage text after it,
 * then a grey remainder line. Each setter triggers a redraw.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written after the reached part (the package
 * download dialog).
 */
public class NumberProgressBar extends View {
	private int max = 100;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(28);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 40);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The product is computed in long so large progress values can't overflow, then clamped to
		// 0..100. A max of zero or less shows 0%. For example, 512 of 2048 gives 25.
		int percent = max <= 0 ? 0 : Math.max(0, Math.min(100, (int) (progress * 100L / max)));
		String text = percent + "%";
		float textWidth = paint.measureText(text);
		// Space is kept for the text plus an 8 px gap on each side of it, so at 100% the text
		// still fits inside the view.
		float room = getWidth() - textWidth - 16;
		float reached = room * percent / 100f;
		float y = getHeight() / 2f;
		paint.setColor(Color.rgb(0x3A, 0x9E, 0x4F));
		canvas.drawRect(0, y - 3, reached, y + 3, paint);
		// The baseline is lowered by a third of the text size so the text sits roughly centred on
		// the bar's line.
		canvas.drawText(text, reached + 8, y + paint.getTextSize() / 3, paint);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(reached + textWidth + 16, y - 2, getWidth(), y + 2, paint);
	}
}
