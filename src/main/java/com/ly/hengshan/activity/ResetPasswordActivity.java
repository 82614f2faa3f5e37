/*
 * Lets a user who forgot a password set a new one by proving ownership of a phone number with a
 * verification code. The get-code and submit buttons share one click handler that sends each click
 * to its own method. Each method checks its own fields before calling AppApi with mHandler and a
 * tag. mHandler uses the tag to either close the screen after a successful reset or start the code
 * button's countdown. It hands nonzero codes to the application's error toast, and its queue is
 * emptied in onDestroy.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.view.VerificationCodeButton;

/**
 * 设置新密码
 *
 */
public class ResetPasswordActivity extends BaseAppCompatActivity implements OnClickListener {

    /**
     * Request tags echoed back in the reply bundle's "tag" key; mHandler's switch relies on the
     * two values being different.
     */
    private static final int TAG_RESET = 0;
    private static final int TAG_GET_V_CODE = 1;

    private VerificationCodeButton mBtnGetVCode;
    private EditText mEditTextPhoneNumber, mEditTextVCode, mEditTextPassWord;

    /**
     * 0 while the new password is masked, 1 while it is shown as plain text; toggled by the eye
     * icon.
     */
    private int mState = 0;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = findViewById(R.id.back_arrow);
        TextView title = findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getResources().getString(R.string.title_bar_reset_pwd));
    }

    @Override
    protected void initView() {
        mBtnGetVCode =  findViewById(R.id.get_verification_code);
        mEditTextPhoneNumber = (EditText) findViewById(R.id.phone_number);
        mEditTextVCode = (EditText) findViewById(R.id.verification_code);
        mEditTextPassWord = (EditText) findViewById(R.id.new_pwd);
        // The submit button is not kept in a field; its clicks reach onClick and resetPwd through
        // this listener.
        findViewById(R.id.submit).setOnClickListener(this);
        mBtnGetVCode.setOnClickListener(this);

        final ImageView showPwd = (ImageView) findViewById(R.id.show_pwd);
        showPwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mState == 0) {
                    mState = 1;
                    showPwd.setImageResource(R.drawable.show_pwd);
                    mEditTextPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mState = 0;
                    showPwd.setImageResource(R.drawable.close_show_pwd);
                    mEditTextPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mEditTextPassWord.setSelection(mEditTextPassWord.length());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Unlike the register screen, the phone number is checked inside each action rather than
        // once here.
        switch (v.getId()) {
            case R.id.get_verification_code:
                getVCode();
                break;

            case R.id.submit:
                resetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getString(R.string.phone_number_null), Toast.LENGTH_SHORT).show();
        } else {
            AppApi.getVCode(phoneNumber, mHandler, TAG_GET_V_CODE);
        }
    }

    /**
     * 忘记密码 重置密码
     */
    private void resetPwd() {
        String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        String vCode = mEditTextVCode.getText().toString();
        // Fields are checked in the order phone, code, password, and only the first empty one is
        // reported; the code and password are not trimmed, so whitespace passes.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getString(R.string.phone_number_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(vCode)) {
            Toast.makeText(this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT).show();
        } else {
            String pwd = mEditTextPassWord.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(this, getString(R.string.password_null), Toast.LENGTH_SHORT).show();
            } else {
                // Arguments are phone, new password, code, the reply handler and the tag that
                // mHandler will switch on.
                AppApi.ResetPwd(phoneNumber, pwd, vCode, mHandler, TAG_RESET);
            }

        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int handlerTag = data.getInt("tag");
            // A reply without a "code" key reads as 0 and is treated as success, because getInt
            // falls back to 0.
            int code = data.getInt("code");
            if (code == 0) {
                switch (handlerTag) {
                    case TAG_RESET:
                        Toast.makeText(ResetPasswordActivity.this, getResources().getString(R.string.reset_pwd_success), Toast.LENGTH_LONG).show();
                        finish();
                        break;

                    case TAG_GET_V_CODE:
                        mBaseApp.shortToast(getResources().getString(R.string.verification_code_send));
                        // The countdown starts only after the server confirms, so a failed request
                        // leaves it idle.
                        mBtnGetVCode.startTimer();
                        break;

                    default:
                        break;

                }
            } else {
                mBaseApp.toastError(code, data, ResetPasswordActivity.this);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message on mHandler so that no reply is handled after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
