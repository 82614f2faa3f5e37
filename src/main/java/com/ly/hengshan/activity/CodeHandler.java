package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Answer to LoginActivity's code request (ApiClient: what = code, obj = the message on failure).
 */
public class CodeHandler extends Handler {

    private final LoginActivity mActivity;

    public CodeHandler(LoginActivity activity) {
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text = msg.what == 0 ? "验证码已发送" : String.valueOf(msg.obj);
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
}
