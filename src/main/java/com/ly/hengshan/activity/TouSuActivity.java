/*
 * Collects a complaint or suggestion text and a mobile number, checks both, and posts them to the
 * "complaint" endpoint through PostUtils.invoker. The reply is handed to feedHandler, which parses
 * the JSON body, shows a toast and closes the screen on success. The edit-text fields stay null
 * until initView runs, so subFeedback depends on that setup.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.PostUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TouSuActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private EditText mEditTextFeed;
    private EditText mEditTextPhone;
    String phone;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_tousu;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText(getResources().getString(R.string.title_complaint_and_suggest));
    }

    @Override
    protected void initView() {
        mEditTextFeed = ((EditText) findViewById(R.id.et_feedback));
        mEditTextPhone = ((EditText) findViewById(R.id.et_phone));
        findViewById(R.id.btn_sub).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void executeData() {
        super.executeData();
    }


    @Override
    public void onClick(View v) {
        // The back arrow from initTitleBar and the submit button from initView both route through
        // this listener.
        switch (v.getId()) {
            case R.id.btn_sub:
                subFeedback();
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    /**
     * Reads the request outcome from the message bundle. Only code 0 is parsed; any other code
     * produces no toast at all. A body without a boolean "success" throws JSONException, which is
     * only printed, so the user sees nothing.
     */
    Handler feedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String result = bundle.getString("value");
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        mBaseApp.shortToast("反馈成功");
                        // On success the screen is left via onBackPressed, so the typed text is
                        // not kept.
                        onBackPressed();
                    } else {
                        // On failure the server's "msg" text is shown as it is.
                        mBaseApp.shortToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //    content 投诉内容 parkid 地点
    private void subFeedback() {


        phone = mEditTextPhone.getText().toString();
        // Feedback is checked before the phone, so with both empty only the content toast appears.
        // Either failure returns before any request is built.
        if (mEditTextFeed.getText() != null && !mEditTextFeed.getText().toString().equals("")) {

            if (phone != null && !phone.equals("")&&isMobile(phone)) {

            } else {
                mBaseApp.shortToast("请输入正确手机号码");
                return;
            }

        } else {
            mBaseApp.shortToast("请输入投诉内容");
            return;
        }
        String feedback = mEditTextFeed.getText().toString();
        Map<String, Object> ops = new HashMap<>();
        // The user id and park values come from the shared app object, read under the keys
        // "parkid" and "parkname".
        ops.put("userid", mBaseApp.userid);
        ops.put("parkid", mBaseApp.getData("parkid"));
        ops.put("parkname", mBaseApp.getData("parkname"));
        ops.put("content", mEditTextFeed.getText().toString());
        ops.put("phone", mEditTextPhone.getText().toString());
        // The server's answer is delivered to feedHandler rather than returned here.
        PostUtils.invoker(feedHandler, "complaint", ops, TouSuActivity.this);
    }

    /**
     * Accepts exactly 11 digits beginning with 1. For example, "12345678901" passes, while a
     * 10-digit string, or one containing spaces or a leading +, fails.
     */
    public static boolean isMobile(String mobile) {
        String regex = "^[1][0-9][0-9]{9}$"; //第一位必须是1，后面十位只要是数字就行了
        return Pattern.matches(regex, mobile);
    }
    //手机号码验证
}
