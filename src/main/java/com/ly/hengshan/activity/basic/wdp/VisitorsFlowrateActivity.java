/*
 * Shows per-attraction visitor figures for the park in a list. initData sends a traffic request
 * with the park id through PostUtils.invoker. The result comes back to mHandler as a Bundle
 * holding a code and, on success, a JSON body. The handler turns the body's data array into beans
 * and hands them to VisitorsFlowrateAdapter.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorsFlowrateActivity extends BaseAppCompatActivity{
    private VisitorsFlowrateAdapter mAdapter;
    private List<VisitorsFlowrateBean> mDatalist = new ArrayList<>();
    private ListView mVisitorListView;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_visitors_flowrate;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView)findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             VisitorsFlowrateActivity.this.finish();
            }
        });
        title.setText(getResources().getString(R.string.hengshan_visitor_flowrate));

    }

    @Override
    protected void initView() {
        mVisitorListView = (ListView)findViewById(R.id.lv_visitors_flowrate);
    }

    @Override
    protected void initData() {
        getCarParkInfo();
    }

    @Override
    protected void executeData() {
        super.executeData();
    }
    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, the main thread, and handleMessage can update the list view directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");

            // Code 0 means success; any other code is passed to mBaseApp.toastError.
            if(code == 0) {
                String value = bundle.getString("value");
                String data = JSONObject.parseObject(value).getString("data");
                // The body's data field is parsed as a JSON array, with each element mapped onto
                // VisitorsFlowrateBean by matching key names; an empty array shows a toast and
                // leaves the list without an adapter.
                mDatalist = JSONArray.parseArray(data, VisitorsFlowrateBean.class);
                if (mDatalist.isEmpty()) {
                    mBaseApp.shortToast("附近没有景区");
                } else {
                    mAdapter = new VisitorsFlowrateAdapter(mDatalist, VisitorsFlowrateActivity.this);
                    mVisitorListView.setAdapter(mAdapter);
                }
            }else{
                mBaseApp.toastError(code, VisitorsFlowrateActivity.this);
            }
        }
    };
    /**
     * The traffic request carries a single parameter, park_id, taken from SwitchAppTool.PARK_ID.
     */
    private void getCarParkInfo(){
        Map<String, Object> map = new HashMap<>();
        map.put("park_id", SwitchAppTool.PARK_ID);
        PostUtils.invoker(mHandler, "traffic", map, this);
    }
}
