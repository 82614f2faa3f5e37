/*
 * Shows a created order from the intent extras, lets the user pick Alipay or WeChat, and starts
 * that payment. initView fills the rows and keeps orderNo, total_amount and titleName, which are
 * later used for the payment. Tapping submit runs checkData, which sets pay_method. changePayType
 * then posts the order number and pay type to "shop/order_new/payType", and the reply reaches
 * mHandler. On code 0, mHandler starts Alipay, whose result arrives at payHandler, or WeChat pay,
 * whose result is stored as app data "WXPayCode" and read by wxPayResult in onResume.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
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
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.bean.SellerInfoBean;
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

/**
 * 确认支付页面
 */
public class HenshanEnsureOrderActivity extends BasicAppCompatActivity implements View.OnClickListener {

  private TextView back, title;
  private TextView tvRouteTitle;  // 线路名称
  private AboutLinearLayout tvOrderNo; // 订单编号
  private AboutLinearLayout tvDate; // 日期
  private AboutLinearLayout tvAmount; // 订单数量
  private AboutLinearLayout tvAllPrice; // 订单总价
  private Button btn_sub; // 提交
  private LinearLayout mPayByZhifubao, mPayByWeixin;
  private SmoothCheckBox mCBzhifubao, mCBweixin;
  private CustomDigitalClock countdown; // 倒计时
  private Intent intent;
  private JSONObject json;
  /**
   * date holds the server's "time" as a string of seconds; appoint_date is only shown, as the
   * goDate value for the 特产 and 门票 types.
   */
  private String titleName, date, orderNo, appoint_date,type;
  private String[] mTitleArray;
  /**
   * Parsed from the order's real_total_amount; it is shown with a ￥ prefix and passed to Alipay as
   * String.valueOf, so 12.5 becomes "12.5".
   */
  private Double total_amount;
  /**
   * pay_method is 1 for Alipay and 2 for WeChat. checkData overwrites it before every request, so
   * the initial 1 only matters until the first submit.
   */
  private int  pay_method=1, defaultAmount;
  private ScenicMerchantsInfoBean scenicMerchantsInfoBean;
  private SellerInfoBean sellerInfoBean;
  private AboutLinearLayout address,goDate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_henshan_ensureorder);
    initView();
  }

  /**
   * 初始化页面布局及数据
   */
  private void initView() {
    intent = getIntent();
    titleName = intent.getStringExtra("titleName");
    // Falls back to 1 when the caller gives no amount.
    defaultAmount = intent.getIntExtra("defaultAmount", 1);
    appoint_date = intent.getStringExtra("appoint_date");

    // The seller bean is only read for the 特产 type, to fill and reveal the address row.
    if(getIntent().hasExtra("sellerInfoBean")){
      sellerInfoBean = getIntent().getParcelableExtra("sellerInfoBean");
    }

    if (getIntent().hasExtra("scenicMerchantsInfoBean")){
      scenicMerchantsInfoBean = getIntent().getParcelableExtra("scenicMerchantsInfoBean");
    }


    address = (AboutLinearLayout) findViewById(R.id.address);
    btn_sub = (Button) findViewById(R.id.btn_sub);
    goDate = (AboutLinearLayout) findViewById(R.id.goDate);
    tvDate = (AboutLinearLayout) findViewById(R.id.tvDate);

    mTitleArray = getResources().getStringArray(R.array.mall_title_arrays);
    if(intent.hasExtra("type")){
      type = getIntent().getStringExtra("type");
      // When type equals the fourth entry of mall_title_arrays, only the goDate label changes; its
      // value is not set here.
      if (type.equals(mTitleArray[3])) {
        goDate.setLeftText("取香时间");
      }
      // For 特产 the date row becomes a pickup time showing appoint_date. The address row becomes
      // visible only when a seller bean was passed.
      if (type.equals("特产")) {
        goDate.setLeftText("自提时间");
        goDate.setTitelText(appoint_date);
        if (sellerInfoBean != null) {
          address.setVisibility(View.VISIBLE);
          address.setTitelText(sellerInfoBean.getAddress());
        }
      }
      if (type.equals("门票")) {
        goDate.setTitelText(appoint_date);
      }
    }


    tvOrderNo = (AboutLinearLayout) findViewById(R.id.tvOrderNo);
    tvAllPrice = (AboutLinearLayout) findViewById(R.id.tvAllPrice);
    tvRouteTitle = (TextView) findViewById(R.id.tvRouteTitle);
    tvRouteTitle.setText(titleName);
    back = (TextView) findViewById(R.id.back);
    back.setOnClickListener(this);
    title = (TextView) findViewById(R.id.title);
    title.setText("确认支付");

    tvAmount = (AboutLinearLayout) findViewById(R.id.tvAmount);
    tvAmount.setTitelText(defaultAmount + "");

    if (intent.hasExtra("value")) {
      String val = intent.getStringExtra("value");
      try {
        json = new JSONObject(val);
        orderNo = json.getString("order_num");

        // The amount arrives as a string and is parsed to a Double. For example, "12.5" is shown
        // as ￥12.5.
        total_amount = Double.parseDouble(json.getString("real_total_amount"));
        tvOrderNo.setTitelText(orderNo);
        tvAllPrice.setTitelText("￥" + total_amount);
        date = json.getString("time");
        tvAmount.setTitelText(defaultAmount + "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 服务端时间为秒，转换为毫秒
        String time = dateFormat.format(new Date(Long.parseLong(date) * 1000));
        tvDate.setTitelText(time);

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    mPayByZhifubao = (LinearLayout) findViewById(R.id.pay_by_zhifubao);
    mPayByWeixin = (LinearLayout) findViewById(R.id.pay_by_weixin);
    mCBzhifubao = (SmoothCheckBox) findViewById(R.id.cb_pay_by_zhifubao);
    mCBweixin = (SmoothCheckBox) findViewById(R.id.cb_pay_by_weixin);
    // The boxes ignore taps of their own, so every change goes through the row handlers below,
    // which keep at most one box checked.
    mCBzhifubao.setClickable(false);
    mCBweixin.setClickable(false);

    mPayByZhifubao.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tapping a row toggles its own box and clears the other one, so both can be unchecked but
        // never both checked.
        boolean isChecked = !mCBzhifubao.isChecked();
        mCBzhifubao.setChecked(isChecked, true);

        if (mCBweixin.isChecked()) {
          mCBweixin.setChecked(false, true);
        }
      }
    });
    mPayByWeixin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        boolean isChecked = !mCBweixin.isChecked();
        mCBweixin.setChecked(isChecked, true);

        if (mCBzhifubao.isChecked()) {
          mCBzhifubao.setChecked(false, true);
        }
      }
    });

    countdown = (CustomDigitalClock) findViewById(R.id.countdown);
    // The countdown ends ten minutes (10 * 60 * 1000 = 600000 ms) after the screen opens. It is
    // measured from the device clock, not from the order's time.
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
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.btn_sub:
        submitOrder();
        break;
      default:
        break;
    }
  }

  /**
   * 支付配置
   */
  private void submitOrder() {
      // Only when a method is ticked does a request go out; checkData has just stored that choice
      // in pay_method.
      if (checkData()) {
        changePayType(pay_method);
      }

  }

  /**
   * 修改支付方式
   */
  private void changePayType(int paytype) {
    // The logged-in user is read as JSON from preferences; its user_id goes along with the order
    // number.
    String value = app.getUserFromPref();
    UserInfoBean userInfoBean = com.alibaba.fastjson.JSONObject.parseObject(value, UserInfoBean.class);
    Map<String, Object> map = new HashMap<>();
    map.put("user_id", userInfoBean.getUser_id());
    map.put("order_num", orderNo);
    map.put("pay_type", paytype);
    // The server reply is handed to mHandler, so the payment starts only after the pay type is
    // recorded.
    PostUtils.invoker(mHandler, "shop/order_new/payType", map, HenshanEnsureOrderActivity.this);

  }


  /**
   * Receives the payType reply. It branches on pay_method, which still holds the value checkData
   * set before the request.
   */
  private Handler mHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {

      super.handleMessage(msg);
      Bundle data = msg.getData();
      int code = data.getInt("code");
      // Code 0 means the pay_type call succeeded. Any other code shows the error from the reply.
      if (code == 0) {
        String value = data.getString("value");
        if (pay_method == 1) {
          Pay pay = new Alipay(3);
          pay.init(getResources());
          // titleName serves as both the subject and the body of the Alipay order; the result is
          // posted to payHandler.
          pay.setOrderInfo(orderNo, titleName, titleName, String.valueOf(total_amount));
          pay.pay(HenshanEnsureOrderActivity.this, payHandler);
        } else if (pay_method == 2) {
          // The WeChat request is built from the server reply. Its outcome does not come back
          // through a handler but is picked up in onResume.
          WXPayUtils wxPay = new WXPayUtils(HenshanEnsureOrderActivity.this, value);
          wxPay.sendPayReq();
        }
      } else {
        app.toastError(code, data, HenshanEnsureOrderActivity.this);
      }
    }
  };

  /**
   * Handles Alipay's result, sent with what 1 and the raw result string in obj; other message
   * codes are ignored.
   */
  Handler payHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          Result result = null;
          try {
            String ret = (String) msg.obj;
            result = new Result(ret);
            String resultStatus = result.resultStatus;
            // The order refresh callback fires before the status is checked, so it runs on
            // success, pending, cancel and failure alike.
            if (null != RefreshUtils.orderRefresh) {
              RefreshUtils.orderRefresh.onOrderRefresh();
            }
            // Statuses other than these three show "付款失败".
            if (TextUtils.equals(resultStatus, "9000")) {
              app.shortToast("付款成功");
              UIHelper.showMyOrderActivity(HenshanEnsureOrderActivity.this, 1);
              finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
              app.shortToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
              app.shortToast("用户取消");
            } else {
              app.shortToast("付款失败");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }
    }

  };

  /**
   * 支付结果回调
   */
  private void wxPayResult() {
    // Shows the WeChat outcome once. Any error while reading or parsing the stored code is only
    // printed.
    try {
      if (app.hasData("WXPayCode")) {
        int WXPayCode = Integer.valueOf(app.getData("WXPayCode").toString());
        // A stored 1 means there is nothing new to show. The code is reset to 1 below, so a later
        // onResume does not toast the same result again.
        if (1 != WXPayCode) {
          switch (WXPayCode) {
            // 0 is success, and -1 and -2 both show a failure. Other values show no toast but are
            // still reset.
            case 0:
              app.shortToast("付款成功");
              break;
            case -1:
              app.shortToast("付款失败");
              break;
            case -2:
              app.shortToast("付款失败");
              break;
            default:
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
   * 验证数据是否符合要求
   *
   * @return 是否已选择支付方式
   */
  private boolean checkData() {

    boolean result = true;

    // 验证支付方式
    if (mCBzhifubao.isChecked()) {
      pay_method = 1;
    } else if (mCBweixin.isChecked()) {
      pay_method = 2;
    } else {
      Toast.makeText(HenshanEnsureOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
      result = false;
    }
    return result;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A WeChat payment's answer is kept while this screen is behind WeChat's.
    wxPayResult();
  }
}
