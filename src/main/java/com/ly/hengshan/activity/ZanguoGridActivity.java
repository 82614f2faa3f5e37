/*
 * Lists the posts a user has liked in a paged pull-to-refresh grid. onViewReady wires the back
 * view and title, then loadData picks the user from the "userId" extra or the logged-in user. It
 * builds a request URL with 10 items per page and starts from page 1. Each page is fetched by
 * GoodListTask into the shared adapter, with listener as its callback.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicGridActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.GoodAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.GoodListTask;

public class ZanguoGridActivity extends BasicGridActivity implements View.OnClickListener{

    private TextView backView, titleView;
    /**
     * Next page to request: loadPage sends it and then increments it, and reload resets it to 1.
     */
    private int page;
    private String requestUrl;
    private DataCallback listener = new GoodListListener(this);
    
    private void loadData() {
        String userId;
        
        // When no user id is passed in, the logged-in user's likes are shown.
        if (hasExtra2("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        else {
            userId = app.userId;
        }
        
        requestUrl = "user/queryGood?limit=" + "10"
                + "&user_id=" + userId;
        
        reload();
    }

    /**
     * For example, reload sets page to 1, and loadPage fetches page 1 and leaves page at 2 for the
     * next call.
     */
    final void reload() {
        page = 1;
        loadPage();
    }

    final void loadPage() {
        new GoodListTask(gridView, adapter, page++).setListener(listener)
                .execute(requestUrl);
    }
    
    @Override
    protected void onViewReady() {
        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(this);
        
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("我赞过的");
        
        loadData();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new GoodAdapter(this, items, null);
    }

    @Override
    protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
        return new GoodRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.back:
            finish();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_zanguo);
    }
}
