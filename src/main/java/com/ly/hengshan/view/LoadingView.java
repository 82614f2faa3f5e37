/*
 * Draws a fixed center bitmap under a ring bitmap that is rotated around the ring's center, and
 * animates the ring by reposting a runnable on a Handler that raises the angle and redraws. Attach
 * and detach clear the Handler's queue, so at most one rotation chain runs while the view is
 * attached.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ly.hengshan.R;

public class LoadingView extends View {

    private Bitmap mCenterIcon;
    private Bitmap mRing;
    private Handler mHandler;
    private int mDegree;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandler = new Handler();
        mRing = BitmapFactory.decodeResource(getResources(), R.drawable.loading_ring);
        mCenterIcon = BitmapFactory.decodeResource(getResources(), R.drawable.loading_center);
        // Rotation starts at construction and restarts on each attach, and runs on the thread that
        // created the Handler.
        mHandler.post(new RotateRunnable());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is always the ring bitmap's size, and the parent's measure specs are ignored.
        setMeasuredDimension(mRing.getWidth(), mRing.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The center icon is drawn at the origin without rotation; save and restore keep the
        // rotation from affecting any later drawing.
        canvas.drawBitmap(mCenterIcon, 0, 0, null);
        canvas.save();
        canvas.rotate(mDegree, mRing.getWidth() / 2, mRing.getHeight() / 2);
        canvas.drawBitmap(mRing, 0, 0, null);
        canvas.restore();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new RotateRunnable());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }

    // advances the ring rotation by 10 degrees every 100 ms
    private class RotateRunnable implements Runnable {
        @Override
        public void run() {

            // The angle steps through 10, 20, ... 360 and then wraps to 10, so one full turn takes
            // 36 ticks, about 3.6 seconds.
            if (mDegree == 360) {
                mDegree = 0;
            }

            mDegree += 10;

            invalidate();
            mHandler.postDelayed(this, 100);
        }
    }

}
