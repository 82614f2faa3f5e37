package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user/attention (follow or unfollow, the server toggles): the follow button shows the
 * new state and the counts are read again.
 */
class AttentionHandler extends Handler {
	private final UserActivity host;

	AttentionHandler(UserActivity host) {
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
		JSONObject answer = (JSONObject) msg.obj;
		showFollowed(host, answer.optInt("followed") == 1);
		Toast.makeText(host, answer.optString("msg"), Toast.LENGTH_SHORT).show();
		host.loadUserInfo();
	}

	/** The follow button dimmed and described "已关注" while followed. */
	static void showFollowed(UserActivity host, boolean followed) {
		host.isFollowed = followed;
		host.addFocusIcon.setAlpha(followed ? 0.4f : 1f);
		host.addFocusIcon.setContentDescription(followed ? "已关注" : "关注");
	}
}
