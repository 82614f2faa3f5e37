/*
 * Keeps this package's name usable in layouts, while all behaviour comes from the view package's
 * AutoTextView; both constructors only pass through.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页公告滚动条（旧版首页引用的名字），同 com.ly.hengshan.view.AutoTextView。
 */
public class AutoTextView extends com.ly.hengshan.view.AutoTextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
