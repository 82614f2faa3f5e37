package com.ly.hengshan.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ly.hengshan.adapter.RecommendAdapterFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of user/queryRecommend for NewFindPage: shows the recommended users in the second tab,
 * or the "nothing here" view when there are none.
 */
class RecommendHandler extends Handler {
	private final NewFindPage host;

	RecommendHandler(NewFindPage host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (host.getActivity() == null || !(msg.obj instanceof JSONObject)) {
			return;
		}
		JSONArray rows = ((JSONObject) msg.obj).optJSONArray("rows");
		host.recommendItems.clear();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			host.recommendItems.add(rows.optJSONObject(i));
		}
		host.recommendListView.getRefreshableView().setAdapter(
				RecommendAdapterFactory.create(host.getActivity(), host.recommendItems, null));
		host.noDataLayout.setVisibility(host.recommendItems.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
