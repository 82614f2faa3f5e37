/*
 * Draws the image clipped to a rounded rectangle whose corner radius is set by setRect_adius. A
 * radius of zero or less skips the clip and draws the plain image.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners; a radius of half its size or more makes it round (avatars
 * use 360).
 */
public class MyImageView extends ImageView {

	private float radius;
	/**
	 * The path and rect are reused on every draw, so onDraw does not allocate.
	 */
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRect_adius(float radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radius > 0) {
			// The radius is capped at half the shorter side. For example, 360 on a 100×80 view
			// becomes 40, which makes the shorter ends fully round.
			float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
			bounds.set(0, 0, getWidth(), getHeight());
			clip.reset();
			clip.addRoundRect(bounds, r, r, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
	}
}
