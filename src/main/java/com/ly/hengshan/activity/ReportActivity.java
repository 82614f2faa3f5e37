/*
 * Report screen for a travel post. Six rows, each with a check box, let the user pick report
 * reasons, and the submit button sends one reason to user_travel/report together with the user and
 * travel ids. Tapping a row toggles its box and records that row in reportType. Submitting needs a
 * login: if the user is not logged in, the login screen opens for a result and the report is sent
 * once it returns with LOGIN_RESULT. ReportHandler receives the server reply, and its pending
 * messages are removed in onDestroy.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.AppUtils;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.view.SmoothCheckBox;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends BasicAppCompatActivity implements
        View.OnClickListener {
    private String travelId;
    /**
     * The two id arrays and the two view arrays are parallel: index i holds the box and the row
     * for report type i + 1. All four must have the same length of six.
     */
    private int[] checkBoxIds = new int[]{R.id.ck_laji, R.id.ck_chaoxi,
            R.id.ck_xuexin, R.id.ck_yinhui, R.id.ck_zhengzhi, R.id.ck_qita};
    private int[] layoutIds = new int[]{R.id.laji, R.id.chaoxi, R.id.xuexin,
            R.id.yinhui, R.id.zhengzhi, R.id.qita};

    private SmoothCheckBox[] checkBoxes = new SmoothCheckBox[6];
    private RelativeLayout[] layouts = new RelativeLayout[6];

    /**
     * id is the 1-based report type. Only the box at index id - 1 is flipped and the others are
     * left as they are, so several boxes can be checked at once.
     */
    private void toggleCheckBox(int id) {
        for (int i = 0; i < checkBoxes.length; i++) {
            if (i != id - 1) {
                continue;
            }
            boolean state = !checkBoxes[i].isChecked();
            checkBoxes[i].setChecked(state, true);
        }
    }

    /**
     * Must run after setContentView, because the views are looked up in the current layout.
     */
    private void bindViews(LayoutClickListener layoutClick) {
        for (int i = 0; i < checkBoxIds.length; i++) {
            checkBoxes[i] = findViewById(checkBoxIds[i]);
            layouts[i] = findViewById(layoutIds[i]);
            layouts[i].setOnClickListener(layoutClick);
        }

        findViewById(R.id.submit).setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("举报");
    }

    /**
     * Holds the report type of the last tapped row, starting at 1. The row's box may have been
     * unchecked since then.
     */
    int reportType = 1;
    private Handler mHandler = new ReportHandler(this);


    private void submitReport() {
        boolean isChecked = false;
        int checkedType = 0;
        // Any checked box is enough to allow submission. The type sent is reportType if its box
        // is checked, otherwise the first checked box.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                isChecked = true;
                checkedType = i + 1;
                break;
            }
        }
        if (!isChecked) {
            AppUtils.showToast("未选中举报类型");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", AppUtils.userId);
        // Example: tapping row 2 and then row 4 twice leaves reportType at 4 with box 4 unchecked.
        // The first checked box then gives type 2, and that is what is sent.
        params.put("report_type", checkBoxes[reportType - 1].isChecked() ? reportType : checkedType);
        params.put("travel_id", travelId);
        ApiClient.request(mHandler, "user_travel/report",
                params,
                this);
    }

    protected void initView() {
        LayoutClickListener layoutClick = new LayoutClickListener(this);
        travelId = getIntent().getStringExtra("travelId");
        initTitle();
        bindViews(layoutClick);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from login with a successful result submits the report the user asked for
        // before logging in.
        if (requestCode == RequestCodes.LOGIN_REQUEST
                && resultCode == RequestCodes.LOGIN_RESULT) {
            submitReport();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // When the user is not logged in, this opens the login screen and stops; the
                // report is sent later from onActivityResult.
                if (!AppUtils.isLogin) {
                    Intent intent = new Intent();
                    intent.setClass(ReportActivity.this,
                            UserLoginActivity.class);
                    startActivityForResult(intent, RequestCodes.LOGIN_REQUEST);
                    return;
                }


                submitReport();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jubao);
        initView();
    }

    class LayoutClickListener implements View.OnClickListener {

        /**
         * The context argument is not stored; the listener reaches the activity's arrays through
         * the enclosing instance.
         */
        public LayoutClickListener(Context ctx) {
        }

        @Override
        public void onClick(View v) {
            boolean isChecked = false;
            // Only clicks on one of the six rows are handled, and the switch then maps the row id
            // to its report type.
            for (RelativeLayout layout : layouts) {
                if (layout.getId() == v.getId()) {
                    isChecked = true;
                    break;
                }
            }
            if (isChecked) {
                switch (v.getId()) {
                    case R.id.laji:
                        reportType = 1;
                        toggleCheckBox(1);
                        break;
                    case R.id.chaoxi:
                        reportType = 2;

                        toggleCheckBox(2);
                        break;
                    case R.id.xuexin:
                        reportType = 3;

                        toggleCheckBox(3);
                        break;
                    case R.id.yinhui:
                        reportType = 4;

                        toggleCheckBox(4);
                        break;
                    case R.id.zhengzhi:
                        reportType = 5;

                        toggleCheckBox(5);
                        break;
                    case R.id.qita:
                        reportType = 6;

                        toggleCheckBox(6);
                        break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
