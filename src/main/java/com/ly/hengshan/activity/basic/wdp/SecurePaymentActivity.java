/*
 * Shows a guide-booking order taken from the launching intent and lets the user pay for it with
 * Alipay or WeChat. Tapping submit runs orderPay. That checks a payment box is ticked and posts
 * the order number and pay type to the server. mHandler receives the reply and starts the chosen
 * payment using fields that init parsed. payHandler handles the Alipay outcome and wxPayResult
 * reads a shared "WXPayCode" app value for the WeChat outcome; both close two earlier booking
 * screens through their static instance fields. payType is shared by the row listeners,
 * changePayType and mHandler.
 */
package com.ly.hengshan.activity.basic.wdp;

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

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicHomeAppCompatActivity;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.pay.Pay;
import com.ly.hengshan.pay.alipay.Alipay;
import com.ly.hengshan.pay.alipay.Result;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.view.SmoothCheckBox;
import com.ly.hengshan.wxapi.WXPayUtils;

import java.util.HashMap;
import java.util.Map;

public class SecurePaymentActivity extends BasicHomeAppCompatActivity implements
		View.OnClickListener {

	private TextView guideNumb, peopleNumView, orderNumbView, dateView,
			phoneView, contactsView, sumMoney, title;
	private Button submit;
	private String phone;
	private String content;
	private String contacts;
	private String chooseDate;
	/**
	 * Filled from the "order_num" and "real_total_amount" keys of orderInfo, and left null when
	 * that extra is absent; both the pay-type request and the Alipay order read them.
	 */
	private String orderNo;
	private String total_amount;
	private GuideInfoBean guidInfo;
	private String orderInfo;
	private LinearLayout mPayByZhifubao;// 支付宝支付
	private LinearLayout mPayByWeixin;// 微信支付
	private SmoothCheckBox mCBzhifubao, mCBweixin;
	/**
	 * 1 selects Alipay and 2 selects WeChat. changePayType resets it from the check boxes before
	 * sending, so the initial 1 alone never starts a payment.
	 */
	private int payType = 1;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securepayment);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Looks up views, so it must run after setContentView. The guidInfo extra must be present or
	 * the guide label line throws.
	 */
	protected void init() {

		intent = getIntent();
		orderInfo = intent.getStringExtra("orderInfo");
		guidInfo = getIntent().getParcelableExtra("guidInfo");
		phone = intent.getStringExtra("phone");
		chooseDate = getIntent().getStringExtra("date");
		contacts = intent.getStringExtra("contacts");
		content = intent.getStringExtra("content");

		guideNumb = (TextView) findViewById(R.id.guide_number);
		mPayByZhifubao = (LinearLayout) findViewById(R.id.pay_by_zhifubao);
		mPayByWeixin = (LinearLayout) findViewById(R.id.pay_by_weixin);
		mCBzhifubao = (SmoothCheckBox) findViewById(R.id.cb_pay_by_zhifubao);
		mCBweixin = (SmoothCheckBox) findViewById(R.id.cb_pay_by_weixin);
		peopleNumView = (TextView) findViewById(R.id.order_people_numb);
		dateView = (TextView) findViewById(R.id.order_date);
		phoneView = (TextView) findViewById(R.id.order_phone);
		contactsView = (TextView) findViewById(R.id.order_contacts);
		orderNumbView = (TextView) findViewById(R.id.order_numb);
		sumMoney = (TextView) findViewById(R.id.sum_money);
		title = (TextView) findViewById(R.id.hengshan_title);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		title.setText("安全支付");
		guideNumb.setText("【导游编号：" + guidInfo.getId() + "】"
				+ guidInfo.getReal_name());

		phoneView.setText(phone);
		contactsView.setText(contacts);
		peopleNumView.setText(content);
		// Without orderInfo the order number, amount and date stay blank.
		if (orderInfo != null) {
			JSONObject jsonObject = JSONObject.parseObject(orderInfo);
			orderNumbView.setText(jsonObject.get("order_num").toString());
			orderNo = jsonObject.getString("order_num");
			total_amount = jsonObject.getString("real_total_amount");
			sumMoney.setText(jsonObject.get("real_total_amount").toString());
			dateView.setText(chooseDate);
		}

		findViewById(R.id.title_back).setOnClickListener(this);

		// 单选框状态设置
		mCBzhifubao.setClickable(false);
		mCBweixin.setClickable(false);
		// 支付宝支付布局点击事件
		mPayByZhifubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row toggles its own box, so a second tap clears it even though payType
				// stays 1. The other box is unchecked, which keeps at most one method checked.
				boolean isChecked = !mCBzhifubao.isChecked();
				mCBzhifubao.setChecked(isChecked, true);
				payType = 1;
				// 如果已经选中了微信支付，则微信支付不选中
				if (mCBweixin.isChecked()) {
					mCBweixin.setChecked(false, true);
				}
			}
		});
		// 微信支付布局点击事件
		mPayByWeixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked1 = !mCBweixin.isChecked();
				mCBweixin.setChecked(isChecked1, true);
				payType = 2;
				// 如果已经选中了支付宝支付，则支付宝支付不选中
				if (mCBzhifubao.isChecked()) {
					mCBzhifubao.setChecked(false, true);
				}
			}
		});
	}

	/**
	 * 改变支付方式(向服务器发请求)
	 */
	private void changePayType(int paytype) {
		// The boxes decide the method, not the earlier field value. For example, tapping the
		// Alipay row twice leaves both boxes unchecked, so this shows the "choose a method" toast
		// and sends nothing.
		if (mCBzhifubao.isChecked()) {// 选中了支付宝支付
			payType = 1;
		} else {
			if (mCBweixin.isChecked()) {
				payType = 2;
			} else {
				app.shortToast("请选择支付方式");
				return;
			}
		}
		// The stored user JSON supplies user_id for the request.
		String value = app.getUserFromPref();
		UserInfoBean userInfoBean = JSONObject.parseObject(value,
				UserInfoBean.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userInfoBean.getUser_id());
		map.put("order_num", orderNo);
		// pay_type carries the argument, which is the value payType had when orderPay called this,
		// before the checks above reassign the field.
		map.put("pay_type", paytype);
		PostUtils.invoker(mHandler, "shop/order_new/payType", map, this);
	}

	/**
	 * 获取到支付类型后的回调
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			// Code 0 means the server accepted the pay type. Its "value" string is used only on
			// the WeChat path, where it is passed whole to WXPayUtils. The Alipay order instead
			// uses orderNo, the guide nickname as both text fields, and total_amount.
			if (code == 0) {
				String value = bundle.getString("value");
				if (payType == 1) { // 支付宝支付
					Pay mPay = new Alipay(3);
					mPay.init(getResources());
					mPay.setOrderInfo(orderNo, guidInfo.getNickname(),
							guidInfo.getNickname(), total_amount);
					mPay.pay(SecurePaymentActivity.this, payHandler);
				} else if (payType == 2) { // 微信支付
					WXPayUtils pay = new WXPayUtils(SecurePaymentActivity.this,
							value);
					pay.sendPayReq();
				}
			} else {
				// Non-zero codes are turned into an error message by the app object.
				app.toastError(code, bundle, SecurePaymentActivity.this);
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:/* 去支付 */
			orderPay();
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 去支付
	 */
	private void orderPay() {
		// Passes the current field, which is 1 unless a payment row was tapped.
		changePayType(payType);
	}

	// 支付宝支付完成后的回调
	Handler payHandler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			try {
				switch (msg.what) {
				case 1: {// 支付结果的返回消息

					// Message what 1 carries the raw result string that Result parses into
					// resultStatus.
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;
					// The order-refresh callback fires for every result, paid or not, when one is
					// registered.
					if (RefreshUtils.orderRefresh != null)
					{
						RefreshUtils.orderRefresh.onOrderRefresh();
					}

					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Only status "9000" opens the order list at tab 1 and closes this screen.
						// Other statuses just show a toast and leave the screen open, so the user
						// can try again.
						app.shortToast("付款成功");
						UIHelper.showMyOrderActivity(
								SecurePaymentActivity.this, 1);
						finish();
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							app.shortToast("支付结果确认中");
						} else if (TextUtils.equals(resultStatus, "6001")) {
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
				// Runs for every message. If either static instance is null, the exception is
				// caught and printed, and any finish after it is skipped.
				HenshanSelectDateMensActivity.henshanSelectDateMensActivity.finish();
				EditOrderActivity.editOrderActivity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	
	/**
	 * 微信支付结果
	 */
	private void wxPayResult() {
		try {
			// A value of 1 means no WeChat result is waiting. It is written back to 1 below, so
			// each result is handled once.
			if (app.hasData("WXPayCode")) {
				int WXPayCode = Integer.valueOf(app.getData(
						"WXPayCode").toString());
				// Code 0 sets itemTag to 1, runs the delete-refresh callback and shows success. -1
				// and -2 show failure and keep itemTag at 0. Any other code shows no toast but
				// still navigates.
				if (1 != WXPayCode) {
					Intent intent = new Intent();
					int itemTag = 0;
					switch (WXPayCode) {
					case 0:
						itemTag = 1;
						RefreshUtils.IOrderDeleteCallBack
								.refreshAfterDelete();
						app.shortToast("付款成功");
						break;
					case -1:
						app.shortToast("付款失败");
						break;
					case -2:
						app.shortToast("付款失败");
						break;
					}
					HenshanSelectDateMensActivity.henshanSelectDateMensActivity.finish();
					EditOrderActivity.editOrderActivity.finish();
					
					app.setData("WXPayCode", 1);
					intent.putExtra("itemTag", itemTag);
					intent.setClass(this, OrderMainActivity.class);
					// Opens OrderMainActivity with itemTag choosing its tab, then finishes. Any
					// exception, including a non-integer stored code, is only logged.
					startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
					finish();
				}
			}

		} catch (Exception e) {
			Log.e("tag", e.toString());
		}
	}

}
