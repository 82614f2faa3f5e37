package com.ly.hengshan.page;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Answer of a change to UserMsgPage's inbox: a success reloads the inbox from page 1.
 */
class InboxHandler extends Handler {
	private final UserMsgPage host;

	InboxHandler(UserMsgPage host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject && host.getActivity() != null) {
			host.resetAndLoad();
		}
	}
}
