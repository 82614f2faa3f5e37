/*
 * Base for pull-to-refresh list screens built on ListActivity: both setContentView overloads run
 * initView, which finds the view with id listview, installs the subclass's adapter and refresh
 * listener, enables pulling from both ends and calls onViewReady. Unlike the grid base it starts
 * no refresh itself, leaving that to subclasses. Creation and destruction are reported to
 * ActivityStats, and app holds the application as LoaderApp.
 */
package com.ly.hengshan.activity.basic;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ActivityStats;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicList2Activity extends
        ListActivity {
    public BaseListAdapter adapter;
    public List items;
    protected PullToRefreshListView listView;
    public LoaderApp app;

    public BasicList2Activity() {
        items = new ArrayList();
    }

    protected abstract BaseListAdapter createAdapter();

    protected abstract OnRefreshListener2 createRefreshListener();

    protected abstract void onViewReady();

    /**
     * Only valid after initView has run, since listView is null until the layout is set.
     */
    protected void setRefreshMode(Mode mode) {
        listView.setMode(mode);
    }

    /**
     * Called from inside setContentView, so onViewReady runs before the subclass's setContentView
     * call returns.
     */
    protected final void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        ListView list = listView.getRefreshableView();
        adapter = createAdapter();
        list.setAdapter(adapter);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(createRefreshListener());
        onViewReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStats.onActivityCreate(this);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        this.app = (LoaderApp) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStats.onActivityDestroy(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }
}
