/*
 * Lists the user's saved footprints and lets a logged-in user add the current park as a new one.
 * initView wires the header, the add button and item clicks, allows only bottom pulling and calls
 * refresh. loadFootPrints runs a ListPageTask with the current page and then advances it, so
 * refresh and the pull listener share one page counter. Saving posts to user_foot/save, and
 * FootPrintHandler receives the result.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BackListActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.FootPrintAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class FootPrintActivity extends BackListActivity implements View.OnClickListener {

	private TextView backButton;
	private TextView titleView;
	private Button addButton;
	private int page;
	private DataCallback listener = new FootPrintDataCallback(this);
	Handler handler = new FootPrintHandler(this);

	private void saveFootPrint() {
		// Without a login no request is sent; a toast asks the user to log in instead.
		if (!app.isLogin) {
			app.showToast("请登录后操作");
		} else {
			Map map = new HashMap();
			map.put("userid", app.userId);
			// The park id and name come from values other screens stored on app.
			map.put("parkid", app.getValue("parkid"));
			map.put("parkname", app.getValue("parkname"));
			ApiClient.request(this.handler, "user_foot/save", map, this);
		}
	}

	@Override
	protected void initView() {
		this.backButton = (TextView) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.titleView.setText("我的足迹");
		this.addButton = (Button) this.findViewById(R.id.btn_add);
		this.addButton.setOnClickListener(this);
		// Only pulling from the end is enabled, so the list can load further pages but offers no
		// pull-down refresh.
		this.setRefreshMode(Mode.PULL_FROM_END);
		((ListView) listView.getRefreshableView()).setOnItemClickListener(new FootPrintItemClickListener(this));
		this.refresh();
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new FootPrintAdapter(this, this.items, null);
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new FootPrintRefreshListener(this);
	}

	public void loadFootPrints() {
		String url = "userid=" + app.userId + "&limit=10";
		Log.e("page", "page=" + this.page);
		// page++ passes the current value and then increments it, so right after refresh the task
		// gets page 1 and the field holds 2 for the next call.
		new ListPageTask(this.listView, this.adapter, this.page++).setCallback(this.listener).execute(new String[] { "user_foot/query?" + url });
	}

	public void refresh() {
		// Setting the counter back to 1 happens only here.
		this.page = 1;
		this.loadFootPrints();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.btn_add:
				this.saveFootPrint();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_foot_print);
	}
}
