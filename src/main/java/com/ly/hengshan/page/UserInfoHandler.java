package com.ly.hengshan.page;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Answer of user/queryById for the user centre: shows the user and then loads their notes.
 */
class UserInfoHandler extends Handler {
	private final UCenterPage host;

	UserInfoHandler(UCenterPage host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject && host.getActivity() != null) {
			host.showUserInfo((JSONObject) msg.obj);
			UCenterRefreshListener.loadTravels(host);
		} else if (host.refreshLayout != null) {
			host.refreshLayout.setRefreshing(false);
		}
	}
}
