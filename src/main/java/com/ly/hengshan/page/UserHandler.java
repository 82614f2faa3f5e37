/*
 * Fills the profile tab's header from a user JSON object posted to this handler; the footprint
 * count is the only value not taken from the answer.
 */
package com.ly.hengshan.page;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Answer of user/queryById for the profile tab: the header shows the signed-in user's name,
 * signature, avatar and counts.
 */
class UserHandler extends Handler {
	private final UserPage host;

	UserHandler(UserPage host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// Answers whose obj is not a JSON object are ignored, as are answers that arrive once the
		// page has no activity, so no detached views get touched.
		if (!(msg.obj instanceof JSONObject) || host.getActivity() == null) {
			return;
		}
		JSONObject user = (JSONObject) msg.obj;
		host.nameText.setText(user.optString("nickname"));
		host.talkText.setText(user.optString("signature"));
		String album = user.optString("user_album");
		// An album already starting with http is used as it is; any other value gets the upload
		// host put in front, so "a/b.jpg" becomes that host plus "a/b.jpg".
		host.bitmapUtils.display(host.avatar, album.startsWith("http") ? album : "http://upload.app.example/" + album);
		host.attentionText.setText(user.optInt("attention_count") + "\n关注");
		host.fansText.setText(user.optInt("fans_count") + "\n粉丝");
		host.goodText.setText(user.optInt("good_count") + "\n赞过");
		host.footText.setText(host.countFootprints() + "\n足迹");
	}
}
