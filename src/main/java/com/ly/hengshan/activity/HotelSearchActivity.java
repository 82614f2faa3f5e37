/*
 * Shows a hotel screen whose only behavior is its title bar: a visible back arrow that finishes
 * the activity and a title taken from R.string.hotel. initView and initData are empty, so the
 * layout's content has no code attached.
 */
package com.ly.hengshan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

public class HotelSearchActivity extends BaseAppCompatActivity {
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_hotel_search;
    }

    @Override
    protected void initTitleBar() {
        ImageView back_arrow = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back_arrow.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getResources().getString(R.string.hotel));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
