/*
 * Placeholder screen on the same layout as NoDataAppointGuideActivity. It has a visible back arrow
 * that finishes the activity and a fixed title, and it sets up no views and loads no data.
 */
package com.ly.hengshan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

public class NoDataMasterBookingActivity extends BaseAppCompatActivity {
    @Override
    protected int bindLayoutId() {
        return R.layout.layout_jijiangshangjia;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is a literal string here, while the appoint-guide screen reads its title from
        // a resource.
        title.setText("暂未开发");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
