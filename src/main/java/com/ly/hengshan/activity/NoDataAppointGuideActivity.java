/*
 * Placeholder screen with no data. It shows a shared layout, a back arrow that closes the activity
 * and a title read from the appoint_guide string resource.
 */
package com.ly.hengshan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

public class NoDataAppointGuideActivity extends BaseAppCompatActivity{
    @Override
    protected int bindLayoutId() {
        return R.layout.layout_jijiangshangjia;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        // Both title bar views are shown here; nothing else on the screen is set up in code.
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getResources().getString(R.string.appoint_guide));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


}
