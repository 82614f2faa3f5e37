/*
 * Hosts a hotel list. The title bar shows a back arrow and a search layout, both routed to this
 * activity's onClick, and initView places a new HotelListFragment into the frame_content
 * container. Only the back arrow has a case in onClick, and it closes the screen.
 */
package com.ly.hengshan;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.HotelListFragment;

public class HotelListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView)findViewById(R.id.back_arrow);
        LinearLayout editTextSearch = (LinearLayout)findViewById(R.id.search_view_layout);
        editTextSearch.setOnClickListener(this);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        editTextSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        HotelListFragment hotelListFragment = new HotelListFragment();
        // replace removes any fragment already in frame_content, so the container holds only this
        // list rather than a stack of them.
        transaction.replace(R.id.frame_content,hotelListFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_arrow:
                finish();
                break;
        }
    }
}
