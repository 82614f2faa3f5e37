package com.ly.hengshan.baidu.clusterutil.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This layout rotates its children by a specified amount.
 * Instead of calling setRotation on children
 * this applies a rotation to the canvas before asking children to
 * render.
 */
public class RotationLayout extends FrameLayout {
    private int mRotation;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 90° and 270° the measured width and height are swapped, so the turned content fits
        // its box.
        if (mRotation % 2 == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setViewRotation(int angle) {
        // Stores whole quarter turns. For example, -90 gives 3, 450 gives 1, and 100 truncates to
        // 1.
        mRotation = ((angle + 360) % 360) / 90;
    }

    /**
     * Rotation is done by setting the initial transform of the canvas to be a rotation
     * and translation of the canvas appropriate for mRotation.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no rotation the canvas is left untouched.
        if (mRotation == 0) {
            super.dispatchDraw(canvas);
        } else {

            if (mRotation == 1) {
                canvas.translate(getWidth(), 0);
                canvas.rotate(90, getWidth() / 2, 0);
                canvas.translate(getHeight() / 2, getWidth() / 2);

            } else if (mRotation == 2) {
                canvas.rotate(180, getWidth() / 2, getHeight() / 2);

            } else {
                canvas.translate(0, getHeight());
                canvas.rotate(270, getWidth() / 2, 0);
                canvas.translate(getHeight() / 2, -getWidth() / 2);

            }
            super.dispatchDraw(canvas);
        }
    }
}
