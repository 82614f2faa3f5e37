package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ly.hengshan.bean.AdvertisementBean;
import com.ly.hengshan.page.AdvertisementDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer of app_activity/query for the multi-park home: the activities are shown once per run
 * in the advertisement dialog; the rows shown are kept as "homeData" (blanked on exit), so the
 * same rows are not shown again.
 */
class HomeHandler extends Handler {
	private final HomeMainActivity host;

	HomeHandler(HomeMainActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof JSONObject) || host.isFinishing()) {
			return;
		}
		JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
		if (rows == null || rows.length() == 0 || rows.toString().equals(PrefsHelper.get("homeData"))) {
			return;
		}
		PrefsHelper.put("homeData", rows.toString());
		Bundle args = new Bundle();
		args.putParcelableArrayList("advertisement_bean_bundle",
				new ArrayList<AdvertisementBean>(JSON.parseArray(rows.toString(), AdvertisementBean.class)));
		AdvertisementDialogFragment dialog = new AdvertisementDialogFragment();
		dialog.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(dialog, "advertisement").commitAllowingStateLoss();
	}
}
