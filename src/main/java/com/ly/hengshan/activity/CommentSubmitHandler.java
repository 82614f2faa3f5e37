package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of park/saveComment for Comment4visitActivity: on success the input is emptied and the
 * comments are loaded again from page 1, so the new one shows; otherwise the server's message is
 * shown.
 */
class CommentSubmitHandler extends Handler {
	private final Comment4visitActivity host;

	CommentSubmitHandler(Comment4visitActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			host.contentEdit.setText("");
			Toast.makeText(host, "评论成功", Toast.LENGTH_SHORT).show();
			host.reload();
		} else if (msg.obj != null) {
			Toast.makeText(host, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
