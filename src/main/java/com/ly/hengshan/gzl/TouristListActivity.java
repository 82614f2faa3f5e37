/*
 * Lists the current user's saved tourists page by page, lets the user pick how many of each kind
 * the order needs, and returns the picks to the caller. Pages of 10 come from
 * shop/Tourism_user/query through LoadDataTask. The list starts again from page 1 on resume, after
 * a pull from the top, and after a holder is added through EditTicketHolderActivity.
 * TouristListAdapter holds the selections per kind as position strings into data, and end turns
 * those positions back into rows.
 */
package com.ly.hengshan.gzl;

import com.ly.hengshan.activity.EditTicketHolderActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicListActivity;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.data.LoadDataTask;
import com.ly.hengshan.data.NotifyDataCallback;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONArray;

public class TouristListActivity extends BasicListActivity implements View.OnClickListener{

	/**
	 * Counts travel as int extras, which initAdapter and onClick unbox with an Integer cast.
	 */
	public static void actionStart(Activity context, int manCnt, int oldManCnt, int childCnt){
		Intent intent = new Intent(context, TouristListActivity.class);
		intent.putExtra("manCnt", manCnt);
		intent.putExtra("oldmanCnt", oldManCnt);
		intent.putExtra("childCnt", childCnt);
		context.startActivityForResult(intent, StaticCode.SELECT_TICKET_HOLDER_CODE);
	}
	
	
	private TextView back;
	private TextView title;
	private TextView tvAdd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tourist_list);
		
		
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		reload();
	}



	@Override
	protected void init() {
		back  = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title  = (TextView) findViewById(R.id.title);
		title.setText("选择取票人");
		tvAdd  = (TextView) findViewById(R.id.tvAdd);
		tvAdd.setOnClickListener(this);
		TextView tvEnd  = (TextView) findViewById(R.id.tvEnd);
		tvEnd.setOnClickListener(this);
		setMode(PullToRefreshBase.Mode.BOTH);
		listView = mPullToRefreshListView.getRefreshableView();
	}



	ListView listView;
	@Override
	protected BasicListViewAdapter initAdapter() {
		// The adapter receives the required adult, elderly and child counts along with the shared
		// data list.
		int manCnt = (Integer) getParam("manCnt");
		int oldmanCnt = (Integer) getParam("oldmanCnt");
		int childCnt = (Integer) getParam("childCnt");
		return new TouristListAdapter(this, data, null,manCnt,oldmanCnt,childCnt);
	}
	
	private int page;
	/**
	 * Toggles between the "no data" panel llno and the list, depending on whether the load
	 * returned anything.
	 */
	private NotifyDataCallback callback = new NotifyDataCallback() {
		
		@Override
		public void noMore() {
			
		}
		
		@Override
		public void empty() {
			((LinearLayout)findViewById(R.id.llno)).setVisibility(View.VISIBLE);
			((PullToRefreshListView)findViewById(R.id.listview)).setVisibility(View.GONE);
		}
		
		@Override
		public void done(Object[] result) {
			((LinearLayout)findViewById(R.id.llno)).setVisibility(View.GONE);
			((PullToRefreshListView)findViewById(R.id.listview)).setVisibility(View.VISIBLE);
		}
	};
	@Override
	protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the top starts again at page 1; a pull from the bottom loads the
				// next page.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					reload();
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					refresh();
				}
				
			}
		};
	}

	public void refresh() {
		// page++ passes the current page and then advances it. After reload the task gets page 1
		// and page becomes 2, so the next pull from the bottom asks for page 2.
		new LoadDataTask(mPullToRefreshListView, adapter, page++).setNotifyDataCallback(callback).execute("shop/Tourism_user/query?insert_user_id="+app.userid+"&limit="+10);
	}

	public void reload() {
		page = 1;
		refresh();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tvAdd:
			EditTicketHolderActivity.actionStart(TouristListActivity.this, StaticCode.EDIT_TICKET_HOLDER_CODE);
			break;
		case R.id.tvEnd:
			int manCnt = (Integer) getParam("manCnt");
			int childCnt = (Integer) getParam("childCnt");
			int oldmanCnt = (Integer) getParam("oldmanCnt");
			int sCCnt = ((TouristListAdapter)adapter).getChildSelected().size();
			int sMCnt = ((TouristListAdapter)adapter).getManSelected().size();
			int sOMCnt = ((TouristListAdapter)adapter).getOldManSelected().size();
			
			// Returns only when each selected count equals its required count exactly. Otherwise a
			// toast is shown for the first shortfall found, checked in the order child, adult,
			// elderly.
			if(manCnt == sMCnt && sCCnt==childCnt && oldmanCnt == sOMCnt){
				end(manCnt,oldmanCnt,childCnt);
			}else{
				if(sCCnt<childCnt){
					app.shortToast("儿童未够数量");
				}else if(sMCnt<manCnt){
					app.shortToast("成人未够数量");
				}else if(sOMCnt < oldmanCnt){
					app.shortToast("老人未够数量");
				}
			}
			break;
		}
	}
	
	/**
	 * Builds the result in the order adults, elderly, children. Each selected entry is a position
	 * string that indexes into data.
	 */
	private void end(int mCnt,int oldManCnt,int cCnt){
		JSONArray list = new JSONArray();
		for (int i = 0; i < mCnt; i++) {
			String position = ((TouristListAdapter)adapter).getManSelected().get(i);
			list.put(data.get(Integer.valueOf(position)));
		}
		for (int i = 0; i < oldManCnt; i++) {
			String position = ((TouristListAdapter)adapter).getOldManSelected().get(i);
			list.put(data.get(Integer.valueOf(position)));
		}
		for (int i = 0; i < cCnt; i++) {
			String position = ((TouristListAdapter)adapter).getChildSelected().get(i);
			list.put(data.get(Integer.valueOf(position)));
		}
		Intent intent = new Intent();
		intent.putExtra("list", list.toString());
		// SubOrderActivity parses the "list" extra as a JSONArray when it sees this result code.
		setResult(StaticCode.SELECT_TICKET_HOLDER_SUCCESS, intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A holder that was just added or edited is shown by reloading from page 1.
		if(requestCode == StaticCode.EDIT_TICKET_HOLDER_CODE && resultCode == StaticCode.EDIT_TICKET_HOLDER_SUCCESS){
			page =1;
			reload();
		}
	}
	
}
