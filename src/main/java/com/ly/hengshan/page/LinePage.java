/*
 * Shows a pull-to-refresh, paged list of travel routes for the stored city and opens a route's
 * detail screen on tap. Pulling down reloads page 1 and pulling up fetches the next page, 10
 * routes per request. The header scan button opens the QR scanner. Its result is parsed for a
 * route id and a seller phone, which open the route detail for a result.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.TravelRouteInfoActivity;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.TravelRouteAdapter;
import com.ly.hengshan.data.DataCallback;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.page.basic.BasicListFragment3;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Map;

public class LinePage extends BasicListFragment3 implements View.OnClickListener {

	/**
	 * Next page to request; loadList post-increments it and refreshList resets it to 1.
	 */
	int pageIndex = 0;
	/**
	 * Replaced in initPage by the stored "cityid" when present.
	 */
	private int cityId = 1;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_travel_route;
	}
	
	private void initHeader() {
		((TextView) findView(R.id.title)).setText("旅游路线");
		((TextView) findView(R.id.back)).setVisibility(View.GONE);

		ImageView button = (ImageView) findView(R.id.headerRight);
		button.setVisibility(View.VISIBLE);
		button.setImageDrawable(getResources().getDrawable(R.drawable.icon_scan));
		button.setOnClickListener(this);
	}

	final void refreshList() {
		pageIndex = 1;	// refresh first page
		// BOTH lets the user pull up for more pages again after a refresh.
		setMode(Mode.BOTH);
		loadList();
	}

	final void loadList() {
		// After a refresh this requests page 1 and leaves pageIndex at 2, so the next pull-up
		// fetches page 2.
		ListPageTask task = new ListPageTask(listView, adapter, pageIndex++);
		task.setCallback(dataCallback).execute(new String[] { "shop/Tourism/t_list?c_id=" + cityId
															+ "&limit=" + "10" });
	}

	/**
	 * Failures show the response text as a toast; success adds nothing here.
	 */
	private DataCallback dataCallback = new DataCallback() {

		@Override
		public void success(ArrayList<?> result) {
		}

		@Override
		public void fail(String response) {
			app.showToast(response);
		}
	};

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadList();
			}
		};
	}

	@Override
	protected BaseListAdapter createAdapter() {
		return new TravelRouteAdapter(getActivity(), items, null);
	}
	
	@Override
	public void initPage() {
		super.initPage();

		// Must run before refreshList, because the request URL uses cityId.
		if (app.containsKey("cityid"))
			cityId = Integer.valueOf(app.get("cityid").toString());

		initHeader();
		refreshList();
		
		((ListView) listView.getRefreshableView()).setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Each row is a string map, and its "id" opens the route detail.
				Map<String, String> route = (Map<String, String>) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("id", route.get("id"));
				intent.setClass(getActivity(), TravelRouteInfoActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerRight: {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			intent.putExtra("tag", 1);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, RequestCodes.SCAN_REQUEST);
			break;
		}
		default:
			break;
		}		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == RequestCodes.SCAN_REQUEST
				&& resultCode == RequestCodes.SCAN_RESULT) {
			Log.e("--result--", data.getStringExtra("result"));
			
			if (data.getStringExtra("result") == null
				|| data.getStringExtra("result").equals("")) {
				return ;
			}
			
			String result = data.getStringExtra("result");
			// Both keys must appear. The result is split on "&", and the values after "=" of the
			// roadline_id and saler_phone segments are taken as the route id and the seller phone.
			if (result.indexOf("roadline_id") < 0 || result.indexOf("saler_phone") < 0) {
				return ;
			}
			
			String[] aString = data.getStringExtra("result").split("&");
			String id = null;
			String phone = null;
			for (String segment : aString) {
				// Limit 2 keeps any further "=" inside the value.
				String[] pair = segment.split("=", 2);
				if (pair.length < 2) {
					continue;
				}
				// Drops everything up to the last '?', so for "x?roadline_id=7&saler_phone=123"
				// the keys are roadline_id and saler_phone, and id is "7", phone "123"; a key
				// repeated later overwrites the earlier value.
				String key = pair[0].substring(pair[0].lastIndexOf('?') + 1);
				if (key.equals("roadline_id")) {
					id = pair[1];
				} else if (key.equals("saler_phone")) {
					phone = pair[1];
				}
			}
			if (id == null || phone == null) {
				return ;
			}
			
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("salerPhone", phone);
			intent.setClass(getActivity(), TravelRouteInfoActivity.class);
			startActivityForResult(intent, RequestCodes.ROUTE_INFO_REQUEST);
		}
	}
}
