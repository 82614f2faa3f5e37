/*
 * Displays the message screen: a back arrow, a fixed title, and a SystemMsgPage fragment placed in
 * the content container. The layout comes from bindLayoutId, and the base class hooks initTitleBar
 * and initData fill it. initView does nothing because the list lives in the fragment.
 */
package com.ly.hengshan.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.SystemMsgPage;

/**
 * @description: 消息处理
 * @fileName: MsgActivity.java
 */
public class MsgActivity extends BaseAppCompatActivity {
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("消息");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        SystemMsgPage systemMsgPage = new SystemMsgPage();
        // replace removes any fragment already in R.id.content, so running this again leaves one
        // page rather than stacking two.
        transaction.replace(R.id.content, systemMsgPage);
        transaction.commit();
    }
}
