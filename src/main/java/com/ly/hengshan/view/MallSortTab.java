/*
 * A button that draws a sort indicator bitmap to the right of its text, picking the default or the
 * ascending bitmap by its status. setDefaultAscend and setDefault change the status and text color
 * and then request a redraw. onDraw paints the bitmap after the normal button content. isSelected
 * reports this status rather than the view's own selected state.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.DisplayUtils;

public class MallSortTab extends Button {

    public static final int DEFAULT_STATUS = 0x00;
    public static final int ASCENDING_STATUS = 0x01;

    private int mStatus = DEFAULT_STATUS;
    private Bitmap mAscendingBitmap;
    private Bitmap mDefaultBitmap;
    private float mTextLength;

    public MallSortTab(Context context) {
        super(context);
    }

    public MallSortTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MallSortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {

        Paint paint = new Paint();
        // The text is measured with a new default Paint at construction, so the width reflects the
        // text set in XML at that Paint's size, not any later text changes.
        mTextLength = paint.measureText(getText().toString());

        mAscendingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_down);
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sort_def);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        changeBitmap(mStatus, canvas);

    }


    // draws the sort indicator to the right of the button text
    private void changeBitmap(int status, Canvas canvas) {

        switch (status) {
            case DEFAULT_STATUS:
                // With view width W and t the dip2px value of the text width, x = (W - t)/4 + W/2
                // + t/2 = 3W/4 + t/4, halfway between a centered text's right edge (W/2 + t/2) and
                // the view's right edge W. For W = 200 and t = 40 that gives 40 + 100 + 20 = 160.
                // The y value centers the bitmap vertically.
                canvas.drawBitmap(mDefaultBitmap, ((getWidth() - DisplayUtils.dip2px(getContext(), mTextLength)) / 4 + (getWidth() / 2) + (DisplayUtils.dip2px(getContext(), mTextLength) / 2)), (getHeight() / 2) - (mDefaultBitmap.getHeight() / 2), null);
                break;
            case ASCENDING_STATUS:
                canvas.drawBitmap(mAscendingBitmap, ((getWidth() - DisplayUtils.dip2px(getContext(), mTextLength)) / 4 + (getWidth() / 2) + (DisplayUtils.dip2px(getContext(), mTextLength) / 2)), (getHeight() / 2) - (mAscendingBitmap.getHeight() / 2), null);
                break;

        }
    }

    public void setDefaultAscend() {

        this.setTextColor(getResources().getColor(R.color.hs_red_color));
        this.mStatus = ASCENDING_STATUS;
        invalidate();

    }
    /**
     * Leaves the status and text color unchanged and only requests a redraw.
     */
    public void setDefaultDescend(){
        invalidate();
    }

    @Override
    public boolean isSelected() {

        return mStatus!=DEFAULT_STATUS;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setDefault() {

        mStatus=DEFAULT_STATUS;
        this.setTextColor(getResources().getColor(R.color.black));
        invalidate();
    }
}
