package com.ly.hengshan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 公告滚动条：每次 setText 时新的一行自下而上滑入，旧的一行向上滑出。
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(400);
        return a;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setSingleLine(true);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setTextSize(14);
        t.setTextColor(0xff333333);
        return t;
    }
}
