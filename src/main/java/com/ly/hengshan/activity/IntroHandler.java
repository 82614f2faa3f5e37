package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer to IntroduceActivity's about/introduce (ApiClient): the HTML "content" is handed to the
 * screen as its "content" extra and shown.
 */
public class IntroHandler extends Handler {

    private final IntroduceActivity mActivity;

    public IntroHandler(IntroduceActivity activity) {
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && msg.obj instanceof JSONObject) {
            mActivity.getIntent().putExtra("content", ((JSONObject) msg.obj).optString("content"));
            mActivity.loadContent();
        } else {
            Toast.makeText(mActivity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
