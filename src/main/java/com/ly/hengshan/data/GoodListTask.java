package com.ly.hengshan.data;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.adapter.BaseListAdapter;

/**
 * Loads one page of a grid: the same task as ListPageTask, for the grid screens.
 */
public class GoodListTask extends ListPageTask {
	public GoodListTask(PullToRefreshBase<?> view, BaseListAdapter adapter, int page) {
		super(view, adapter, page);
	}
}
