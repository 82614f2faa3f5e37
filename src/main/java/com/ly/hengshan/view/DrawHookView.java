/*
 * Animates a check mark. Each onDraw advances a frame counter, sweeps a white arc around the view
 * and paints a filled red circle inside it. Once the arc is complete, the two strokes of the hook
 * grow by one pixel per frame. postInvalidateDelayed schedules the next frame, so drawing repeats
 * for as long as the view is drawn; the hook_icon bitmap supplies only the size.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ly.hengshan.R;

public class DrawHookView extends View {
	/**
	 * Frame counter; the arc reaches a full turn at 100.
	 */
	private int mProgress = 0;
	private int mDefaultWidth;
	private int mDefaultHeight;
	public static final int PAINT_WIDTH = 20;
	private Paint mDrawPaint;
	private Paint mCirclePaint;
	/**
	 * Stroke ends, stored as offsets from the hook's start point.
	 */
	private int mLineOneX = 0;
	private int mLineOneY = 0;
	private int mLineTwoX = 0;
	private int mLineTwoY = 0;

	/**
	 * This constructor and the three-argument one skip the bitmap and paint setup, leaving both
	 * paints null and the default size 0.
	 */
	public DrawHookView(Context context) {
		super(context);
	}

	public DrawHookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Bitmap bitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.hook_icon);
		mDefaultWidth = bitmap.getWidth();
		mDefaultHeight = bitmap.getHeight();

		mDrawPaint = new Paint();
		mDrawPaint.setColor(getResources().getColor(R.color.white));
		mDrawPaint.setStrokeWidth(PAINT_WIDTH);// 换线的宽度
		mDrawPaint.setStyle(Paint.Style.STROKE);
		mDrawPaint.setAntiAlias(true);
		
		mCirclePaint = new Paint();
		mCirclePaint.setColor(getResources().getColor(R.color.hs_red_color));
		mCirclePaint.setStrokeWidth(PAINT_WIDTH);// 换线的宽度
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setAntiAlias(true);
	}

	public DrawHookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size ignores the parent's specs: a 90-pixel-wide icon gives 110 by 110.
		int defaultWidth = mDefaultWidth + PAINT_WIDTH;
		int defaultHeight = mDefaultHeight+ PAINT_WIDTH;
		setMeasuredDimension(defaultWidth, defaultHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mProgress++;
		int centerX = getWidth() / 2;
		int centerY = getWidth() / 2;
		int lineOffsetX = centerX - mDefaultWidth / 5;
		// Example: a 90-pixel icon in a 110 view gives radius 45, radius / 3 = 15, centerX 55 and
		// lineOffsetX 55 - 18 = 37.
		int radius = (int) (mDefaultWidth / 2);
		// The bounds are inset by half the stroke width so the 20-pixel stroke stays inside the
		// view.
		RectF rectF = new RectF(PAINT_WIDTH/2, PAINT_WIDTH/2, getWidth() - PAINT_WIDTH/2, getWidth()- PAINT_WIDTH/2);
		// The arc starts at 235 degrees and sweeps counter-clockwise, e.g. -180 at frame 50;
		// Canvas draws the full oval once the sweep reaches 360.
		canvas.drawArc(rectF,235, -1 * 360 * mProgress / 100, false, mDrawPaint);
		canvas.drawCircle(centerX, centerX, radius, mCirclePaint);
		if (mProgress >= 100) {
			// The first stroke runs down-right one pixel per frame until it is radius / 3 long.
			if (mLineOneX < radius / 3) {
				mLineOneX++;
				mLineOneY++;
			}
			canvas.drawLine(lineOffsetX, centerY, lineOffsetX + mLineOneX,
					centerY + mLineOneY, mDrawPaint);
			// At that length the second stroke starts from the first stroke's end, and mLineOneX
			// steps one past radius / 3 so this branch and the one above stop firing.
			if (mLineOneX == radius / 3) {
				mLineTwoX = mLineOneX;
				mLineTwoY = mLineOneY;
				mLineOneX++;
				mLineOneY++;
			}
			// The second stroke then rises up-right one pixel per frame until mLineTwoX passes
			// radius.
			if (mLineOneX >= radius / 3 && mLineTwoX <= radius) {
				mLineTwoX++;
				mLineTwoY--;
			}
			// The minus 1 cancels the extra step taken above, so the second stroke starts at the
			// first stroke's end x.
			canvas.drawLine(lineOffsetX + mLineOneX - 1, centerY + mLineOneY,
					lineOffsetX + mLineTwoX, centerY + mLineTwoY,
					mDrawPaint);
		}
		// The next frame comes about 10 ms later, so the arc closes after 100 frames.
		postInvalidateDelayed(10);
	}

}
