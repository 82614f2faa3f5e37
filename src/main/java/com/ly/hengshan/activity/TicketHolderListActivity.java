/*
 * Lets the user pick a ticket holder from the list fetched for app.userid, returning the chosen
 * row's JSON as the extra "json" with SELECT_TICKET_HOLDER_SUCCESS. Opening it through actionStart
 * makes the result reach the calling activity. Adding a holder goes to the edit screen, and a
 * successful edit reloads from page 1. The callback switches between the list and the llno
 * empty-state view.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicListActivity;
import com.ly.hengshan.adapter.BasicListViewAdapter;
import com.ly.hengshan.adapter.TicketHolderListAdapter;
import com.ly.hengshan.data.LoadDataTask;
import com.ly.hengshan.data.NotifyDataCallback;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONObject;

/***
 *  提供选择取票人
 */
public class TicketHolderListActivity extends BasicListActivity implements View.OnClickListener {
	private int page;
	/**
	 * done shows the list and hides llno; empty does the reverse, so an account with no holders
	 * sees the empty state.
	 */
	private NotifyDataCallback callback = new NotifyDataCallback() {
		@Override
		public void done(Object[] data) {
			((LinearLayout) findViewById(R.id.llno)).setVisibility(View.GONE);
            ((PullToRefreshListView) findViewById(R.id.listview)).setVisibility(View.VISIBLE);
		}

		//没有数据时
		@Override
		public void empty() {
			((LinearLayout) findViewById(R.id.llno)).setVisibility(View.VISIBLE);
            ((PullToRefreshListView) findViewById(R.id.listview)).setVisibility(View.GONE);
		}

		//当没有更多时显示
		@Override
		public void noMore() {
		}
	};
	private TextView back, title, tvAdd;
    ListView listView;

	/**
	 * Takes an Activity because the screen must be started for a result under
	 * SELECT_TICKET_HOLDER_CODE.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, TicketHolderListActivity.class);
		context.startActivityForResult(intent, StaticCode.SELECT_TICKET_HOLDER_CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticketholder_list);
	}

	@Override
	protected void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("选择取票人");
		tvAdd = (TextView) findViewById(R.id.tvAdd);
		tvAdd.setOnClickListener(this);
		setMode(PullToRefreshBase.Mode.BOTH);
        listView = mPullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position includes a header row in the ListView, hence the minus one.
                    JSONObject json = (JSONObject) data.get(position - 1);
                    // 没有 id 的条目会抛出异常，不返回结果
                    json.getInt("id");
                    Intent i = new Intent();
                    // The row travels as a JSON string, because an Intent extra cannot hold a
                    // JSONObject directly.
                    i.putExtra("json", json.toString());
					setResult(StaticCode.SELECT_TICKET_HOLDER_SUCCESS, i);
					finish();
                } catch (Exception e) {
                    // Any failure, such as a row without a numeric id, is only logged and the
                    // screen stays open.
                    Log.e("e--onItem",e.toString());
				}
			}
		});
		reload();
	}

	@Override
	protected BasicListViewAdapter initAdapter() {
		return new TicketHolderListAdapter(this, data, null);
	}

	@Override
	protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					reload();
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					refresh();
				}
			}
		};
	}

	public void refresh() {
		// The post-increment sends the current page and advances it, so reload fetches page 1 and
		// each pull-up fetches the next page for this user.
		new LoadDataTask(mPullToRefreshListView, adapter, page++).setNotifyDataCallback(callback).execute("shop/ota/getTicketPerson?user_id=" + app.userid);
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
			EditTicketHolderActivity.actionStart(this, StaticCode.EDIT_TICKET_HOLDER_CODE);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A holder added or edited on the edit screen appears after this reload from the first
		// page.
		if (requestCode == StaticCode.EDIT_TICKET_HOLDER_CODE && resultCode == StaticCode.EDIT_TICKET_HOLDER_SUCCESS) {
            page = 1;
            reload();
		}
	}
}
