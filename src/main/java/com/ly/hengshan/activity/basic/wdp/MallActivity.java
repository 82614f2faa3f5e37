/*
 * Mall entry screen with seven category tiles, each of which opens a list screen labelled with a
 * title from the mall_title_arrays string array. The base class drives setup through bindLayoutId,
 * initTitleBar, initView and initData; onClick reads mTitleArray, so initData must have run before
 * any tile can be tapped. Six tiles open MallListActivity, and the specialty tile opens
 * NewMallListActivity instead.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.MallListActivity;
import com.ly.hengshan.activity.NewMallListActivity;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.view.RetroImageView;

public class MallActivity extends BaseAppCompatActivity implements RetroImageView.OnClickListener {

    /**
     * Category titles looked up by index in onClick; the array needs at least eight entries,
     * because index 7 is read.
     */
    private String[] mTitleArray;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_mall;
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
        title.setText(getResources().getString(R.string.title_mall));
    }

    @Override
    protected void initView() {
        RetroImageView hotel = (RetroImageView) findViewById(R.id.hotel);
        hotel.setClickListener(this);
        RetroImageView restaurant = (RetroImageView) findViewById(R.id.restaurant);
        restaurant.setClickListener(this);
        RetroImageView specialty = (RetroImageView) findViewById(R.id.specialty);
        specialty.setClickListener(this);
        RetroImageView entertainment = (RetroImageView) findViewById(R.id.entertainment);
        entertainment.setClickListener(this);
        RetroImageView lifePass = (RetroImageView) findViewById(R.id.lifepass);
        lifePass.setClickListener(this);
        RetroImageView agritainMent = (RetroImageView) findViewById(R.id.agritainment);
        agritainMent.setClickListener(this);
        RetroImageView sweetShop = (RetroImageView) findViewById(R.id.sweetshop);
        sweetShop.setClickListener(this);

    }

    @Override
    protected void initData() {
        mTitleArray = getResources().getStringArray(R.array.mall_title_arrays);
    }

    @Override
    public void onClick(View v) {
        // Default target for every tile; only the specialty case replaces this intent.
        Intent intent = new Intent(this, MallListActivity.class);
        switch (v.getId()) {
            case R.id.hotel:
                intent.putExtra("mall_title", mTitleArray[0]);
                break;
            case R.id.restaurant:
                intent.putExtra("mall_title", mTitleArray[1]);
                break;
            case R.id.agritainment:
                intent.putExtra("mall_title", mTitleArray[2]);
                break;
            case R.id.sweetshop:
                intent.putExtra("mall_title", mTitleArray[3]);
                break;
            case R.id.specialty:
                intent = new Intent(this, NewMallListActivity.class);
                intent.putExtra("mall_title", mTitleArray[4]);
                break;
            // Entertainment reads index 7 and life pass reads index 6, so tile order and array
            // order differ from here on.
            case R.id.entertainment:
                intent.putExtra("mall_title", mTitleArray[7]);
                break;
            case R.id.lifepass:
                intent.putExtra("mall_title", mTitleArray[6]);
                break;
        }
        // Every id handled above falls through to this single start call with the title extra
        // already attached.
        startActivity(intent);
    }
}
