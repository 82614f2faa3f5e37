/*
 * Shows tickets for a city as an expandable list, ten per page, using the city name and id from
 * the launching intent. onCreate sets the layout, then initView2 wires the back button, builds the
 * query url and loads the first page. The page is loaded by an ExpandableListPageTask, which fills
 * refreshList and adapter and reports to TicketDataListener. expandAllGroups opens every group of
 * the adapter.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.ExpandableItemAdapter;
import com.ly.hengshan.adapter.TicketExpListAdapter;
import com.ly.hengshan.activity.basic.BasicExpandableListActivity;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ExpandableListPageTask;

public class TicketExpListActivity extends BasicExpandableListActivity implements
        View.OnClickListener {
    private static String LOG_TAG = "TicketExpListActivity";
    private ExpandableListView expandableList;
    private int page = 1;
    private String url = "";

    public DataCallback listener = new TicketDataListener(this);

    private void initView2() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("cityName")+"门票");

        // Example: cityId "12" gives "shop/ota/query?city_id=12&limit=10". A missing extra puts
        // "null" into the query.
        url = "shop/ota/query" + "?city_id=" + getIntent().getStringExtra(
                "cityId") + "&limit=10";

        expandableList = (ExpandableListView) refreshList.getRefreshableView();

        // A null indicator removes the default expand arrow drawn beside each group.
        expandableList.setGroupIndicator(null);

        resetAndLoad();
    }

    /**
     * 展开所有分组
     */
    final void expandAllGroups() {
        // There is nothing to expand when the adapter has not been created yet or has no groups,
        // so the call only logs.
        if (adapter == null || adapter.getGroupCount() == 0) {
            Log.e(LOG_TAG, "is emptey");
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
    }

    @Override
    protected ExpandableItemAdapter createAdapter() {
        return new TicketExpListAdapter(this, dataList,
                childList, null);
    }

    @Override
    protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
        return new TicketRefreshListener(this);
    }

    /**
     * Sets page back to 1 before loading, so a refresh starts from the first page.
     */
    public void resetAndLoad() {
        page = 1;
        loadPage();
    }

    public void loadPage() {
        new ExpandableListPageTask(refreshList, adapter, page).setCallback(listener)
                .execute(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_exp_list);
        initView2();
    }
}
