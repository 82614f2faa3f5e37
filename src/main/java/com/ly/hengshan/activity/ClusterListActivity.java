/*
 * Lists scenic spots handed over as a JSON array string and opens the one the user taps. start
 * packs the string into the intent, and init parses it and feeds a ClusterListAdapter. A missing
 * extra leaves the list empty, and bad JSON is only logged. A tap saves the chosen park through
 * appUtils and opens either HomeActivity or IntroduceVPointActivity, depending on the item's
 * is_business flag.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.adapter.ClusterListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClusterListActivity extends BasicActivity implements
		OnClickListener, OnItemClickListener {
	private JSONArray parkArray;

	/**
	 * The array must already be serialized as a string, since it travels under the array key and
	 * init parses it back with new JSONArray.
	 */
	public static void start(Activity context, String array) {
		Intent intent = new Intent(context, ClusterListActivity.class);
		intent.putExtra("array", array);
		context.startActivity(intent);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.back)).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("景点列表");
		try {
			if (hasIntentExtra("array")) {
				parkArray = new JSONArray(getIntent().getStringExtra("array"));
				ListView listView = ((ListView) findViewById(R.id.listView));
				listView.setAdapter(new ClusterListAdapter(this, parkArray));
				listView.setOnItemClickListener(this);
			}
		} catch (Exception e) {
			Log.e("array", e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cluster_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// position is used directly as the array index, which holds because this list has no
			// header rows added.
			JSONObject json = parkArray.getJSONObject(position);
			Intent intent = new Intent();
			if (json == null) {
				appUtils.showToast("未加载到数据");
			} else {
				// Business parks (is_business 1) also record the id and title as lastPid/lastPname
				// and loadId/loadName, and pass use_baidumap to HomeActivity as mapTag. Other
				// parks store only parkid and parkname before the introduction page opens.
				if (json.getInt("is_business") == 1) {
					Log.e("e", json.getString("id"));
					intent.putExtra("id", json.getString("id"));
					appUtils.saveValue("parkid", json.getString("id"));
					appUtils.saveValue("parkname", json.getString("title"));
					appUtils.saveValue("lastPid", json.getString("id"));
					appUtils.saveValue("lastPname", json.getString("title"));
					appUtils.saveValue("loadId", json.getString("id"));
					appUtils.saveValue("loadName", json.getString("title"));
					intent.putExtra("mapTag", json.getInt("use_baidumap"));
					intent.setClass(this, HomeActivity.class);
					startActivity(intent);
				} else {
					intent.putExtra("id", json.getString("id"));
					appUtils.saveValue("parkid", json.getString("id"));
					appUtils.saveValue("parkname", json.getString("title"));
					intent.setClass(this, IntroduceVPointActivity.class);
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			// A missing key or wrong type throws JSONException, which is only logged, so nothing
			// opens; any values saved before the failing key stay saved.
			Log.e("onItemClick", e.toString());
		}
	}
}
