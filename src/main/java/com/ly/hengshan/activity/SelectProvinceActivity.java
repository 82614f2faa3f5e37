/*
 * Reads the region tree from the bundled JSON asset once, then steps down through it in one
 * ListView. mProvince and mCity record the picks so far, and which of them is still null decides
 * both what a tap means and what back undoes. show() swaps the list's adapter and title and keeps
 * the shown array in mShown, so a tapped position maps straight to its region object.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.StaticCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the region of a delivery address in three steps, province, city, district, from the
 * region list in assets/regions.json. The picks go back with StaticCode.SELECT_ADDRESS_SUCCESS as
 * CurrentProviceName, CurrentCityName, CurrentDistrictName and CurrentZipCode (the district's).
 * Back goes up one step, or closes the screen at the provinces.
 */
public class SelectProvinceActivity extends BaseAppCompatActivity {

	/**
	 * Each province holds a "cities" array and each city a "districts" array. Every entry has a
	 * "name", and districts also carry "zip".
	 */
	private static final String REGIONS = "regions.json";

	private ListView mListView;
	private TextView mTitle;
	private JSONArray mProvinces;
	private JSONObject mProvince;
	private JSONObject mCity;
	private JSONArray mShown;

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_select_province;
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.region_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mShown, the array the current adapter was built from, so show()
				// must change both together.
				JSONObject picked = mShown.getJSONObject(position);
				if (mProvince == null) {
					mProvince = picked;
					show(mProvince.getJSONArray("cities"), R.string.select_city);
				} else if (mCity == null) {
					mCity = picked;
					show(mCity.getJSONArray("districts"), R.string.select_district);
				} else {
					// A third tap comes only after both province and city are set, so the picked
					// object here is a district.
					Intent data = new Intent();
					data.putExtra("CurrentProviceName", mProvince.getString("name"));
					data.putExtra("CurrentCityName", mCity.getString("name"));
					data.putExtra("CurrentDistrictName", picked.getString("name"));
					data.putExtra("CurrentZipCode", picked.getString("zip"));
					setResult(StaticCode.SELECT_ADDRESS_SUCCESS, data);
					finish();
				}
			}
		});
	}

	@Override
	protected void initData() {
		try {
			// An IOException while reading leaves an empty province list, so the screen shows no
			// rows.
			mProvinces = JSONArray.parseArray(readAsset());
		} catch (IOException e) {
			mProvinces = new JSONArray();
		}
		show(mProvinces, R.string.select_province);
	}

	@Override
	public void onBackPressed() {
		// Back undoes the latest pick. With province A and city B chosen, back clears B and shows
		// A's cities again. With only a province chosen, it shows the provinces, and otherwise the
		// screen closes.
		if (mCity != null) {
			mCity = null;
			show(mProvince.getJSONArray("cities"), R.string.select_city);
		} else if (mProvince != null) {
			mProvince = null;
			show(mProvinces, R.string.select_province);
		} else {
			super.onBackPressed();
		}
	}

	private void show(JSONArray regions, int title) {
		mShown = regions;
		mTitle.setText(title);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < regions.size(); i++) {
			names.add(regions.getJSONObject(i).getString("name"));
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_pop_one_list, names));
	}

	private String readAsset() throws IOException {
		InputStream in = getAssets().open(REGIONS);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
			// two 4096-byte reads is still decoded whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
