/*
 * Lists the user's master bookings and opens BookingDetailActivity for a tapped one. onCreate sets
 * up the list and then posts an empty parameter map to the booking query endpoint. mHandler parses
 * the reply's "data" field into MasterBookingBean objects and, when there are any, binds them
 * through MyBookingAdapter. The click listener reads the same mDataList and passes the chosen bean
 * as a parcelable extra.
 */
package com.ly.hengshan.activity.masterBooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.adapter.MyBookingAdapter;
import com.ly.hengshan.bean.MasterBookingBean;
import com.ly.hengshan.utils.PostUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线预约之我的预约
 */

public class MyBookingActivity extends BasicAppCompatActivity {
    private ListView mBookingList;
    private MyBookingAdapter mAdapter;
    /**
     * Starts empty and is replaced wholesale by the parsed reply; list positions index this field
     * directly.
     */
    private List<MasterBookingBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);
        initView();
        // Views and listeners are set up before the query is posted, so the handler has a list
        // view to bind to.
        queryMyBookingInfo();
    }

    private void initView() {

        mBookingList = (ListView) findViewById(R.id.lv_my_booking);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.mybooking));
        ImageView imgArrow = (ImageView) findViewById(R.id.back_arrow);
        imgArrow.setVisibility(View.VISIBLE);
        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBookingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MasterBookingBean beans = mDataList.get(position);
                Intent intent = new Intent(MyBookingActivity.this, BookingDetailActivity.class);
                // Passed as a parcelable under "MasterBookingBean", the key that
                // BookingDetailActivity reads.
                intent.putExtra("MasterBookingBean", beans);
                startActivity(intent);
            }
        });
    }

    private void queryMyBookingInfo() {
        Map<String, Object> map = new HashMap<>();
        // The request carries no parameters of its own.
        PostUtils.invoker(mHandler, "_tourism/master_appoint/query", map, this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            // Only code 0 is acted on; the reply's "data" field is taken as text and parsed into
            // beans.
            if (code == 0) {
                String value = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(value);
                String data = jsonObject.getString("data");
                mDataList = JSONArray.parseArray(data, MasterBookingBean.class);
                // An empty result only shows a toast and leaves the list without an adapter.
                if (mDataList.isEmpty()) {
                    app.shortToast("您没有预约大师");
                } else {
                    mAdapter = new MyBookingAdapter(mDataList, MyBookingActivity.this);
                    mBookingList.setAdapter(mAdapter);
                }
            }
        }
    };
}
