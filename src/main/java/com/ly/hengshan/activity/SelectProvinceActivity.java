package com.ly.hengshan.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Region picker of the address form: province, then city, then district, from res/raw/provinces.
 * Picking a district answers SELECT_ADDRESS_SUCCESS with CurrentProviceName, CurrentCityName,
 * CurrentDistrictName and CurrentZipCode; back goes up one level.
 */
public class SelectProvinceActivity extends BaseAppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "SelectProvinceActivity";
	private TextView title;
	private ListView listView;
	private JSONArray provinces;
	private JSONObject province, city;
	private JSONArray shown;

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_select_province;
	}

	@Override
	protected void initTitleBar() {
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		try {
			InputStream in = getResources().openRawResource(R.raw.provinces);
			provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			provinces = new JSONArray();
		}
		show("选择省份", provinces);
	}

	private void show(String text, JSONArray items) {
		title.setText(text);
		shown = items;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			names.add(items.optJSONObject(i).optString("name"));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject item = shown.optJSONObject(position);
		if (province == null) {
			province = item;
			show(item.optString("name"), item.optJSONArray("cities"));
		} else if (city == null) {
			city = item;
			show(item.optString("name"), item.optJSONArray("districts"));
		} else {
			Intent data = new Intent();
			data.putExtra("CurrentProviceName", province.optString("name"));
			data.putExtra("CurrentCityName", city.optString("name"));
			data.putExtra("CurrentDistrictName", item.optString("name"));
			data.putExtra("CurrentZipCode", item.optString("zip"));
			setResult(StaticCode.SELECT_ADDRESS_SUCCESS, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (city != null) {
			city = null;
			show(province.optString("name"), province.optJSONArray("cities"));
		} else if (province != null) {
			province = null;
			show("选择省份", provinces);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			onBackPressed();
		}
	}
}
