/*
 * Base for paged pull-to-refresh lists. A subclass supplies the adapter and the bean class, and
 * sends requests in sendRequestData, with replies going to getResponseHandler. Pulling down resets
 * mPage to 1 and marks the load as a refresh; pulling up moves to the next page. BaseHandler
 * parses each reply and clears the list on a refresh. It appends beans read from "rows" or "data",
 * switches the empty view state, and steps the page back when a load-more fails.
 */
package com.ly.hengshan.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.view.EmptyLayoutView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 * 
 * 
 */
public abstract class BaseListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	protected PullToRefreshListView mListView;

	protected BaseListViewAdapter mAdapter;

	protected EmptyLayoutView mEmptyLayoutView;

	// 页码
	protected int mPage = 1;

	// 是否为下拉刷新
	protected boolean mIsPullDownToRefresh;

	protected BaseHandler mBaseHandler;

	/**
	 * Kept across view recreation so that the list and its adapter survive while the fragment
	 * stays alive.
	 */
	public View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 复用已加载的根布局
		if (null == mRootView) {
			// Inflated and initialised only once, and later calls reuse the same view tree.
			mRootView = inflater.inflate(R.layout.activity_pull_listview,
					container, false);
			initViews(mRootView);
		}
		// A view can have only one parent. Detaching the reused root from its old container keeps
		// the framework from throwing when it adds the view again.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	protected void initViews(View view) {
		mEmptyLayoutView = (EmptyLayoutView) view
				.findViewById(R.id.empty_layout);
		mEmptyLayoutView.setShowType(1);

		mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// Both pull directions are enabled, and the footer labels for pulling up use the load_more
		// text.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.load_more));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.load_more));
		mListView.setOnRefreshListener(this);
		// The subclass adapter is fetched before it is attached. doAfterSuperInitView runs last so
		// subclass setup can use every view set here.
		mAdapter = getListAdapter();
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		doAfterSuperInitView();
	}

	/**
	 * 一些其他的初始化工作在这里初始化
	 */
	protected void doAfterSuperInitView() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onItemClick(view, position);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A refresh always asks for page 1, and the flag tells the handler to clear old rows
		// before adding new ones.
		mPage = 1;
		mIsPullDownToRefresh = true;
		sendRequestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page advances before the request. On failure the handler steps it back, so if page 3
		// fails, mPage returns to 2 and the next pull asks for 3 again.
		mPage++;
		mIsPullDownToRefresh = false;
		sendRequestData();
	}

	/**
	 * Creates one handler per fragment on first use, and later calls return the same instance.
	 */
	protected BaseHandler getResponseHandler() {
		if (mBaseHandler == null) {
			mBaseHandler = new BaseHandler(this);
		}
		return mBaseHandler;
	}

	/**
	 * Static and holding only a weak reference, so a pending reply does not keep the fragment
	 * alive. A reply that arrives after the fragment is collected is dropped.
	 */
	private static class BaseHandler extends Handler {

		private final WeakReference<BaseListFragment> mInstance;

		public BaseHandler(BaseListFragment listFragment) {
			mInstance = new WeakReference<BaseListFragment>(listFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseListFragment fragment = mInstance.get();
			if (fragment == null) {
				return;
			}
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			if (code == 0) {
				// A reply tagged 3 is treated like a pull-down refresh, and old rows are cleared
				// before the new ones are added.
				if (bundle.getInt("tag") == 3
						|| fragment.mIsPullDownToRefresh) {
					fragment.mAdapter.clear();
					fragment.mEmptyLayoutView.setShowType(4);
				}
				String value = bundle.getString("value");
				JSONObject jsonObject = JSONObject.parseObject(value);
				// "total" is compared as text, so only the exact string "0" counts as an empty
				// result here.
				if (TextUtils.equals(jsonObject.getString("total"), "0")) {
					fragment.mAdapter.clear();
					fragment.mEmptyLayoutView.setShowType(3);
					fragment.mListView.setMode(PullToRefreshBase.Mode.BOTH);
					fragment.mListView.onRefreshComplete();
				} else {
					String valueStr = "";
					if (jsonObject.containsKey("rows")){
						valueStr = jsonObject.getString("rows");
					}
					// "data" is checked after "rows", so when both keys are present "data" wins.
					if (jsonObject.containsKey("data")){
						valueStr = jsonObject.getString("data");
					}
					if (TextUtils.isEmpty(valueStr)) {
						fragment.mAdapter.clear();
						fragment.mListView.setMode(PullToRefreshBase.Mode.BOTH);
						fragment.mEmptyLayoutView.setShowType(3);
						fragment.mListView.onRefreshComplete();
					} else {
						fragment.mEmptyLayoutView.setShowType(4);
						// The JSON is parsed into instances of the subclass bean class and copied
						// into a new list, then appended to the adapter rather than replacing its
						// rows.
						List<?> list = new ArrayList<Object>(JSONArray.parseArray(valueStr, fragment.getParseJsonBeanClass()));
						fragment.mAdapter.addData(list);
						fragment.mListView.onRefreshComplete();
					}
				}
				
			} else {
				// On failure a refresh empties the list, while a failed load-more undoes the page
				// increment made in onPullUpToRefresh.
				if (bundle.getInt("tag") == 3
						|| fragment.mIsPullDownToRefresh) {
					fragment.mAdapter.clear();
				} else {
					fragment.mPage--;
				}
				// Code -12 turns off pulling and uses its own empty state. Every other error keeps
				// both pull directions and shows empty state 3.
				if (code == -12){
					fragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
					fragment.mEmptyLayoutView.setShowType(6);
				}else{
					fragment.mListView.setMode(PullToRefreshBase.Mode.BOTH);
					fragment.mEmptyLayoutView
							.setShowType(3);
				}
				fragment.mListView.onRefreshComplete();
				fragment.mBaseApp.toastError(code, bundle, fragment.getContext());
			}
		}
	}

	/**
	 * Does nothing by default. Subclasses override it to react to the row position forwarded from
	 * the list click.
	 */
	protected void onItemClick(View view, int position) {

	}

	protected abstract void sendRequestData();

	protected abstract BaseListViewAdapter getListAdapter();

	protected abstract Class<?> getParseJsonBeanClass();

}
