package com.ly.hengshan.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user_travel/saveComment for TravelDetailActivity: on success the input is emptied and
 * the keyboard hidden, and the note (its comment count) and its comments are loaded again.
 */
class TravelCommentHandler extends Handler {
	private final TravelDetailActivity host;

	TravelCommentHandler(TravelDetailActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof JSONObject)) {
			if (msg.obj != null) {
				Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		host.commentEdit.setText("");
		InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(host.commentEdit.getWindowToken(), 0);
		Toast.makeText(host, "评论成功", Toast.LENGTH_SHORT).show();
		host.loadTravelInfo();
		host.reloadComments();
	}
}
