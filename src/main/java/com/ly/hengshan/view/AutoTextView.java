/*
 * Forces one centred line of text. Each setText that changes the text, while the view is shown,
 * plays a 400 ms slide from one full view height below into place.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 公告滚动条：单行文字，每次换成新的一行时自下而上滑入。
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The comparison has to run before super.setText replaces the text. Unchanged text, or a
        // view that is not shown, gets no animation.
        boolean changed = !String.valueOf(text).equals(String.valueOf(getText()));
        super.setText(text, type);
        if (changed && isShown()) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(400);
            startAnimation(in);
        }
    }
}
