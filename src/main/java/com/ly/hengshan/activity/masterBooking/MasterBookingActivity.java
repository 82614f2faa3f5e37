/*
 * Lists the masters of the configured park in a grid and opens a master's detail screen on tap.
 * initData posts the park id to the master query endpoint. mHandler receives the reply, keeps its
 * "data" array in mDataMaster and builds the adapter from it. The item click listener indexes that
 * same array, so grid positions map one to one onto array entries.
 */
package com.ly.hengshan.activity.masterBooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.MasterBookingAdapter;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.view.GridViewForScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线预约
 */

public class MasterBookingActivity extends BaseAppCompatActivity {
    /**
     * Built with the looper of the thread that constructs the activity, which is the main thread,
     * so the reply can update the grid directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int code = data.getInt("code");
            // A code of 0 carries the JSON body under "value", and the master list is its "data"
            // array; other codes go to the app's error toast.
            if (code == 0) {
                String val = data.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(val);
                mDataMaster = jsonObject.getJSONArray("data");
                initGridView(mDataMaster);
            } else {
                mBaseApp.toastError(code, data, MasterBookingActivity.this);

            }

        }
    };
    private GridViewForScrollView mMasterBooking;
    /**
     * Set only by mHandler. The click listener can read it safely by position because grid items
     * exist only after the adapter built from this array is set.
     */
    private JSONArray mDataMaster;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_master_booking;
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
                MasterBookingActivity.this.finish();

            }
        });

        title.setText(getResources().getString(R.string.master_booking));
    }

    @Override
    protected void initView() {

        mMasterBooking = (GridViewForScrollView) findViewById(R.id.master_gridview);
        mMasterBooking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MasterBookingActivity.this, MasterBookingDetailActivity.class);
                // The chosen element is passed as JSON text under "masterInfo", the key that
                // MasterBookingDetailActivity reads.
                intent.putExtra("masterInfo", mDataMaster.get(position).toString());
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The park is fixed by SwitchAppTool.PARK_ID rather than chosen on this screen.
        map.put("park_id", SwitchAppTool.PARK_ID);
        PostUtils.invoker(mHandler, "_tourism/master/query", map, this);
    }

    @Override
    protected void executeData() {
        super.executeData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initGridView(JSONArray jval) {
        MasterBookingAdapter adapter = new MasterBookingAdapter(jval, this);
        mMasterBooking.setAdapter(adapter);
    }
}
