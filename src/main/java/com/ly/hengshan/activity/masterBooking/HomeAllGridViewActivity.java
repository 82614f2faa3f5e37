/*
 * Full grid of every home icon entry, built from a JSON array string passed in under HOME_BEAN.
 * initView parses it into HomeGridItemBean objects and hands them to HomeGridAdapter. initData has
 * nothing to load because all the data arrives with the intent.
 */
package com.ly.hengshan.activity.masterBooking;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.HomeGridAdapter;
import com.ly.hengshan.bean.HomeGridItemBean;

import java.util.List;

public class HomeAllGridViewActivity extends BaseAppCompatActivity {
    /**
     * Extra key under which callers pass the JSON array of grid items.
     */
    public static final String HOME_BEAN = "home_icon_str";

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_home_grid_view;
    }

    @Override
    protected void initTitleBar() {
        ImageView back_arrow = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back_arrow.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("全部");
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        String data = getIntent().getStringExtra(HOME_BEAN);
        // With a missing or empty extra, the grid gets no adapter and stays blank.
        if (!TextUtils.isEmpty(data)) {
            JSONArray jsonArray = JSONArray.parseArray(data);
            // The array is parsed once, turned back into text, and parsed again into typed beans
            // for the adapter.
            List<HomeGridItemBean> homeGridItemBeen = JSON.parseArray(jsonArray.toString(), HomeGridItemBean.class);
            HomeGridAdapter homeGridAdapter = new HomeGridAdapter(homeGridItemBeen, HomeAllGridViewActivity.this);
            gridView.setAdapter(homeGridAdapter);

        }
    }

    @Override
    protected void initData() {

    }
}
