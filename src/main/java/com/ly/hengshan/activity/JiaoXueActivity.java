/*
 * Shows photography teaching entries in a pull-to-refresh list, one page at a time. refresh resets
 * the page counter to 1, turns on pulling from both ends and loads. loadPage hands the current
 * page number to a ListPageTask, which fills the shared adapter and reports back to TeachListener.
 * Item taps go to TeachItemClickListener.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.TeachAdapter;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;

/**
 * 摄影教学列表
 * 
 */
public class JiaoXueActivity extends BackListActivity {

	/**
	 * Holds the next page to request. It is post-incremented in loadPage and reset to 1 by
	 * refresh.
	 */
	private int pageIndex;

	private DataCallback listener = new TeachListener(this);

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new TeachRefreshListener(this);
	}

	@Override
	protected BaseListAdapter createAdapter() {
		/**
		 * 适配器
		 */
		return new TeachAdapter(this, items, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_jiaoxu);
	}

	@Override
	protected void initView() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("摄影教学");
		// 监听回调
		((ListView) listView.getRefreshableView())
				.setOnItemClickListener(new TeachItemClickListener(this));
		// Loads the first page as soon as the views are set up.
		refresh();
	}

	final void loadPage() {
		// After refresh, the task receives page 1 and pageIndex becomes 2, so the next pull-up
		// asks for page 2.
		ListPageTask task = new ListPageTask(listView, adapter,
				pageIndex++);
		task.setCallback(listener).execute(
				"Photo_contest/queryPhotographerTeach?limit=10");
	}

	final void refresh() {
		pageIndex = 1;
		setRefreshMode(PullToRefreshBase.Mode.BOTH);
		loadPage();
	}

}
