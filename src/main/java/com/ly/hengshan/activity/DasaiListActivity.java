/*
 * Lists the photo contests of one park, ten at a time, from Photo_contest/queryContest, with
 * pull-to-refresh in both directions. initView reads the park id, sets the title and item click
 * handling, then refresh loads page 1. Results reach DasaiListCallback, and taps go to
 * DasaiListItemClickListener.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.DasaiListAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;

public class DasaiListActivity extends BackListActivity {
    private int page;
    /**
     * Stays 0 when the parkid extra is missing, and 0 is then sent as park_id.
     */
    private int parkId;
    private DataCallback listener = new DasaiListCallback(this);

    /**
     * Resets to page 1 and re-enables both pull directions before loading; loadContests then
     * leaves page at 2.
     */
    final void refresh() {
        page = 1;
        setRefreshMode(Mode.BOTH);
        loadContests();
    }

    final void loadContests() {
        new ListPageTask(refreshListView, loadState, page++).setCallback(listener).execute("Photo_contest/queryContest?limit=10&park_id=" + parkId);
    }

    @Override
    protected void initView() {
        if (hasExtra("parkid")) {
            parkId = getIntent().getIntExtra("parkid", 0);
        }
        ((TextView) findViewById(R.id.title)).setText("摄影大赛");
        ((ListView) refreshListView.getRefreshableView()).setOnItemClickListener(new DasaiListItemClickListener(this));
        refresh();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new DasaiListAdapter(this, dataList, null);
    }

    @Override
    protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
        return new DasaiListRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasailist);
    }



}
