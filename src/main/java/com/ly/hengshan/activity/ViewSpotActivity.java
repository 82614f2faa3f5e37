/*
 * Shows the park's attractions that have a virtual tour in a grid, and opens the tour for the
 * attraction that is tapped. initData reads the attraction list from a text file in the park's
 * local source folder. If that file is absent, it asks the server instead and the reply arrives
 * later in mGridHandler. Both paths store the full array in the app under "attRows" plus the park
 * id, then pass it to initGridView, which filters the list and binds it.
 */
package com.ly.hengshan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.GridAdapter;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.TxtTool;
import com.ly.hengshan.utils.ZipTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点点地
 */
public class ViewSpotActivity extends BaseAppCompatActivity implements
        View.OnClickListener {

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_viewspot;
	}

	@Override
	protected void initTitleBar() {
		ImageView back_arrow = (ImageView) findViewById(R.id.back_arrow);
		TextView title = (TextView) findViewById(R.id.title);
		back_arrow.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		back_arrow.setOnClickListener(this);
		title.setText(getResources().getString(R.string.title_view_pot));
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// Builds the park's local source path from the park id held in the app. The cache file
		// name is appended directly, with no separator added here.
		String _id = ZipTool.getSrcPath(this, mBaseApp
                .getData("parkid").toString());
		String txtPath = _id + "attraction_json.txt";
		if (!ZipTool.isFileExist(txtPath)) {
			// 本地没有文件
			Map<String, Object> maps = new HashMap<String, Object>();
			// 查询列表的入参
			maps.put("parkid", mBaseApp.getData("parkid"));
			// Asks for the park's attractions with ptype 1. The result does not come back from
			// this call: it is delivered as a message to mGridHandler.
			maps.put("ptype", 1);
			PostUtils.invoker(mGridHandler, "attraction/queryByPType",
					maps, ViewSpotActivity.this);
		} else {
			// 从本地文件取数据
			try {
				// The cached file holds a bare JSON array, while the server reply wraps it under
				// "rows". If parsing fails, the stack trace is printed and the grid is never
				// filled.
				JSONArray jval = new JSONArray(TxtTool.readTxt(txtPath));
				//保存景点出入口列表
				mBaseApp.setData(
						"attRows" + mBaseApp.getData("parkid"), jval);
				initGridView(jval);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mGridHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			if (code == 0) {
				String val = bundle.getString("value");
				JSONArray jval = null;
				try {
					JSONObject json = new JSONObject(val);
					jval = json.getJSONArray("rows");

					if (jval.length()>0) {
						//保存景点出入口列表
						mBaseApp.setData(
								"attRows" + mBaseApp.getData("parkid"), jval);
						initGridView(jval);
					}else{
						mBaseApp.longToast("加载不到数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Shows the "not yet cooperating" panel when the input is empty. Otherwise it builds a
	 * filtered copy and uses it both for the adapter and for click lookups.
	 */
	private void initGridView(JSONArray jval) {

		try {
			if (jval.length() == 0) {
				((LinearLayout) findViewById(R.id.llno)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_no)).setText("该景区暂未与本APP合作,敬请期待");
			} else {
				// The click listener captures this filtered copy, so grid positions refer to it
				// and not to jval. For example, if only entries 0 and 2 of jval have tours, they
				// sit at positions 0 and 1 here, and tapping position 1 opens entry 2.
				final JSONArray jsonArray = new JSONArray();
				int j = 0;

				// 只保留有虚拟游览地址的景点
				for (int i = 0; i < jval.length(); i++) {
					// optString returns an empty string for a missing key, so entries without
					// "virtual_tour" are dropped along with those where it is blank.
					if (!TextUtils.isEmpty(jval.getJSONObject(i).optString("virtual_tour"))) {
						jsonArray.put(j, jval.getJSONObject(i));
						j++;
					}
				}
				GridView gridview = (GridView) findViewById(R.id.gridview);
				GridAdapter adapter = new GridAdapter(this,jsonArray);
				gridview.setAdapter(adapter);
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {
						try {
							JSONObject json = jsonArray.getJSONObject(position);
							Intent intent = new Intent();
							// Passes the virtual flag, the tour address and the title to
							// HuoDongActivity. getString throws when a key is missing; the catch
							// below then swallows it and the tap does nothing.
							intent.putExtra("virtual",true);
							intent.putExtra("url",json.getString("virtual_tour"));
							intent.putExtra("huodong", json.getString("title"));
							intent.setClass(ViewSpotActivity.this, HuoDongActivity.class);
							startActivity(intent);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_arrow:
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
