/*
 * Abstract fragment base that initView prepares through initListView. That method finds the
 * pull-to-refresh list in rootView, gives its inner ListView the list adapter from createAdapter,
 * disables pulling and attaches the listener from createRefreshListener. Subclasses enable
 * refreshing afterwards through setMode.
 */
package com.ly.hengshan.page.basic;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public abstract class BasicListFragment3 extends BasicFragment {
    protected PullToRefreshListView listView;
    protected BaseListAdapter adapter;
    protected List items = new ArrayList();

    protected BasicListFragment3() {
    }

    @Override
    protected void initView() {
        initListView();
    }


    /**
     * listView is only assigned in initListView, so calling this earlier throws a
     * NullPointerException.
     */
    protected void setMode(PullToRefreshBase.Mode mode) {
        listView.setMode(mode);
    }

    protected abstract BaseListAdapter createAdapter();

    protected abstract OnRefreshListener2 createRefreshListener();


    protected void initListView() {
        //真实的ListView
        Log.e("mPullToRefreshListView", (listView == null) + "");
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        ListView mRealListView = listView.getRefreshableView();
        adapter = createAdapter();
        mRealListView.setAdapter(adapter);
        // Pulling stays off until a subclass calls setMode with another mode.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(createRefreshListener());
    }
}
