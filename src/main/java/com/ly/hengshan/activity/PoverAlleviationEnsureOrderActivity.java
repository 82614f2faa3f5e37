/*
 * Shows the payment screen for an order the server has already created, then starts payment
 * through Alipay or WeChat. initView fills the rows from the order JSON and the strings in the
 * launching Intent. The two payment rows work as a pair where at most one can be chosen. Submit
 * runs checkData to fix pay_method, and changePayType then sends that choice to the server.
 * mHandler takes the reply and starts the matching payment SDK. Alipay results come back on
 * payHandler, while WeChat results are read from app data by wxPayResult each time onResume runs.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.pay.Pay;
import com.ly.hengshan.pay.alipay.Alipay;
import com.ly.hengshan.pay.alipay.Result;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.view.AboutLinearLayout;
import com.ly.hengshan.view.CustomDigitalClock;
import com.ly.hengshan.view.SmoothCheckBox;
import com.ly.hengshan.wxapi.WXPayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoverAlleviationEnsureOrderActivity extends BasicAppCompatActivity implements View.OnClickListener {
    private Button btn_sub;
    private AboutLinearLayout tvAllPrice, tvAmount, tvDate, getAddress, tvOrderNo;
    private CustomDigitalClock countdown;
    private String[] mTitleArray;
    /**
     * Parsed from the JSON "real_total_amount" string; stays null when the "value" extra is absent
     * or parsing stops before it.
     */
    private Double total_amount;
    private JSONObject json;
    private int defaultAmount;
    private TextView title;
    private TextView back;
    private SmoothCheckBox mCBzhifubao;
    private LinearLayout mPayByZhifubao;
    private SmoothCheckBox mCBweixin;
    private LinearLayout mPayByWeixin;
    /**
     * Overwritten by checkData before every submit, then read again in mHandler to choose the SDK,
     * so both places see the same choice.
     */
    private int pay_method = 1;// 支付方式：1支付宝 2微信
    private String date;
    private String titleName;
    private TextView tvRouteTitle;
    /**
     * The server's "order_num", used both in the payType request and as the Alipay order
     * identifier.
     */
    private String orderNo;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pover_alleviation_ensure_order);
        initView();
    }

    private void initView() {
        btn_sub = (Button) findViewById(R.id.btn_sub);
        tvAllPrice = (AboutLinearLayout) findViewById(R.id.tvAllPrice);
        tvDate = (AboutLinearLayout) findViewById(R.id.tvDate);
        tvAmount = (AboutLinearLayout) findViewById(R.id.tvAmount);
        getAddress = (AboutLinearLayout) findViewById(R.id.get_address);
        tvOrderNo = (AboutLinearLayout) findViewById(R.id.tvOrderNo);
        mTitleArray = getResources().getStringArray(R.array.mall_title_arrays);
        // Quantity chosen on the fill-in screen, falling back to 1 when the extra is absent; here
        // it is only displayed.
        defaultAmount = getIntent().getIntExtra("defaultAmount", 1);

        if (getIntent().hasExtra("value")) {
            String val = getIntent().getStringExtra("value");
            try {
                // Fields are assigned in order, so a missing key or bad number skips every later
                // assignment in the block; the catch only prints the trace.
                json = new JSONObject(val);
                orderNo = json.getString("order_num");
                json.getInt("order_id");
                // The amount arrives as a string, for example "12.50", which parses to 12.5 and is
                // shown as "￥12.5".
                total_amount = Double.parseDouble(json.getString("real_total_amount"));
                tvOrderNo.setTitelText(orderNo);
                tvAllPrice.setTitelText("￥" + total_amount);
                date = json.getString("time");
                tvAmount.setTitelText("" + defaultAmount);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (date != null) {
            dateFormat.format(new Date(Long.parseLong(date) * 1000));
        }
        // The shown appointment date comes from the Intent's "appoint_date" string, not from the
        // JSON "time" value.
        tvDate.setTitelText(getIntent().getStringExtra("appoint_date"));
        getAddress.setTitelText(getIntent().getStringExtra("phk_address"));
        titleName = getIntent().getStringExtra("titleName");
        tvRouteTitle = (TextView) findViewById(R.id.tvRouteTitle);
        tvRouteTitle.setText(titleName);

        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("确认支付");
        //初始化控件
        mPayByZhifubao = (LinearLayout) findViewById(R.id.pay_by_zhifubao);
        mPayByWeixin = (LinearLayout) findViewById(R.id.pay_by_weixin);
        mCBzhifubao = (SmoothCheckBox) findViewById(R.id.cb_pay_by_zhifubao);
        mCBweixin = (SmoothCheckBox) findViewById(R.id.cb_pay_by_weixin);
        // The boxes ignore direct taps, so only the row listeners below change them and the pair
        // stays in step.
        mCBzhifubao.setClickable(false);
        mCBweixin.setClickable(false);
        mPayByZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling this box and clearing the other keeps at most one box checked; a second
                // tap leaves both unchecked, which checkData then rejects.
                boolean checked = !mCBzhifubao.isChecked();
                mCBzhifubao.setChecked(checked, true);
                if (mCBweixin.isChecked()) {
                    mCBweixin.setChecked(false, true);
                }
            }
        });
        mPayByWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !mCBweixin.isChecked();
                mCBweixin.setChecked(checked, true);
                if (mCBzhifubao.isChecked()) {
                    mCBzhifubao.setChecked(false, true);
                }
            }
        });
        countdown = (CustomDigitalClock) findViewById(R.id.countdown);
        // The countdown ends 10 × 60 × 1000 = 600,000 ms (ten minutes) after the screen is built;
        // both listener callbacks are empty.
        long remTime = System.currentTimeMillis() + 10 * 60 * 1000;
        countdown.setEndTime(remTime);
        countdown.setClockListener(new CustomDigitalClock.ClockListener() {
            @Override
            public void timeEnd() {
            }

            @Override
            public void remainFiveMinutes() {

            }
        });

        btn_sub.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sub:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        if (checkData()) {
            changePayType(pay_method);
        }
    }

    /**
     * Receives the PostUtils reply to the payType request: "code" 0 means success and "value"
     * carries the payload.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                String value = data.getString("value");
                // The Alipay branch ignores the reply payload and builds the order info from
                // orderNo, titleName and total_amount; the WeChat branch hands the payload to
                // WXPayUtils.
                if (pay_method == 1) {    //支付宝支付

                    Pay pay = new Alipay(3);
                    pay.init(getResources());
                    pay.setOrderInfo(orderNo, titleName, titleName, String.valueOf(total_amount));
                    pay.pay(PoverAlleviationEnsureOrderActivity.this, payHandler);
                } else if (pay_method == 2) {                   //微信支付
                    WXPayUtils wxPay = new WXPayUtils(PoverAlleviationEnsureOrderActivity.this, value);
                    wxPay.sendPayReq();
                }

            } else {
                // Any non-zero code is passed to the app's shared error toast along with the whole
                // reply bundle.
                app.toastError(code, data, PoverAlleviationEnsureOrderActivity.this);
            }
        }
    };

    /**
     * Alipay reports its outcome here as a message with what == 1 and the raw result string in
     * obj; other message codes are ignored.
     */
    Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what) {//支付完成后，支付宝端返回的结果通知

                    case 1:
                        Result resultObj = new Result((String) msg.obj);
                        String resultStatus = resultObj.resultStatus;

                        // The order-list refresh hook is called for every Alipay outcome,
                        // including cancel and failure, before the status is checked.
                        if (RefreshUtils.orderRefresh != null) {
                            RefreshUtils.orderRefresh.onOrderRefresh();
                        }
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            app.shortToast("付款成功");
                            // On success the screen opens the order list and finishes, so Back
                            // does not return to an order that is already paid.
                            UIHelper.showMyOrderActivity(PoverAlleviationEnsureOrderActivity.this, 1);
                            finish();
                        } else {
                            // "8000" only shows the confirming toast and keeps the screen open;
                            // "6001" shows the cancelled toast; any other status shows the failure
                            // toast.
                            if (TextUtils.equals(resultStatus, "8000")) {

                                app.shortToast("支付结果确认中");
                            } else {
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    app.shortToast("用户取消");
                                } else {
                                    app.shortToast("付款失败");
                                }

                            }
                        }

                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the stored user JSON from preferences to get user_id, then posts user_id, order_num
     * and the chosen pay type; the reply goes to mHandler.
     */
    private void changePayType(int paytype) {
        String value = app.getUserFromPref();
        UserInfoBean userInfoBean = com.alibaba.fastjson.JSONObject.parseObject(value, UserInfoBean.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", userInfoBean.getUser_id());
        map.put("order_num", orderNo);
        map.put("pay_type", paytype);
        PostUtils.invoker(mHandler, "shop/order_new/payType", map, this);
    }

    /**
     * 微信结果处理
     */
    private void wxPayResult() {
        try {
            // A stored value of 1 means there is no unhandled result. 0 shows success, while -1
            // and -2 show failure. Any other value is only logged. Resetting to 1 afterwards stops
            // the same toast from repeating on the next resume.
            if (app.hasData("WXPayCode")) {
                int WXPayCode = Integer.valueOf(app.getData("WXPayCode").toString());
                if (1 != WXPayCode) {
                    switch (WXPayCode) {
                        case 0:
                            app.shortToast("付款成功");
                            break;
                        case -1:
                            app.shortToast("付款失败");
                            break;
                        case -2:
                            app.shortToast("付款失败");
                            break;
                    }
                    Log.e("tag", "支付返回值:" + app.getData("WXPayCode").toString());
                    app.setData("WXPayCode", 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the checked box into pay_method and shows a toast when neither box is checked, which
     * stops submitOrder.
     */
    private boolean checkData() {
        boolean isRight = true;
        if (mCBzhifubao.isChecked()) {
            pay_method = 1;
        } else if (mCBweixin.isChecked()) {
            pay_method = 2;
        } else {
            Toast.makeText(PoverAlleviationEnsureOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            isRight = false;
        }
        return isRight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A WeChat payment's answer is kept while this screen is behind WeChat's.
        wxPayResult();
    }
}
