/*
 * Draws an arrow icon beside a button's text for a two-state sort toggle. setAscend turns on the
 * arrow icon and red text, and setDefault restores the plain icon and black text. onDraw paints
 * the normal button first and then the icon chosen by mSortStatus, and isSelected reports that
 * status.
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

public class SortTabButton extends Button {

    /**
     * Named values for mSortStatus: false shows the default icon and true shows the sorting arrow.
     */
    public static final boolean NOT_SORT = false;
    public static final boolean IS_SORT = true;

    private Bitmap mAscendingBitmap; //升序箭头
    private Bitmap mDefaultBitmap; //normal
    private boolean mSortStatus;//排序状态
    private float mTextLength;

    public SortTabButton(Context context) {
        super(context);
        init();
    }

    /**
     * This constructor and the single-argument one call init; the three-argument constructor leaves
     * unset the bitmaps that onDraw uses.
     */
    public SortTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SortTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        Paint paint = new Paint();
        // Measured once with a default Paint, so the text present at construction decides where
        // the icon is placed.
        mTextLength = paint.measureText(getText().toString());
        mAscendingBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sort_down);
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sort_def);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        changeBitmap(mSortStatus, canvas);
    }

//        左边距：按钮中间加上文字宽度的一半，再加上总宽度减文字宽度后的1/4，
//        让按钮图片位于文字右侧，左右距离等距

//        上边距：高度1/2处再减去图片高度的一半，使图片垂直居中


    private void changeBitmap(boolean isSortting, Canvas canvas) {
        Bitmap bitmap = isSortting ? mAscendingBitmap : mDefaultBitmap;
        // x is the view centre plus half the converted text width plus a quarter of the leftover
        // width. For a 300 px view with 80 px of text that gives 150 + 40 + 55 = 245.
        canvas.drawBitmap(bitmap, (getWidth() / 2
                        + DisplayUtils.dip2px(getContext(), mTextLength) / 2 +
                        (getWidth() - DisplayUtils.dip2px(getContext(), mTextLength)) / 4),
                getHeight() / 2 - bitmap.getHeight() / 2, null);
    }


    public void setDefault() {
        setTextColor(getResources().getColor(R.color.black));
        mSortStatus = false;
        invalidate();
    }

    public void setAscend() {
        setTextColor(getResources().getColor(R.color.hs_red_color));
        mSortStatus = true;
        invalidate();
    }

    /**
     * Only requests a redraw; mSortStatus and the text colour are unchanged, so the view draws as
     * before.
     */
    public void setDefaultDescend() {
        invalidate();
    }


    @Override
    public boolean isSelected() {
        return mSortStatus;
    }


}
