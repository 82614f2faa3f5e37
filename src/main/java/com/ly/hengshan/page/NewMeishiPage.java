/*
 * List fragment of businesses from Businesses/query with type 2, the stored parkid, lat and lon,
 * ten per page, shown through BusinessAdapter. initView builds the URL once and starts at page 1.
 * Each loadPage logs the page number, passes it to a ListPageTask and then advances it.
 */
package com.ly.hengshan.page;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.BusinessAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.page.basic.BasicListFragment3;

public class NewMeishiPage extends BasicListFragment3 {
    @Override
    protected void initView() {
        super.initView();
        // Fixed at init; lat and lon must be stored before this runs, since toString is called on
        // both.
        url = "Businesses/query?parkid=" + app.getData("parkid") + "&limit=" + 10 + "&type=" + 2 + "&latitude=" + app.getData("lat").toString() + "&longitude=" + app.getData("lon").toString();
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(new MeishiItemClickListener(this));
        loadFirstPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_zb_list;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new BusinessAdapter(getActivity(), items, null);
    }

    @Override
    protected OnRefreshListener2 createRefreshListener() {
        return new MeishiRefreshListener(this);
    }

    private int page;
    private String url;

    private DataCallback loadListener = new MeishiLoadCallback(this);

    public void loadFirstPage() {
        // Re-enables both pull directions before restarting at page 1.
        setMode(Mode.BOTH);
        page = 1;
        loadPage();
    }

    public void loadPage() {
        Log.e("page", page + "");
        // page++ passes the current value, so the first call after loadFirstPage requests 1 and
        // leaves 2 for the next load-more.
        ListPageTask task = new ListPageTask(listView, adapter, page++);
        task.setCallback(loadListener).execute(url);
    }

}
