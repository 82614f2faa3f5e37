/*
 * Fills another user's page from the user/queryById answer on the main thread. A non-JSON answer
 * is shown as a toast and a null one is dropped. AttentionHandler sets the follow state, and the
 * notes are loaded only while the list is empty.
 */
package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of user/queryById for another user's page: name, signature, avatar, counts and whether
 * the viewer follows them; the first answer also loads their notes.
 */
class UserInfoHandler extends Handler {
	private final UserActivity host;

	UserInfoHandler(UserActivity host) {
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
		JSONObject user = (JSONObject) msg.obj;
		host.userName.setText(user.optString("nickname"));
		host.locationView.setText(user.optString("signature"));
		String album = user.optString("user_album");
		// An avatar stored as a full address is used as it is; any other value is treated as a
		// path on the upload host.
		host.bitmapUtils.display(host.iconImage, album.startsWith("http") ? album : "http://upload.example/" + album);
		host.followCountView.setText(user.optInt("attention_count") + "\n关注");
		host.fansCountView.setText(user.optInt("fans_count") + "\n粉丝");
		host.dzCountView.setText(user.optInt("good_count") + "\n赞过");
		host.headerFbCount.setText(String.valueOf(user.optInt("travel_count")));
		host.fbCountView.setText(String.valueOf(user.optInt("travel_count")));
		AttentionHandler.showFollowed(host, user.optInt("followed") == 1);
		// An empty host.items is the test for a first answer; once rows are present, a repeated
		// answer leaves the list as it is.
		if (host.items.isEmpty()) {
			host.refresh();
		}
	}
}
