/*
 * A button that acts as one choice in a tab group. The first touch marks it selected, and after
 * that it refuses new gestures until setSelected(false) clears the flag. On each repaint onDraw
 * draws the selected or the default arrow icon beside the text and sets the text colour to match,
 * so the one flag drives both icon and colour.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.DisplayUtils;

public class SortTab extends Button {
    private Bitmap mSelectedBitmap;
    private Bitmap mDefaultBitmap;
//    标识这个按钮是否是被点击选中的
    private boolean isSelected;
    private float mTextLength;

    public SortTab(Context context) {
        super(context);
        init();
    }

    public SortTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        Paint paint = new Paint();
        mTextLength = paint.measureText(getText().toString());
        mSelectedBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sort_down);
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sort_def);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once selected, a down event is refused, so the view gets none of the gesture that
        // follows and no click fires.
        if (isSelected && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        // For an unselected tab this hands the event to the button, and then the else branch hands
        // the same event over a second time after marking the tab selected.
        super.onTouchEvent(event);
//        如果已经被选中了，就不再响应触摸点击操作，已经是选中状态了，还点
//        啥，所以return false，不再响应触摸事件，相反要是这边消费了触摸事件，
//        就又return super.onTouchEvent(event)
//        默认的状态是消费了触摸事件，就会将true返回给父容器，告知
//        将这个点击事件consume消费了
        if (isSelected) {
            return false;
        } else {
            // The flag is set on the first event handled, normally ACTION_DOWN. The move and up
            // events of that gesture therefore reach super only once and then return false.
            isSelected = true;
            invalidate();
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        changeBitmap(isSelected, canvas);
    }

    private void changeBitmap(boolean isSelected, Canvas canvas) {
        Bitmap bitmap = isSelected ? mSelectedBitmap : mDefaultBitmap;
        canvas.drawBitmap(bitmap, (getWidth() / 2
                        + DisplayUtils.dip2px(getContext(), mTextLength) / 2 +
                        (getWidth() - DisplayUtils.dip2px(getContext(), mTextLength)) / 4),
                getHeight() / 2 - bitmap.getHeight() / 2, null);
        int color = isSelected ? R.color.tab_text_pr : R.color.black;
        // The colour follows the flag on every draw, so setSelected alone updates both the icon
        // and the text colour.
        setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
