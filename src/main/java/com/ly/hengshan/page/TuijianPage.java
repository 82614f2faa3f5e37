/*
 * Grid fragment of recommendations from user/queryRecommend for the current user, ten per page,
 * shown through an adapter from RecommendAdapterFactory. initView loads nothing; onResume calls
 * reloadFirstPage, so every return to the fragment restarts at page 1. loadPage rebuilds the URL
 * from app.userId on each call, so a changed user id is used from the next load.
 */
package com.ly.hengshan.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseGridAdapter;
import com.ly.hengshan.adapter.RecommendAdapterFactory;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.RecommendLoadTask;
import com.ly.hengshan.page.basic.BasicListFragment2;

public class TuijianPage extends BasicListFragment2 {
    @Override
    protected void initView() {
        super.initView();
        // Initial value; loadPage rebuilds it with the current app.userId.
        url = "user/queryRecommend?limit=" + 10 + "&user_id=" + app.userId;
        // Enables both pull directions; the refresh listener built from this fragment receives the
        // gestures.
        setMode(Mode.BOTH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_msg_list;
    }


    public void reloadFirstPage() {
        page = 1;
        loadPage();
    }

    private int page;
    private String url;

    public void loadPage() {
        url = "user/queryRecommend?limit=" + 10 + "&user_id=" + app.userId;
        // page++ hands the task 1 on the first load after reloadFirstPage, then 2, 3 on later
        // calls.
        RecommendLoadTask task = new RecommendLoadTask(listView, adapter, page++);
        task.setCallback(loadListener).execute(url);
    }

    @Override
    protected BaseGridAdapter createAdapter() {
        return RecommendAdapterFactory.create(getActivity(), items, null);
    }

    @Override
    protected OnRefreshListener2 createRefreshListener() {
        return new TuijianRefreshListener(this);
    }


    private DataCallback loadListener = new TuijianLoadCallback(this);

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, after the superclass call.
        reloadFirstPage();
    }
}
