/*
 * Draws a sort-direction icon to the right of a button's text, chosen by mStatus, with setters
 * that switch between default, ascending and descending and then repaint. init decodes the two
 * icons and measures the text once. onDraw passes the current status to changeBitmap after the
 * normal button drawing, so the icon sits on top of the background and text. Only the default and
 * descending states have icons; the ascending state draws none and is shown by red text instead.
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

public class SingleSortTab extends Button {

    public static final int DEFAULT_STATUS = 0; //当前按钮为默认排序状态
    public static final int ASCENDING_STATUS = 1; //1:当前按钮为升序排序状态
    public static final int DESCENDING_STATUS = 2; //2:当前按钮为降序排序状态

    private Bitmap mDefaultBitmap; //默认按钮
    private Bitmap mDescendingBitmap; //降序按钮2
    private int mStatus = DEFAULT_STATUS;
    private float mTextLength;

    public SingleSortTab(Context context) {
        super(context);
        init();
    }

    /**
     * This constructor and the single-argument one call init, so only views built with them get the
     * icons and the text width that onDraw needs.
     */
    public SingleSortTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleSortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        Paint paint = new Paint();
        // The width comes from a fresh Paint rather than the button's own text paint, and it is
        // measured only once, so later setText calls do not move the icon.
        mTextLength = paint.measureText(getText().toString());
        mDescendingBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.descending);
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_sort);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        changeBitmap(mStatus, canvas);
    }

//        左边距：按钮中间加上文字宽度的一半，再加上总宽度减文字宽度后的1/4，
//        让按钮图片位于文字右侧，左右距离等距

//        上边距：高度1/2处再减去图片高度的一半，使图片垂直居中


    private void changeBitmap(int status, Canvas canvas) {
        switch (status) {
            case DEFAULT_STATUS:
                // Worked example: take the converted text width as 100 px in a 400 px by 120 px
                // button with a 20 px tall icon, ignoring rounding. Then x is 400/2 + 100/2 + (400
                // - 100)/4 = 325, and y is 60 - 10 = 50.
                canvas.drawBitmap(mDefaultBitmap, (getWidth() / 2
                                + DisplayUtils.dip2px(getContext(), mTextLength) / 2 +
                                (getWidth() - DisplayUtils.dip2px(getContext(), mTextLength)) / 4),
                        getHeight() / 2 - mDefaultBitmap.getHeight() / 2, null);
                break;
            case DESCENDING_STATUS:
                canvas.drawBitmap(mDescendingBitmap, (getWidth() / 2
                                + DisplayUtils.dip2px(getContext(), mTextLength) / 2 +
                                (getWidth() - DisplayUtils.dip2px(getContext(), mTextLength)) / 4),
                        getHeight() / 2 - mDescendingBitmap.getHeight() / 2, null);
                break;
            // ASCENDING_STATUS lands here, so nothing is drawn over the text in that state.
            default:
                break;
        }
    }


    public void setDefaultAscend() {
        setTextColor(getResources().getColor(R.color.hs_red_color));
        mStatus = ASCENDING_STATUS;
        invalidate();
    }
    /**
     * Only the status changes here; the text keeps whatever colour it had, so calling this after
     * setDefaultAscend leaves the text red.
     */
    public void setDefaultDescend() {
        mStatus = DESCENDING_STATUS;
        invalidate();
    }

    /**
     * Returns one of DEFAULT_STATUS, ASCENDING_STATUS or DESCENDING_STATUS.
     */
    public int getmStatus() {
        return mStatus;
    }

    public void setDefault() {
        mStatus = DEFAULT_STATUS;
        setTextColor(getResources().getColor(R.color.black));
        invalidate();
    }
}
