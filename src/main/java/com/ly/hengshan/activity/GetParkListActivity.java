/*
 * Lets the user pick a park, either from park/query search results or from a history list kept in
 * app data under "lsParks", and returns its id and title with SELECT_PARK_SUCCESS. isShow records
 * which list the ListView shows: true for search results in jsonArray, false for history in array.
 * The header button starts a search while history is shown and returns to history while results
 * are shown. Picking a search result also appends it to the history unless a park with the same id
 * is already stored.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.adapter.AttractionAdapter;
import com.ly.hengshan.adapter.GetParkListAdapter;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择公园
 */

public class GetParkListActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static String TAG = "GetParkListActivity";
	private TextView back, headerRight, tvLishi;
	private EditText editText;
	private ListView listView;
	/**
	 * Rows of the last successful search; onItemClick indexes into it by position while isShow is
	 * true.
	 */
	private JSONArray jsonArray;
	private GetParkListAdapter adapter;
	private AttractionAdapter lishiAdapter;
	/**
	 * In-memory copy of the history. Each entry holds parkId, as a string, and title.
	 */
	private JSONArray array = null;
	private boolean isShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_list);
	}

	@Override
	protected void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		headerRight = (TextView) findViewById(R.id.headerRight);
		headerRight.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.search);
		tvLishi = (TextView) findViewById(R.id.tv_lishi);
		listView = (ListView) findViewById(R.id.lv_parks);
		listView.setOnItemClickListener(this);

		initData();
	}

	private void initData() {
		try {
			// Without stored history the list starts empty and lishiAdapter stays null, so
			// returning to history later shows no rows.
			if (app.hasData("lsParks")) {
				array = new JSONArray(app.getData("lsParks").toString());
				lishiAdapter = new AttractionAdapter(this, array);
				listView.setAdapter(lishiAdapter);
			} else {
				array = new JSONArray();
			}
		} catch (Exception e) {
			Log.e("e_initData", e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.headerRight:
			// The button reads 取消 as soon as a search is sent, but isShow turns true only when a
			// successful reply arrives.
			if (isShow) {
				setSerchShow();
			} else {
				// An empty search box only shows a toast; no request is sent.
				if (editText.getText().toString().equals("")) {
					app.shortToast("请输入公园名称");
				} else {
					setConcelShow();
				}
			}
			break;
		default:
			break;
		}
	}

	private void setConcelShow() {
		headerRight.setText("取消");
		tvLishi.setVisibility(View.GONE);

		Map<String, Object> map = new HashMap<>();
		map.put("title", editText.getText().toString().trim());
		PostUtils.invoker(getHandler, "park/query", map, this);
	}

	private void setSerchShow() {
		headerRight.setText("搜索");
		tvLishi.setVisibility(View.VISIBLE);
		listView.setAdapter(lishiAdapter);
		isShow = false;
	}

	Handler getHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle dataBundle = msg.getData();
			int code = dataBundle.getInt("code");
			// Code 0 shows the "rows" array as results. Any other code drops back to history with
			// a not-found toast. A parse failure is only logged, keeping the previous adapter and
			// isShow.
			if (code == 0) {
				String val = dataBundle.getString("value");
				try {
					JSONObject json = new JSONObject(val);
					jsonArray = json.getJSONArray("rows");
					adapter = new GetParkListAdapter(getApplicationContext(),
							jsonArray, null);
					listView.setAdapter(adapter);
					isShow = true;
				} catch (Exception e) {
					Log.e("e_parklist_getHandler", e.toString());
				}
			} else {
				isShow = false;
				setSerchShow();
				app.shortToast("未找到结果");
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> p, View v, int position, long id) {
		try {
			Intent intent = new Intent();
			JSONObject json;
			// position refers to whichever list isShow says is on screen.
			if (isShow) {
				json = jsonArray.getJSONObject(position);
				intent.putExtra("parkId", json.getInt("id"));
				intent.putExtra("title", json.getString("title"));
				if (app.hasData("lsParks")) {
					JSONObject object = new JSONObject();
					// The id is stored as a string here. The history branch below reads it back
					// with getInt, which org.json parses from a numeric string.
					object.put("parkId", json.getString("id"));
					object.put("title", json.getString("title"));
					if (!hasLishiPark(object)) {
						array.put(object);
						app.setData("lsParks", array);
					}
				} else {
					JSONObject object = new JSONObject();
					object.put("parkId", json.getString("id"));
					object.put("title", json.getString("title"));
					array.put(object);
					// First pick with no saved history: array is the empty one made in initData,
					// so the history starts with this park.
					app.setData("lsParks", array);
				}
				setResult(StaticCode.SELECT_PARK_SUCCESS, intent);
			} else {
				array = null;
				// Reads the stored history again rather than using the in-memory array.
				array = new JSONArray(app.getData("lsParks").toString());
				json = array.getJSONObject(position);
				intent.putExtra("parkId", json.getInt("parkId"));
				intent.putExtra("title", json.getString("title"));
				setResult(StaticCode.SELECT_PARK_SUCCESS, intent);
			}
			this.finish();
		} catch (Exception e) {
			// A JSON failure is only logged; the screen stays open and no result is set.
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Scans array in order and stops at the first entry whose parkId matches.
	 */
	private boolean hasLishiPark(JSONObject park) {
		boolean has = false;
		try {
			for (int i = 0; i < array.length(); i++) {
				// JSONObject has no value equality, so compare by park id
				if (park.optString("parkId").equals(array.getJSONObject(i).optString("parkId"))) {
					has = true;
					break;
				}
			}

		} catch (Exception e) {
			Log.e("eee", e.toString());
		}
		return has;
	}
}
