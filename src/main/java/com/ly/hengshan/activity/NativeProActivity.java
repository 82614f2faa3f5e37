/*
 * Sets up the specialty products list on top of BackListActivity. initView sets the header title
 * and hides the right header button, then runs initData, which calls loadData. The overrides hand
 * the base class a null adapter and a null refresh listener.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.activity.basic.BackListActivity;

public class NativeProActivity extends BackListActivity {
    /**
     * 初始化头部
     *
     */
    private void initHeader() {
        TextView titleText = findViewById(R.id.title);
        titleText.setText("特产");

        ImageView gouwuno = findViewById(R.id.headerRight);
        // GONE also removes the view from layout, so it takes no space in the header.
        gouwuno.setVisibility(View.GONE);
    }
    /**
     * 初始化数据
     */
    private void initData() {

        loadData();
    }

    private void loadData() {
    }
    @Override
    protected void initView() {
        initHeader();
        initData();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return null;
    }

    @Override
    protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_native);
    }
}
