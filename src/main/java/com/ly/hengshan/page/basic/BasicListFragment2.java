/*
 * Abstract fragment base that wires a pull-to-refresh list, looked up in rootView under
 * R.id.listview, to a grid adapter and a refresh listener that each subclass supplies. initView
 * runs initListView, which asks the subclass for both and starts with pulling disabled. setMode
 * only works after initListView has assigned listView.
 */
package com.ly.hengshan.page.basic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseGridAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicListFragment2 extends BasicFragment {
    protected PullToRefreshListView listView;
    protected BaseGridAdapter adapter;
    public List items = new ArrayList();

    protected BasicListFragment2() {
    }

    @Override
    protected void initView() {
        initListView();
    }


    protected void setMode(PullToRefreshBase.Mode mode) {
        listView.setMode(mode);
    }

    protected abstract BaseGridAdapter createAdapter();

    protected abstract OnRefreshListener2 createRefreshListener();


    protected void initListView() {
        //真实的ListView
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // The adapter goes on the inner ListView from getRefreshableView, not on the
        // pull-to-refresh wrapper.
        ListView mRealListView = listView.getRefreshableView();
        adapter = createAdapter();
        mRealListView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(createRefreshListener());
    }
}
