/*
 * Lists specialty products from the paged specialty/query endpoint, filtered by the city and park
 * ids stored in app, ten per page. Pulling down reloads from page 1 and pulling up fetches the
 * next page. Tapping a row opens that product's detail screen, and an order success coming back
 * from it is passed on to this screen's caller before closing.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicListActivity;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.adapter.SpecialtyAdapter;
import com.ly.hengshan.data.LoadDataTask;
import com.ly.hengshan.data.NotifyDataCallback;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONObject;

//特产列表
public class SpecialtyListActivity extends BasicListActivity implements View.OnClickListener {

	private int page;
	private String url;
	private TextView back,title;
	/**
	 * All three callbacks are empty, so loading, an empty result and the end of the data cause no
	 * extra UI change here.
	 */
	private NotifyDataCallback callback=new NotifyDataCallback() {

		public void done(Object[] data) {
        }

		//没有数据时
		public void empty() {
		}

		//当没有更多时显示
		public void noMore() {


		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialty_list);
	}

	@Override
	protected void init() {
		back=(TextView)findViewById(R.id.back);
		back.setOnClickListener(this);
		title=(TextView)findViewById(R.id.title);
		title.setText("特产列表");
		// Pull-to-refresh is turned off during setup and switched to BOTH only after the first
		// reload has been issued.
		setMode(PullToRefreshBase.Mode.DISABLED);


		//跳转到详情页
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The position includes a header row in the ListView, hence the minus one to
					// index into data.
					String sid = ((JSONObject) data.get(position - 1)).getString("id");
					Intent intent = new Intent();
					intent.putExtra("id", sid);
					intent.putExtra("proTag", 2);
					intent.setClass(SpecialtyListActivity.this, SpecialtyInfoActivity.class);
					startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


		// Query string shared by every page request; only the page number passed to LoadDataTask
		// changes.
		url="cityid="+app.getData("cityid")
				+"&limit=10"+"&parkid="+app.getData("parkid");
		reload();
		setMode(PullToRefreshBase.Mode.BOTH);




	}

	@Override
	protected BasicListViewAdapter initAdapter() {
		return new SpecialtyAdapter(this, data, null);
	}

	@Override
	protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					reload();
				}else if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
					refresh();
				}

			}
		};
	}
	public void refresh(){
		// page++ passes the current value and then increments it, so reload requests page 1 and
		// the next pull-up requests page 2.
		new LoadDataTask(mPullToRefreshListView,adapter,page++).setNotifyDataCallback(callback).execute("specialty/query?" + url);
	}


	public void reload(){
		page=1;
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == StaticCode.CREATE_ORDER_CODE && resultCode == StaticCode.CREATE_ORDER_SUCCESS) {
			setResult(StaticCode.CREATE_ORDER_SUCCESS,data);
			finish();
		}
	}
}
