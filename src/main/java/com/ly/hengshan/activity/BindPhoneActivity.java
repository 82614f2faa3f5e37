/*
 * Links a phone number to an account. The user first requests a verification code, then submits
 * the number and code together with an id from the launching intent. Both requests go through
 * AppApi to one handler and are told apart by the "tag" value. A successful code request starts
 * the button countdown, while a successful bind stores the returned user and session id in the
 * app, fires a shared refresh callback if one is set, and closes the screen. Non-zero codes go to
 * mBaseApp.toastError.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.view.VerificationCodeButton;

public class BindPhoneActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request tags echoed back in the handler's "tag" value so it knows which reply it received.
     */
    private static final int TAG_GET_V_CODE = 0;
    private static final int TAG_BIND_PHONE = 1;

    private EditText mEditTextPhoneNumber;
    private VerificationCodeButton mBtnGetVcode;
    private EditText mEditTextVcode;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int handlerTag = data.getInt("tag");
            int code = data.getInt("code");
            if (code == 0) {
                switch (handlerTag) {
                    case TAG_GET_V_CODE:
                        mBaseApp.shortToast(getResources().getString(R.string.verification_code_send));
                        // The countdown starts only after the server confirms the send, not when
                        // the button is tapped.
                        mBtnGetVcode.startTimer();
                        break;
                    case TAG_BIND_PHONE:
                        String value = data.getString("value");
                        JSONObject jsonObject = JSONObject.parseObject(value);
                        // The user fields come from "data", while session_id sits at the top level
                        // of the reply and is copied onto the bean. The bean is then converted
                        // back to a JSONObject, the form setUser takes.
                        UserInfoBean userInfoBean = JSONObject.parseObject(jsonObject.get("data").toString(), UserInfoBean.class);
                        userInfoBean.setSession_id(jsonObject.get("session_id").toString());
                        JSONObject user = JSONObject.parseObject(JSON.toJSONString(userInfoBean));
                        mBaseApp.setUser(user);
                        // An optional static callback that lets a screen set up elsewhere refresh
                        // itself after the login.
                        if (RefreshUtils.ICallBack != null) {
                            RefreshUtils.ICallBack.refresh();
                        }
                        mBaseApp.shortToast("登录成功");
                        finish();
                        break;
                }
            } else {
                mBaseApp.toastError(code, data, BindPhoneActivity.this);
            }
        }
    };

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = ((ImageView) findViewById(R.id.back_arrow));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = ((TextView) findViewById(R.id.title));
        title.setText(getResources().getString(R.string.title_bar_bind_phone));
        title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mEditTextPhoneNumber =((EditText) findViewById(R.id.phone_number));
        mBtnGetVcode = (VerificationCodeButton) findViewById(R.id.get_verification_code);
        mEditTextVcode = ((EditText) findViewById(R.id.verification_code));
        findViewById(R.id.bind).setOnClickListener(this);
        mBtnGetVcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The number is read once for both buttons and is not checked here; empty or malformed
        // input is left to AppApi and the server.
        String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_verification_code:
                AppApi.getVCode(phoneNumber, mHandler, TAG_GET_V_CODE);
                break;
            case R.id.bind:
                bindPhone(phoneNumber);
                break;
        }
    }

    private void bindPhone(String phoneNumber) {
        // The extra named "sessionId" is what gets sent to AppApi as the openId.
        String openId = getIntent().getStringExtra("sessionId");
        
        String vCode = mEditTextVcode.getText().toString().trim();
        // An empty code shows a toast, whereas a missing openId makes the tap do nothing with no
        // message.
        if (TextUtils.isEmpty(vCode)) {
            mBaseApp.shortToast(getString(R.string.verification_code_null));
        } else {
            if (!TextUtils.isEmpty(openId)) {
                AppApi.bindPhone(phoneNumber, vCode, openId, mHandler, TAG_BIND_PHONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
