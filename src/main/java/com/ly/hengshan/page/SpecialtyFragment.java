/*
 * List fragment of specialty items from specialty/query, filtered by the stored cityid and parkid,
 * ten per page, shown through SpecialtyAdapter. initView hides the back button, sets the title and
 * builds the query once. reloadFirstPage resets to page 1. Each loadPage passes the current page
 * to a ListPageTask, adds the path prefix to the query, and then advances the page.
 */
package com.ly.hengshan.page;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.SpecialtyAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.page.basic.BasicListFragment3;

public class SpecialtyFragment extends BasicListFragment3 {


    private TextView backView;
    private TextView titleView;


    @Override
    protected void initView() {
        super.initView();
        backView = (TextView) findView(R.id.back);
        backView.setVisibility(View.GONE);
        titleView = (TextView) findView(R.id.title);
        titleView.setText("特产列表");
        setMode(Mode.DISABLED);
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(new SpecialtyItemClickListener(this));
        // Produces cityid=<stored>&limit=10&parkid=<stored>; loadPage adds the specialty/query?
        // prefix on each request.
        query = "cityid=" + app.getData("cityid") + "&limit=" + 10 + "&parkid=" + app.getData("parkid");
        // The mode is set to BOTH here, after the DISABLED call above, so both pull gestures are
        // on when the first page loads.
        setMode(Mode.BOTH);
        reloadFirstPage();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_specialty_list;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new SpecialtyAdapter(getActivity(), items, null);
    }

    @Override
    protected OnRefreshListener2 createRefreshListener() {
        return new SpecialtyRefreshListener(this);
    }

    private int page;
    private String query;

    private DataCallback loadListener = new SpecialtyLoadCallback(this);

    public void loadPage() {
        // Post-increment: reloadFirstPage sends page 1 and leaves 2 for the next load-more.
        ListPageTask task = new ListPageTask(listView, adapter, page++);
        task.setCallback(loadListener).execute("specialty/query?" + query);
    }


    public void reloadFirstPage() {
        page = 1;
        loadPage();
    }
}
