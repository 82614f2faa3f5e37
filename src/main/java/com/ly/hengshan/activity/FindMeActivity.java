/*
 * Shows the user's travel notes in a pull-to-refresh list, fetched in pages of six from
 * user_travel/query through ApiClient, with each response delivered to FindMeHandler. onCreate
 * sets the layout, the title and the back button; init configures the list, requests the page held
 * in page, and attaches item-click and refresh listeners that receive this activity. A matching
 * result from a child screen restarts paging at the first page, and onDestroy drops queued handler
 * messages.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.adapter.TravelAdapter;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.RequestCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindMeActivity extends BasicActivity implements View.OnClickListener {

    /**
     * These fields are package-private, so same-package classes handed this activity, such as the
     * handler and the listeners, can read and update the list, page number and loading flag.
     */
    PullToRefreshListView listView;
    TravelAdapter adapter;
    int page = 1;
    List items = new ArrayList();
    boolean loading;
    private Handler handler = new FindMeHandler(this);

    @Override
    protected void init() {
        this.listView = (PullToRefreshListView) this.findViewById(R.id.listview);
        // BOTH allows pulling from the top and from the bottom; only the bottom labels are
        // replaced, so pulling up reads as loading more.
        this.listView.setMode(Mode.BOTH);
        this.listView.getLoadingLayoutProxy(false, true).setPullLabel(this.getString(R.string.load_more));
        this.listView.getLoadingLayoutProxy(false, true).setReleaseLabel(this.getString(R.string.load_more));
        this.loadPage(this.page);
        this.listView.setOnItemClickListener(new FindMeItemClickListener(this));
        this.listView.setOnRefreshListener(new FindMeRefreshListener(this));
    }

    /**
     * The request is asynchronous; the rows arrive later on handler, not as a return value.
     */
    public void loadPage(int page) {
        Map params = new HashMap();
        params.put("userid", app.userId);
        params.put("page", Integer.valueOf(page));
        params.put("limit", Integer.valueOf(6));
        ApiClient.request(this.handler, "user_travel/query", params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_me);
        TextView title = (TextView) this.findViewById(R.id.back);
        TextView tv = (TextView) this.findViewById(R.id.title);
        tv.setText("美图游记");
        title.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair triggers a reload; other results are ignored. Paging
        // restarts at 1 and loading is cleared before the request goes out.
        if (requestCode == RequestCodes.TRAVEL_REQUEST && resultCode == RequestCodes.TRAVEL_RESULT) {
            this.page = 1;
            this.loading = false;
            this.loadPage(this.page);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops a late response from reaching a destroyed
        // activity.
        this.handler.removeCallbacksAndMessages(null);
    }
}
