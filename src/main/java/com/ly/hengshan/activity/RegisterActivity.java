/*
 * Lets a user create an account from a phone number, a verification code and a password. One click
 * handler serves both the get-code and register buttons and refuses to go on while the trimmed
 * phone number is empty. Registering also needs a password, a code and a ticked protocol box.
 * Requests go to AppApi with mHandler and a tag. The reply comes back to mHandler, which reads
 * that tag to either close the screen or start the code button's countdown, and passes any nonzero
 * code to the application's error toast.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.view.SmoothCheckBox;
import com.ly.hengshan.view.VerificationCodeButton;

/**
 * 注册账号
 *
 */
public class RegisterActivity extends BaseAppCompatActivity implements OnClickListener {

    /**
     * Tags sent with each AppApi request and read back from the reply bundle's "tag" key, so
     * mHandler can tell which request finished; the two values must stay different.
     */
    private static final int TAG_REGISTER = 0;
    private static final int TAG_GET_V_CODE = 1;

    private EditText mEditTextPhoneNumber, mEditTextVCode, mEditTextPassWord;
    private VerificationCodeButton mBtnGetVerification;
    private SmoothCheckBox mIsReadProtocol;

    /**
     * Password visibility flag for the eye icon: 0 means masked, 1 means shown as plain text.
     */
    private int mState = 0;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_register;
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
        title.setText(getResources().getString(R.string.register));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        TextView mTermsService = (TextView) findViewById(R.id.terms_service);
        mTermsService.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, HuoDongActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing HuoDongActivity in the back stack is
                // reused and the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String url = "http://api.app.example/user_protocol.1585.html";
                intent.putExtra("url", url);
                intent.putExtra("huodong", getResources().getString(R.string.item_service));
                startActivity(intent);
            }

        });

        mEditTextPhoneNumber =  findViewById(R.id.register_phone_number);
        mBtnGetVerification =  findViewById(R.id.get_verification_code);
        mEditTextPassWord =  findViewById(R.id.register_password);
        mEditTextVCode =  findViewById(R.id.verification_code);
        mIsReadProtocol = (SmoothCheckBox) findViewById(R.id.is_read_terms_service);
        TextView read = (TextView) findViewById(R.id.read_terms_service);
        Button mBtnRegister = (Button) findViewById(R.id.register);
        // This activity handles clicks for both the code button and the register button, so
        // onClick must tell them apart by view id.
        mBtnGetVerification.setOnClickListener(this);
        read.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the label beside the checkbox flips its current state, the same as
                // tapping the box.
                boolean check = !mIsReadProtocol.isChecked();
                mIsReadProtocol.setChecked(check, true);
            }
        });
        mBtnRegister.setOnClickListener(this);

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
                // Puts the cursor back after the last character once the input type has changed.
                mEditTextPassWord.setSelection(mEditTextPassWord.length());
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The phone check runs before the switch, so an empty number blocks both asking for a code
        // and registering.
        String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getString(R.string.phone_number_null), Toast.LENGTH_SHORT).show();
        } else {
            switch (view.getId()) {
                // 获取验证码
                case R.id.get_verification_code:
                    AppApi.getVCode(phoneNumber, mHandler, TAG_GET_V_CODE);
                    break;
                // 注册帐号
                case R.id.register:
                    register(phoneNumber);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注册账号
     *
     * @param phoneNumber 手机号
     */
    private void register(String phoneNumber) {
        // Unlike the phone number, the code and password are not trimmed, so a password of only
        // spaces passes the empty check.
        String vCode = mEditTextVCode.getText().toString();
        String password = mEditTextPassWord.getText().toString();
        // Checks run in the order password, code, protocol box; only the first failure shows a
        // toast, and the request is sent only when all of them pass.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.password_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(vCode)) {
            Toast.makeText(this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT).show();
        } else {
            if (!mIsReadProtocol.isChecked()) {
                Toast.makeText(this, getString(R.string.not_read_protocol), Toast.LENGTH_SHORT).show();
            } else {
                AppApi.register(phoneNumber, password, vCode, mHandler, TAG_REGISTER);
            }
        }
    }

    /**
     * Anonymous Handler that holds a reference to this activity and receives the AppApi replies
     * for both tags.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Bundle.getInt returns 0 for a missing key, so a reply without "code" counts as
            // success and one without "tag" is treated as TAG_REGISTER.
            int handlerTag = data.getInt("tag");
            int code = data.getInt("code");
            if (code == 0) {
                switch (handlerTag) {

                    case TAG_REGISTER:
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.register_success), Toast.LENGTH_LONG).show();
                        finish();
                        break;

                    case TAG_GET_V_CODE:
                        mBaseApp.shortToast(getResources().getString(R.string.verification_code_send));
                        // The countdown starts only after the server reports success, so a failed
                        // request does not start it.
                        mBtnGetVerification.startTimer();
                        break;

                    default:
                        break;
                }
            } else {
                mBaseApp.toastError(code, data, RegisterActivity.this);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
