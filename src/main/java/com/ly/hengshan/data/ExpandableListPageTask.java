/*
 * Runs the same page load as ListPageTask but refreshes an expandable-list adapter, which the base
 * class cannot hold because that adapter is not a BaseAdapter.
 */
package com.ly.hengshan.data;

import android.widget.BaseExpandableListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * ListPageTask for a pull-to-refresh expandable list.
 */
public class ExpandableListPageTask extends ListPageTask {
    private final BaseExpandableListAdapter adapter;

    public ExpandableListPageTask(PullToRefreshExpandableListView view, BaseExpandableListAdapter adapter, int page) {
        // Passing null to the base means it fills no BasicListViewAdapter rows; the callback must
        // place them, and notifyAdapter below refreshes this adapter.
        super(view, null, page);
        this.adapter = adapter;
    }

    @Override
    protected void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
