/*
 * Collects contact details and a wish for booking one master, then posts them to the booking
 * endpoint. The master arrives as the "masterInfo" JSON string extra and is parsed once in
 * initDate; submit later reads its "id" and "title". Tapping the date field opens a picker limited
 * to the next 60 days. The post's result comes back through mHandler, which opens the success
 * screen on code 0. onDestroy dismisses an open picker and clears the handler's queue.
 */
package com.ly.hengshan.activity.masterBooking;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.DateTimePickDialogUtil;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.utils.PostUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线预约之填写联系方式
 */

public class FillInfoActivity extends BasicAppCompatActivity implements View.OnClickListener {


    /**
     * Parsed master record from the launching screen; submit reads the master id and name from it.
     */
    private JSONObject mMasterInfo;

    /**
     * Parameter keys for the booking request; the map built in submit uses exactly these seven.
     */
    private static final String MASTER_ID = "master_id";
    private static final String MASTER_NAME = "master_name";
    private static final String APPOINT_DATE = "appoint_date";

    private static final String LINK_MAN = "linkman";
    private static final String ID_NUMBER = "idno";
    private static final String MOBILE = "mobile";
    private static final String CONTENT = "content";

    private TextView mTvDate;

    /**
     * Kept so that onDestroy can dismiss a picker that is still showing; it is replaced each time
     * the date field is tapped.
     */
    private AlertDialog mDatePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_fill_info);
        initView();
    }

    private void initView() {
        initTitleBar();
        findViewById(R.id.submit).setOnClickListener(this);
        mTvDate = (TextView) findViewById(R.id.date);
        mTvDate.setOnClickListener(this);

        initDate();

    }

    /**
     * Parses the master JSON passed by the detail screen into mMasterInfo. It runs inside
     * onCreate, so the record is set before the user can tap submit.
     */
    private void initDate() {
        Intent intent = getIntent();
        String masterInfo = intent.getStringExtra("masterInfo");
        mMasterInfo = JSONObject.parseObject(masterInfo);
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvTitle.setText(getResources().getString(R.string.title_fill_info));

        ImageView imgArrow = (ImageView) findViewById(R.id.back_arrow);
        imgArrow.setOnClickListener(this);
        imgArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.date:
                showDateDialog(mTvDate);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // A user who is not logged in is sent to the login screen and nothing is posted, so submit
        // has to be tapped again after returning.
        if (!app.isLogin) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            // Fields are checked in the order name, mobile, ID card, date, wish. The first empty
            // one shows its own toast and stops the submit, so each tap shows at most one message.
            // Only emptiness is checked, not format.
            EditText editTextName = (EditText) findViewById(R.id.booking_name);
            String name = editTextName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                app.shortToast(getResources().getString(R.string.null_input_name));
            } else {
                EditText editTextMobile = (EditText) findViewById(R.id.mobile);
                String mobile = editTextMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    app.shortToast(getResources().getString(R.string.null_input_mobile));
                } else {
                    EditText editTextIdCard = (EditText) findViewById(R.id.id_card);
                    String idCard = editTextIdCard.getText().toString();
                    if (TextUtils.isEmpty(idCard)) {
                        app.shortToast(getResources().getString(R.string.null_input_id_card));
                    } else {
                        // The date is read from the text view the picker writes into, so it stays
                        // empty until a date has been picked.
                        String date = mTvDate.getText().toString();
                        if (TextUtils.isEmpty(date)) {
                            app.shortToast(getResources().getString(R.string.null_input_date));
                        } else {
                            EditText editTextWish = (EditText) findViewById(R.id.wish_content);
                            String wishContent = editTextWish.getText().toString();
                            if (TextUtils.isEmpty(wishContent)) {
                                app.shortToast(getResources().getString(R.string.null_input_wish));
                            } else {
                                String masterID = mMasterInfo.getString("id");
                                String masterName = mMasterInfo.getString("title");

                                Map<String, Object> map = new HashMap<>();
                                map.put(MASTER_ID, masterID);
                                map.put(MASTER_NAME, masterName);
                                map.put(APPOINT_DATE, date);
                                map.put(LINK_MAN, name);
                                map.put(ID_NUMBER, idCard);
                                map.put(MOBILE, mobile);
                                map.put(CONTENT, wishContent);

                                // The reply is delivered to mHandler, which decides between the
                                // success screen and an error toast.
                                PostUtils.invoker(mHandler, "_tourism/master_appoint", map, FillInfoActivity.this);

                            }
                        }


                    }

                }
            }
        }


    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Code 0 means the booking was accepted; any other code is passed, together with the
            // whole bundle, to the app's error toast.
            int code = bundle.getInt("code");
            if (code == 0) {
                Intent intent = new Intent(FillInfoActivity.this, BookingSuccessActivity.class);
                // This screen stays underneath the success screen; the success screen's clear-top
                // relaunch of the master list removes it when the list lies below it in the task.
                startActivity(intent);
            } else {
                app.toastError(code, bundle, FillInfoActivity.this);
            }

        }
    };


    private void showDateDialog(TextView tvShowDate) {
        DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(FillInfoActivity.this, null);
        // The range ends 60 days from now: 1000 ms × 60 × 60 × 24 × 60 = 5,184,000,000 ms. The
        // 1000L literal keeps the product in long arithmetic, because the result exceeds the int
        // maximum of about 2.1 billion.
        long useEndDate = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 60;
        long useStartDate = System.currentTimeMillis();
        mDatePickerDialog = dataTimeUtil.dateTimePicKDialog(tvShowDate, useStartDate, useEndDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatePickerDialog != null) {
            mDatePickerDialog.dismiss();
        }
        // Drops messages that are already queued, so a pending reply is not handled after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
