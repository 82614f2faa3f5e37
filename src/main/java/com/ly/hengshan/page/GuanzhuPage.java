/*
 * Shows a pull-to-refresh list of travel posts built the same way as FindPage, using the same
 * request path, with parkid added only when the intent carries the extra. initView sets the path
 * and mode, then initListeners installs item clicks and a refresh listener and issues the first
 * request through refresh. requestPage rebuilds the path and starts a RecommendLoadTask for the
 * current page, then advances the counter. onResume calls refresh again. A matching write-travel
 * result opens WriteTravelActivity.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseGridAdapter;
import com.ly.hengshan.adapter.TravelAdapter;
import com.ly.hengshan.activity.WriteTravelActivity;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.RecommendLoadTask;
import com.ly.hengshan.page.basic.BasicListFragment2;
import com.ly.hengshan.utils.RequestCodes;

import java.util.HashMap;
import java.util.Map;

public class GuanzhuPage extends BasicListFragment2{

	int page;
	/**
	 * Starts empty and is only replaced when the intent has a parkId. requestPage adds it to the
	 * path only in that case.
	 */
	private String parkId = "";
	private String url;
	/**
	 * Created with the fragment and shared by every load task started from requestPage.
	 */
	private DataCallback callback=new GuanzhuDataCallback(this);

	private void initListeners(){
		((ListView)listView.getRefreshableView()).setOnItemClickListener(new GuanzhuItemClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		// refresh below also sets page to 1, so the first request here is for page 1.
		page = 1;
		refresh();
	}
	
	@Override
	protected void initView() {
		super.initView();
		if(hasExtra("parkId")){
			parkId = getActivity().getIntent().getStringExtra("parkId");
			url = "user_travel/find?limit=10&userid="+app.userId+"&parkid="+parkId;
		}else{
			url = "user_travel/find?limit=10&userid="+app.userId;
		}
		setMode(PullToRefreshBase.Mode.BOTH);
		initListeners();
	}

	// builds the request parameters only; they are not sent anywhere
	public void loadPage(int page, boolean loadMore) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", app.userId);
		params.put("limit", 10);
		params.put("page", page);
		// The parkid entry is added only when the extra exists; otherwise the map has just userid,
		// limit and page.
		if(hasExtra("parkId")){
			parkId = getActivity().getIntent().getStringExtra("parkId");
			params.put("parkid", parkId);
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.page_msg_list;
	}
	
	/**
	 * Like FindPage.refresh, this resets page. Each call, including every onResume, asks
	 * for page 1 again.
	 */
	public void refresh(){
		page = 1;
		requestPage();
	}
	
	public void requestPage(){
		url = "user_travel/find?limit=10&userid="+app.userId+(hasExtra("parkId") ? "&parkid="+parkId : "");
		// Passes the current page and then advances it: after refresh the task gets 1 and page
		// becomes 2.
		new RecommendLoadTask(listView,adapter,page++).setCallback(callback).execute(url);
	}

	@Override
	protected BaseGridAdapter createAdapter() {
		return new TravelAdapter(this,items,null);
	}

	@Override
	protected OnRefreshListener2 createRefreshListener() {
		return new GuanzhuPullRefreshListenerFactory(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must match before WriteTravelActivity is
		// started again.
		if(requestCode == RequestCodes.WRITE_TRAVEL_REQUEST && resultCode == RequestCodes.WRITE_TRAVEL_RESULT){
			Intent intent = new Intent();
			intent.setClass(getActivity(), WriteTravelActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
}
