/*
 * Shows a screen with a visible back arrow, which finishes the activity, and a title read from the
 * fill_in_order_info string resource; it uses the activity_fill_in_order_info layout and loads no
 * data.
 */
package com.ly.hengshan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.activity.base.BaseAppCompatActivity;

/**
 * 填写订单信息
 */
public class FillInOrderInfo extends BaseAppCompatActivity {
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_fill_in_order_info;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initView() {
        ImageView back = (ImageView)findViewById(R.id.back_arrow);
        TextView title = (TextView)findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this screen and returns to whichever activity started it.
                FillInOrderInfo.this.finish();
            }
        });
        title.setText(getResources().getString(R.string.fill_in_order_info));
    }

    @Override
    protected void initData() {

    }
}
