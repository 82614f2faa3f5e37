/*
 * Shows a pull-to-refresh list of travel posts for the current user, filtered by park when the
 * launching intent carries a parkId. refresh resets the page counter to 1 and calls loadPage,
 * which rebuilds the request path and starts a RecommendLoadTask for the current page. onResume
 * calls refresh, so each return to the screen reloads from the first page. The title bar's camera
 * icon opens WriteTravelActivity.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseGridAdapter;
import com.ly.hengshan.adapter.TravelAdapter;
import com.ly.hengshan.activity.WriteTravelActivity;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.RecommendLoadTask;
import com.ly.hengshan.page.basic.BasicListFragment2;

public class FindPage extends BasicListFragment2 implements View.OnClickListener{
	
	/**
	 * The next page to request. loadPage post-increments it: after refresh sets 1, the task gets 1
	 * and page becomes 2.
	 */
	private int page;
	private String parkId;
	private DataCallback callback;
	String url;
	
	public FindPage(){
		// The callback is created once here and handed to every load task.
		callback = new FindDataCallback(this);
	}
	
	private void initTitleBar(){
		((TextView)findView(R.id.title)).setText("发现");
		ImageView iv_qr = (ImageView)findView(R.id.iv_qr);
		iv_qr.setVisibility(View.GONE);
		ImageView phone = (ImageView)findView(R.id.phone);
		phone.setImageResource(R.drawable.ic_camera);
		phone.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		if (hasExtra("parkId")) {
			parkId = getActivity().getIntent().getStringExtra("parkId");
			url = "user_travel/find?limit=10&userid="+app.userId+"&parkid="+parkId;
		}else{
			url = "user_travel/find?limit=10&userid="+app.userId;
		}
		initTitleBar();
		// Both pulling down and pulling up are enabled on the list.
		setMode(PullToRefreshBase.Mode.BOTH);
		((ListView)listView.getRefreshableView()).setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_find;
	}
	
	public void refresh(){
		this.page = 1;
		loadPage();
	}
	
	public void loadPage(){
		// The path is rebuilt on each load, using the parkId stored in initView only when the
		// extra is present.
		url = "user_travel/find?limit=10&userid="+app.userId+(hasExtra("parkId") ? "&parkid="+parkId : "");
		new RecommendLoadTask(listView,adapter,page++).setCallback(callback).execute(url);
	}

	@Override
	protected BaseGridAdapter createAdapter() {
		return new TravelAdapter(this,items,null);
	}

	@Override
	protected OnRefreshListener2 createRefreshListener() {
		return new PullRefreshListenerFactory(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			Intent intent = new Intent();
			intent.setClass(getActivity(), WriteTravelActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the initial load happens here.
		refresh();
	}
}
