/*
 * Shows a scenic-area ticket list under a rotating header banner. onCreate inflates the layout.
 * initView then reads the "type" extra into the title, sends the banner request and looks up the
 * views, and initData posts a ticket query. Each request reports back through its own Handler:
 * mBannerHandler turns the reply's "rows" into image URLs for the banner, and handler parses the
 * reply's "data" array into beans for the list adapter. onResume starts the banner's auto-turning
 * and onPause stops it.
 */
package com.ly.hengshan.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.wdp.NetworkImageHolderView;
import com.ly.hengshan.adapter.AttractionsTicketsAdapter;
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 景区门票
 **/
public class AttractionsTicketsActivity extends Activity implements View.OnClickListener {
    private TextView search_title;
    private String type;
    private ListViewForScrollView list;
    private AttractionsTicketsAdapter adapter;

    /**
     * Replaced wholesale by the parsed reply in handler; the adapter is then built over that new
     * list.
     */
    private List<ScenicMerchantsInfoBean> mDatalist = new ArrayList<>();

    private ImageView back;
    private ConvenientBanner mConvenientBanner;

    private static final int DELAY_ONE_SECOND = 1000;
    /**
     * Banner page interval in milliseconds: 1000 * 4 = 4000, so a page turns every four seconds
     * while the activity is resumed.
     */
    private static final int DEFAULT_TIME = DELAY_ONE_SECOND * 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attractionstickets);
        initView();
        // initView must run first because it sets type, which the ticket handler passes into the
        // adapter, and it sets the list view that the handler fills.
        initData();
    }

    private void initData() {
        Map params = new HashMap();
        // The query sends a fixed city id and fixed longitude and latitude strings, not values
        // taken from the intent or the device.
        params.put("city_id", "202");
        params.put("longitude", "119.43348");
        params.put("latitude", "32.40803");
        PostUtils.invoker(handler, "shop/park_ticket/query", params, this);
    }

    /**
     * Created as a field while the activity is built on the main thread, so replies are handled on
     * the UI thread, where touching list is allowed.
     */
    private Handler handler = new Handler() { //解析数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            // A nonzero code is dropped without any message, which leaves the list empty.
            if (code == 0) {
                String value = bundle.getString("value");
                String data = JSONObject.parseObject(value).getString("data");
                mDatalist = JSONArray.parseArray(data, ScenicMerchantsInfoBean.class);
                // An empty array leaves the list without an adapter rather than setting an empty
                // one.
                if (!mDatalist.isEmpty()) {
                    adapter = new AttractionsTicketsAdapter(AttractionsTicketsActivity.this, mDatalist, type);
                    list.setAdapter(adapter);
                }
            }
        }
    };

    protected void initView() {
        // The banner request is sent before mConvenientBanner is looked up below; initBanner
        // relies on that field being set by the time mBannerHandler handles the reply.
        getHeaderBanner();
        type = getIntent().getStringExtra("type");
        search_title = (TextView) findViewById(R.id.title);
        search_title.setText(type);
        search_title.setVisibility(View.VISIBLE);
        list = (ListViewForScrollView) findViewById(R.id.list);
        back = (ImageView) findViewById(R.id.back_arrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    private Handler mBannerHandler = new Handler() { //解析数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                String val = data.getString("value");
                try {
                    // The banner reply is read with org.json rather than fastjson. A missing
                    // "rows" or "album" key throws JSONException, which abandons the whole banner
                    // instead of skipping one entry.
                    org.json.JSONObject tempObj = new org.json.JSONObject(val);
                    org.json.JSONArray tempArr = tempObj.getJSONArray("rows");
                    List<String> url = new ArrayList<>();
                    for (int i = 0; i < tempArr.length(); i++) {
                        // Each row's "album" string becomes one banner page URL, kept in row
                        // order.
                        url.add(""+ tempArr.getJSONObject(i).getString("album"));
                    }
                    initBanner(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    private void getHeaderBanner() {
        Map Params = new HashMap();
        Params.put("parkid", SwitchAppTool.PARK_ID);
        // The "advert_top" keyword together with the park id selects which advert set the banner
        // shows.
        Params.put("keyword", "advert_top");
        PostUtils.invoker(mBannerHandler, "advert/query", Params, this);
    }

    private void initBanner(List<String> url) {
        // setPages returns the banner, so the indicator call can be chained; the creator makes a
        // NetworkImageHolderView for each page to show its URL.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, url)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turning resumes with the activity and stops in onPause, so the banner does not keep
        // paging while hidden.
        mConvenientBanner.startTurning(DEFAULT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }
}
