package com.ly.hengshan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.RefreshUtils;

/**
 * Answer to LoginActivity's code login (ApiClient): on code 0 the user ("row") is stored with the
 * answer's session_id and the screen closes; otherwise the server's message is shown.
 */
public class LoginHandler extends Handler {

    private final LoginActivity mActivity;

    public LoginHandler(LoginActivity activity) {
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 0) {
            Toast.makeText(mActivity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = JSONObject.parseObject(msg.getData().getString("value"));
        JSONObject user = body.containsKey("row") ? body.getJSONObject("row") : body.getJSONObject("data");
        user.put("session_id", body.getString("session_id"));
        ((LoaderApp) mActivity.getApplication()).setUser(user);
        if (RefreshUtils.ICallBack != null) {
            RefreshUtils.ICallBack.refresh();
        }
        Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
        mActivity.finish();
    }
}
