/*
 * A labelled counter row: a text label on the left and, to its right, a white strip holding a
 * minus cell, the count and a plus cell. The label and the starting count come from the
 * UpdateCountView styleable attributes. The count exists only as the text of tvCnt, so each read
 * parses it back to an int, and every change goes through setCnt. The minus cell decrements on
 * click and stops at zero; the plus cell has no listener here, so increments come only from
 * addCnt.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;

public class UpdateCountView extends LinearLayout{

    private LinearLayout layout;
    private TextView tvLeft;
    private TextView tvCnt;
    private TextView tvAdd;
    private TextView tvDel;

    public UpdateCountView(Context context, AttributeSet attrs){
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UpdateCountView);
        // Attributes are read by position, so these indexes follow the attribute order in the
        // styleable. Either string is null when its attribute is absent.
        String leftText = array.getString(0);
        String cntText = array.getString(1);
        array.recycle();

        LayoutParams tv1_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tv1_param.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        tv1_param.setMargins(0, 0, 0, 0);
        tv1_param.weight = 1;
        tvLeft =new TextView(context);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(context.getResources().getColor(R.color.black6));
        addView(tvLeft, tv1_param);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER | Gravity.CENTER ;
        // Margins are in pixels, giving the strip 10 px of space above and below.
        lp.setMargins(0, 10, 0, 10);
        lp.weight = 2;
        layout =new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        addView(layout, lp);

        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.setMargins(0, 0, 0, 0);
        lp2.weight = 1 ;
        tvAdd =new TextView(context);
        tvDel =new TextView(context);
        tvCnt =new TextView(context);
        tvCnt.setGravity(Gravity.CENTER);
        tvCnt.setText(cntText);
        tvAdd.setGravity(Gravity.CENTER);
        tvAdd.setText("+");
        // setTextSize with a bare number uses sp units.
        tvAdd.setTextSize(18);
        // Fixed ids let code holding this view find the plus and minus cells with findViewById.
        tvAdd.setId(1001);
        tvAdd.setBackgroundColor(context.getResources().getColor(R.color.green));
        tvAdd.setTextColor(context.getResources().getColor(R.color.white));
        tvDel.setId(1002);
        tvDel.setGravity(Gravity.CENTER);
        tvDel.setText("-");
        tvDel.setTextSize(18);
        tvDel.setBackgroundColor(context.getResources().getColor(R.color.green));
        tvDel.setTextColor(context.getResources().getColor(R.color.white));
        tvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing throws NumberFormatException if the count text is not a whole number,
                // for example when no count attribute was given and the text is empty.
                int cnt = Integer.valueOf(tvCnt.getText().toString());
                if(cnt > 0){
                    cnt--;
                    setCnt(cnt);
                }
            }
        });

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(tvDel, lp2);
        layout.addView(tvCnt, lp2);
        layout.addView(tvAdd, lp2);
    }

    public int getCount(){
        return Integer.valueOf(tvCnt.getText().toString());
    }

    public void setCnt(int cnt){
        tvCnt.setText(""+cnt);
    }

    /**
     * Has the same effect as setLeftText(String).
     */
    public void setText(String val){
        tvLeft.setText(val);
    }

    public void addCnt(){
        // There is no upper bound: at Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE,
        // which the decrement guard then refuses to lower.
        int cnt = Integer.valueOf(tvCnt.getText().toString());
        cnt++;
        setCnt(cnt);
    }

    public void delCnt(){
        int cnt = Integer.valueOf(tvCnt.getText().toString());
        if(cnt > 0){
            cnt--;
            setCnt(cnt);
        }
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setLeftText(SpannableString text, TextView.BufferType type) {
        tvLeft.setText(text, type);
    }
}
