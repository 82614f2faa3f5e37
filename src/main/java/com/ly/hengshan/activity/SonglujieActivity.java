/*
 * Hosts a tab bar of fragments, one per SonglujieTab constant, under a back-arrow title bar.
 * initView binds the views with ButterKnife, attaches the tab host to the fragment manager with
 * R.id.home_content as the container, and then builds the tabs. Each tab's fragment gets a
 * category query string and a category label in its arguments bundle.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

public class SonglujieActivity extends BaseAppCompatActivity implements View.OnClickListener{

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_songlujie;
    }

    @Override
    protected void initTitleBar() {
        ImageView view = (ImageView) findViewById(R.id.back_arrow);
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);
        TextView textView  = (TextView) findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.song_lu_jie));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // setup must run before any addTab call, which is why it comes before initTabs.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        initTabs(mTabHost);
    }

    private void initTabs(FragmentTabHost tabHost) {
        // These arrays are indexed in step with SonglujieTab.values(), so each needs at least as
        // many entries as there are tab constants. The third tab queries two categories at once as
        // "5,4".
        String[] typeQuery = {String.valueOf(14),String.valueOf(8),String.valueOf("5,4")};
        String[] type = {getResources().getString(R.string.culture),getResources().getString(R.string.delicious_food),getResources().getString(R.string.techan)};
        SonglujieTab[] tabs = SonglujieTab.values();
        final int size = tabs.length;
        int i = 0;
        for (; i < size; i ++) {
            SonglujieTab tab = tabs[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getResName()));

            View indicator = View.inflate(this, R.layout.songlujie_tab_indicator, null);
            // Only the second tab (i == 1) shows the left and right divider views, which frame the
            // middle tab.
            if (i == 1){
                indicator.findViewById(R.id.view_left).setVisibility(View.VISIBLE);
                indicator.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
            }

            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(tab.getResName()));
            tabSpec.setIndicator(indicator);
            // Each tab takes its fragment class from the enum constant and its arguments from the
            // arrays at the same index. For example, index 0 gets type_query "14" with the culture
            // label.
            tabHost.addTab(tabSpec, tab.getClz(), getBundle(typeQuery[i],type[i]));
        }
        // The screen opens on the first tab.
        tabHost.setCurrentTab(0);
    }

    private Bundle getBundle(String requestCategory, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type_query", requestCategory);//商品列表筛选分类 查询用的分类
        bundle.putString("type", type);//商品分类 中文  ：文化||美食||特产
        return bundle;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_arrow:
                finish();
                break;
            case R.id.search_view_layout:
                // Opens the search list and passes this screen's title under "mall_title".
                Intent intent = new Intent(SonglujieActivity.this, SearchListActivity.class);
                intent.putExtra("mall_title", getResources().getString(R.string.song_lu_jie));
                getIntent().getStringExtra("mall_title");
                startActivity(intent);
                break;
        }
    }
}
