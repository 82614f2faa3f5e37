/*
 * Shows a paged, pull-to-refresh list of park notices fetched from the server, and opens a detail
 * screen for a tapped item. The base list activity supplies the list view, the data list and the
 * adapter; this class builds the requests and handles taps. page holds the page the next request
 * asks for: reload resets it to 1, and each refresh sends the current value and then advances it.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicListActivity;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.data.LoadDataTask;
import com.ly.hengshan.data.MoreActivityAdapter;
import com.ly.hengshan.utils.SwitchAppTool;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BasicListActivity {
    private TextView tv_title;
    private int page;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_huodong);
    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("公告");
        listView = mPullToRefreshListView.getRefreshableView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable list counts a header row before the data, so tapped position 1
                // maps to data item 0.
                JSONObject json = (JSONObject) data.get(position - 1);
                Log.e("json",""+json);
                lookDetail(json);
            }
        });
        reload();
        setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void refresh() {
        // Post-increment sends the current page and then advances it: right after reload the
        // request asks for page 1 and leaves page at 2. Each request asks for 10 items of type 2
        // for the configured park.
        new LoadDataTask(mPullToRefreshListView, adapter, page++).execute(
                new String[]{"park/getActivity?parkid=" +
                        SwitchAppTool.PARK_ID + "&limit=10&type=2"});

    }

    private void reload() {
        page = 1;
        setMode(PullToRefreshBase.Mode.BOTH);
        refresh();
    }

    @Override
    protected BasicListViewAdapter initAdapter() {
        return new MoreActivityAdapter(this, data, null);
    }

    @Override
    protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top restarts at page 1; a pull from the bottom fetches the next
                // page and keeps the items already loaded.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    reload();
                } else {
                    refresh();
                }
            }
        };
    }

    /**
     * Builds the detail URL from the item's id and passes the title, description and thumbnail to
     * HuoDongActivity. If a field is missing, the JSONException stops the extras at that point,
     * but the screen still opens with whatever was already set.
     */
    void lookDetail( JSONObject json){
        Intent intent = new Intent();
        try {
            String url = "http://upload.app.example/html/park/activity/" +
                    json.getString("id") + ".html";
            intent.putExtra("url", url);
            intent.putExtra("huodong", json.getString("title"));
            intent.putExtra("isFromGongGao", true);
            intent.putExtra("description", json.getString("description"));
            intent.putExtra("album", json.getString("album_thumb"));
        } catch (JSONException e) {
            Log.e("JSONException",e.toString());
        }
        intent.setClass(MoreActivity.this, HuoDongActivity.class);
        startActivity(intent);
    }
}
