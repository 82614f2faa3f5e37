/*
 * Measures five square cells of 20 dp each. Each star is drawn as a ten-point path in grey, then
 * in orange clipped to its filled share. starCount holds the score clamped to 0..5.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a score from 0 to 5 (halves drawn as half stars). Once a listener is set the
 * user can tap or drag to pick a whole number of stars, which the listener hears.
 */
public class RatingBar extends View {

	public interface OnRatingChangeListener {
		void onRatingChange(float ratingCount);
	}

	private static final int STAR_COUNT = 5;
	private static final int FULL_COLOR = 0xFFFF8A00;
	private static final int EMPTY_COLOR = Color.LTGRAY;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();
	private float starCount;
	private OnRatingChangeListener listener;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStar(float count) {
		// Clamped, so setStar(7) stores 5 and setStar(-1) stores 0.
		starCount = Math.max(0, Math.min(STAR_COUNT, count));
		invalidate();
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			float cell = getWidth() / (float) STAR_COUNT;
			// Rounds the touch position up to a whole star. On a 500 px view each cell is 100 px,
			// so x = 230 gives ceil(2.3) = 3. An x at or left of 0 becomes 1 after the clamp.
			int count = (int) Math.ceil(event.getX() / cell);
			count = Math.max(1, Math.min(STAR_COUNT, count));
			// Only a change is reported, so moving within one star's cell calls the listener once.
			if (count != starCount) {
				setStar(count);
				listener.onRatingChange(count);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) STAR_COUNT;
		float radius = Math.min(cell, getHeight()) / 2f * 0.9f;
		for (int i = 0; i < STAR_COUNT; i++) {
			float cx = cell * i + cell / 2f;
			float cy = getHeight() / 2f;
			buildStar(cx, cy, radius);
			paint.setColor(EMPTY_COLOR);
			canvas.drawPath(star, paint);
			// The share of star i that is filled. With starCount 3.5, star 3 gets 0.5 and star 4
			// gets a negative value and stays grey. Any share below 1 is drawn as a half, so 3.2
			// also shows a half star.
			float filled = Math.min(1f, starCount - i);
			if (filled > 0) {
				canvas.save();
				canvas.clipRect(cx - radius, 0, cx - radius + 2 * radius * (filled >= 1f ? 1f : 0.5f), getHeight());
				paint.setColor(FULL_COLOR);
				canvas.drawPath(star, paint);
				canvas.restore();
			}
		}
	}

	private void buildStar(float cx, float cy, float radius) {
		star.reset();
		for (int p = 0; p < 10; p++) {
			// Starts straight up at pi/2 and steps 36 degrees each time, alternating outer points
			// at radius with inner points at 0.4 of it. y is subtracted because canvas y grows
			// downward.
			double angle = Math.PI / 2 + p * Math.PI / 5;
			float r = p % 2 == 0 ? radius : radius * 0.4f;
			float x = cx + (float) (r * Math.cos(angle));
			float y = cy - (float) (r * Math.sin(angle));
			if (p == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}
}
