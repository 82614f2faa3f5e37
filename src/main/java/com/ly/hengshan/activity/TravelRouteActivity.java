/*
 * Shows a paged, pull-to-refresh list of travel routes for the id passed in the "id" extra, and
 * opens a route's detail screen when a row is tapped. init reads the id, sets up the header and
 * both pull directions, then loads page 1 through reload. Pulling from the top restarts at page 1,
 * while pulling from the bottom goes through refresh to ask for the next page. When the detail
 * screen reports a created order, that result is passed back to this screen's caller and this
 * screen closes.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicListActivity;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.adapter.TravelRouteAdapter;
import com.ly.hengshan.data.LoadDataTask;
import com.ly.hengshan.data.NotifyDataCallback;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.zxing.MipcaActivityCapture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅行路线..
 *
 */
public class TravelRouteActivity extends BasicListActivity implements View.OnClickListener {
    private String lxs_id;
    /**
     * Number the next refresh will hand to LoadDataTask; initView calls reload before any load, so
     * the initial 0 is never sent.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_route);
    }

    @Override
    protected void init() {
        lxs_id = getIntent().getStringExtra("id");
        initView();
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                JSONObject d = null;
                try {
                    // List positions run one ahead of data indexes, so tapping position 1 reads
                    // data[0].
                    d = (JSONObject) data.get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("id", d.getString("t_id"));
                    intent.setClass(TravelRouteActivity.this,
                            TravelRouteInfoActivity.class);
                    // Started for a result so that an order success reported by the detail screen
                    // reaches onActivityResult below.
                    startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void reload() {
        page = 1;
        refresh();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(" 旅游路线");
        ImageView iv_qr = (ImageView) findViewById(R.id.headerRight);
        iv_qr.setOnClickListener(this);
        setMode(PullToRefreshBase.Mode.BOTH);
        reload();
    }

    private NotifyDataCallback callback = new NotifyDataCallback() {

        @Override
        public void noMore() {

        }

        @Override
        public void empty() {

        }

        @Override
        public void done(Object[] values) {

        }
    };

    private void refresh() {
        // page++ passes the current number and then advances it: after reload the task gets 1 and
        // page becomes 2, so the next pull from the end asks for 2.
        LoadDataTask task = new LoadDataTask(mPullToRefreshListView, adapter, page++);
        task.setNotifyDataCallback(callback);
        // Page size is fixed at ten rows; lxs_id is appended unchanged, so a missing extra is sent
        // as the text null.
        String limit=10+"";
        task.execute("shop/Tourism/t_list?a_id=" + lxs_id + "&limit="+limit);
    }

    @Override
    protected BasicListViewAdapter initAdapter() {

        return new TravelRouteAdapter(this, data, null);
    }

    @Override
    protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {

        return new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull from the top restarts paging; the other mode allowed by BOTH, pull from the
                // end, continues with the next page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    reload();
                } else {
                    refresh();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticCode.CREATE_ORDER_CODE
                && resultCode == StaticCode.CREATE_ORDER_SUCCESS) {
            // Hands the order result and its data back to whoever started this list, then closes
            // so the user returns there.
            setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerRight:
                Intent intent = new Intent();
                intent.setClass(TravelRouteActivity.this, MipcaActivityCapture.class);
                // CLEAR_TOP reuses an existing instance of that screen in the task by removing the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
