package com.ly.hengshan.data;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.adapter.BaseGridAdapter;

/**
 * Loads one page of notes into a feed (FindPage, GuanzhuPage, TuijianPage), as ListPageTask does
 * for the other lists.
 */
public class RecommendLoadTask extends ListPageTask {

	public RecommendLoadTask(PullToRefreshListView view, BaseGridAdapter adapter, int page) {
		super(view, adapter, page);
	}
}
