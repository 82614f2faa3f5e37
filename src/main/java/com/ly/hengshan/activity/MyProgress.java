/*
 * A progress bar that draws its current percentage in white, centred over the bar. setProgress
 * updates the stored text, and onDraw paints that text after the normal bar.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 自定义ProgressBar 写出百分比 样式
 */
public class MyProgress extends ProgressBar {

	// 要显示的百分比
	String text;
	// 画笔
	Paint paint;

	// 带两个参数的构造函数，需要实现
	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		System.out.println("3");
		initPaint();
	}

	public MyProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
	}

	// 设置百分比
	private void setText(int progress) {
		// Multiplying before dividing keeps precision in integer math. For example, progress 37 of
		// max 200 gives 3700 / 200 = 18, shown as "18%".
		int i = (progress * 100) / this.getMax();
		this.text = String.valueOf(i) + "%";
	}

	// 画在进度条上
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		paint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Subtracting the centre of the text bounds from the view centre puts the middle of the
		// glyphs, not the baseline, at the middle of the bar.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text, x, y, this.paint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setText(progress);
	}
}
