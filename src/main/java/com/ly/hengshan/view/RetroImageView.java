/*
 * Gives an image view a press effect. Each touch-down shrinks it to 90% scale, and each release or
 * cancel grows it back, both over 200 ms with linear timing. The two animators are built once in
 * init and driven from onTouchEvent, which posts each swap to a Handler so it runs on a later pass
 * of the thread's message queue. Clicks are reported through the view's own OnClickListener
 * interface, registered with setClickListener, on every touch-up. The platform click path is not
 * used because onTouchEvent never calls super.
 */
package com.ly.hengshan.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RetroImageView extends ImageView {
    private Handler mHandler;
    /**
     * anim1 shrinks the view from 1.0 to 0.9 and anim2 restores it from 0.9 to 1.0; both animate
     * scaleX and scaleY together on this view.
     */
    private Animator anim1, anim2;
    private OnClickListener listener;

    public RetroImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mHandler = new Handler();
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
    }

    private void init(){
        PropertyValuesHolder mPVPX1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f);
        PropertyValuesHolder mPVPY1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f);
        anim1 = ObjectAnimator.ofPropertyValuesHolder(this, mPVPX1, mPVPY1);
        anim1.setDuration(200);
        anim1.setInterpolator(new LinearInterpolator());
        PropertyValuesHolder mPVPX2 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f);
        PropertyValuesHolder mPVPY2 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f);
        anim2 = ObjectAnimator.ofPropertyValuesHolder(this, mPVPX2, mPVPY2);
        anim2.setDuration(200);
        anim2.setInterpolator(new LinearInterpolator());
    }

    public void setClickListener(OnClickListener clickListener){
        listener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // getAction is compared without masking, so a secondary pointer's down or up, whose action
        // carries a pointer index, falls into the default branch and is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // end() snaps the other animator to its final scale before the next one
                        // starts, so the two never drive the scale at the same time.
                        anim2.end();
                        anim1.start();
                    }
                });
                break;
            }
            case MotionEvent.ACTION_UP: {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        anim1.end();
                        anim2.start();
                    }
                });
                // The listener fires synchronously on every ACTION_UP, even one that lands outside
                // the view. It runs before the restore animation, which has only been posted.
                if(listener != null){
                    listener.onClick(this);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        anim1.end();
                        anim2.start();
                    }
                });
                break;
            }
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of each gesture,
        // which the UP and CANCEL branches depend on.
        return true;
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    public interface OnClickListener{public void onClick(View v);}
}
