/*
 * EditText that shows a clear icon at its right end and empties the text when that icon is tapped.
 * The icon comes from the right compound drawable set in the layout, or from a default resource,
 * and starts hidden. Focus changes and text changes toggle it through setClearIconVisible.
 * onTouchEvent treats a release as a tap on the icon only while the icon is actually attached.
 */
package com.ly.hengshan.sortlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ly.hengshan.R;

/**
 * 带删除按钮的EditText
 *
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;


    public ClearEditText(Context context) {
        // Each shorter constructor chains down to the three-argument one, so initClearIcon runs
        // exactly once whichever constructor the inflater uses.
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * 初始化删除按钮
     */
    private void initClearIcon() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,getCompoundDrawables获取的顺序是(x,y,x,y)四个数据组成的list
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would be
        // drawn with zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 -
     * 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is only attached while the icon is visible, so taps cannot clear the
        // text while the icon is hidden.
        if (getCompoundDrawables()[2] != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit test on x only. For example, with a width of 400, right padding of 10 and an
                // icon width of 40, a release with x strictly between 350 and 390 clears the text.
                boolean currentTouch = (event.getX() > (getWidth()
                        - getPaddingRight() - clearIcon.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())))) ? true : false;
                if (currentTouch) {
                    this.setText("");
                }
            }

        }

        // The event is still passed to EditText, so cursor placement and keyboard handling keep
        // working after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，大于0时显示按钮，反之不显示
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon shows only if there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0 ? true : false);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are read back and passed through unchanged, so only
        // the right slot is swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // This fires for every edit, including the setText("") above, which hides the icon again.
        // It also fires when text is set while the field has no focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
