/*
 * Base for list pages built on a PullToRefreshListView. On each onCreateView, through the initView
 * hook, it finds the list in the root view and takes its adapter from initAdapter. It then
 * disables pulling, attaches the subclass's refresh listener and enters the refreshing state. data
 * holds the JSON rows that subclasses fill, and setMode lets them turn pulling back on.
 */
package com.ly.hengshan.page.basic;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BasicListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public abstract class BasicListFragment extends BasicFragment {
    private static final String TAG = "BasicListFragment";
    /**
     * Starts as an empty list; the data constructor replaces it with the caller's list, so this
     * fragment and the caller share one list.
     */
    protected List<JSONObject> data = new ArrayList<JSONObject>();
    protected PullToRefreshListView mPullToRefreshListView;// 数据显示
    protected BasicListViewAdapter adapter;

    protected BasicListFragment() {

    }

    protected BasicListFragment(List<JSONObject> data) {
        this.data = data;
    }

    /**
     * 获取ListView
     */
    public ListView getListView() {
        return mPullToRefreshListView.getRefreshableView();
    }

    /**
     * 初始化列表
     */
    protected void initListView() {
        // Logs whether the list field is still unset, which prints true on the first build.
        Log.e("mPullToRefreshListView", (mPullToRefreshListView == null) + "");
        mPullToRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.listview);

        ListView mListView = mPullToRefreshListView.getRefreshableView();

        adapter = initAdapter();

        mListView.setAdapter(adapter);

        // Pulling is off here; subclasses turn it back on through setMode.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);// 不允许下拉和上拉

        // The listener is attached before setRefreshing, so it is already in place when the
        // refreshing state starts.
        mPullToRefreshListView.setOnRefreshListener(getRefreshListener());
        // 设置开始刷新
        mPullToRefreshListView.setRefreshing();
    }

    protected abstract PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener();

    protected abstract BasicListViewAdapter initAdapter();

    public BasicListViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void initView() {
        // Because BasicFragment calls initView() on each onCreateView, the list and adapter are
        // rebuilt and a refresh restarts every time.
        initListView();

    }

    /**
     * Usable only after initView has run, since the list field is set there.
     */
    protected void setMode(final PullToRefreshBase.Mode mode) {
        mPullToRefreshListView.setMode(mode);
    }

}
