/*
 * Shows a route order passed in through extras and pays for it in two steps. A submit click posts
 * the order number to shop/order_new/payType. Only when that answer's code is 0 does
 * payTypeHandler start the Alipay payment with the parsed order number, route name and amount, and
 * payHandler then reads the SDK's result status. The three fields set in init are shared by both
 * handlers, so they must be parsed before any click.
 */
package com.ly.hengshan.gzl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.pay.Pay;
import com.ly.hengshan.pay.alipay.Alipay;
import com.ly.hengshan.pay.alipay.Result;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a route order made by SubOrderActivity (the route, date, contact, number of travellers,
 * order number and amount) and pays it with Alipay (shop/order_new/payType, then the Alipay SDK).
 * A paid order goes back to SubOrderActivity as CREATE_ORDER_SUCCESS.
 */
public class ConfirmOrderActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Starts the screen for a result with CREATE_ORDER_CODE, so the caller sees
	 * CREATE_ORDER_SUCCESS only after a paid order. val must be JSON holding a row object, and
	 * order must be JSON with order_num and real_total_amount.
	 */
	public static void actionStart(Activity context, String val, String order, String gotoDate,
			String name, String phone, int count) {
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		intent.putExtra("val", val);
		intent.putExtra("order", order);
		intent.putExtra("gotoDate", gotoDate);
		intent.putExtra("name", name);
		intent.putExtra("phone", phone);
		intent.putExtra("count", count);
		context.startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
	}

	/**
	 * Filled from the extras in init and reused by both the payType request and the Alipay order
	 * info.
	 */
	private String orderNum;
	private String amount;
	private String routeName;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securepayment);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.hengshan_title)).setText("确认订单");
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.pay_by_weixin).setVisibility(View.GONE);
		try {
			// t_name is read with optString, so a missing name becomes an empty string. A missing
			// extra, row, order_num or real_total_amount throws instead and closes the screen.
			routeName = new JSONObject(getIntent().getStringExtra("val")).getJSONObject("row").optString("t_name");
			JSONObject order = new JSONObject(getIntent().getStringExtra("order"));
			orderNum = order.getString("order_num");
			amount = order.getString("real_total_amount");
		} catch (Exception e) {
			app.shortToast("订单信息有误");
			finish();
			// Returning here stops the views from being filled with unparsed values once finish
			// has been requested.
			return;
		}
		((TextView) findViewById(R.id.guide_number)).setText(routeName);
		((TextView) findViewById(R.id.order_date)).setText(getIntent().getStringExtra("gotoDate"));
		((TextView) findViewById(R.id.order_contacts)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.order_phone)).setText(getIntent().getStringExtra("phone"));
		((TextView) findViewById(R.id.order_people_numb)).setText(getIntent().getIntExtra("count", 0) + "人");
		((TextView) findViewById(R.id.order_numb)).setText(orderNum);
		((TextView) findViewById(R.id.sum_money)).setText(amount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.submit:
			// The user id comes from the app and the pay type is fixed at 1; the server's answer
			// is delivered to payTypeHandler.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", app.userid);
			map.put("order_num", orderNum);
			map.put("pay_type", 1);
			PostUtils.invoker(payTypeHandler, "shop/order_new/payType", map, this);
			break;
		}
	}

	private Handler payTypeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any code other than 0 stops here with a toast, so the Alipay SDK never opens for a
			// non-zero answer.
			if (msg.getData().getInt("code") != 0) {
				app.shortToast("支付失败");
				return;
			}
			// setOrderInfo receives orderNum, routeName twice and amount, all as parsed in init;
			// pay then reports back on payHandler.
			Pay pay = new Alipay(3);
			pay.init(getResources());
			pay.setOrderInfo(orderNum, routeName, routeName, amount);
			pay.pay(ConfirmOrderActivity.this, payHandler);
		}
	};

	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what are ignored, so only the SDK's payment result is
			// handled here.
			if (msg.what != Alipay.SDK_PAY_FLAG) {
				return;
			}
			String status = new Result((String) msg.obj).resultStatus;
			// "9000" is the only status that sets a result and closes the screen. "6001" and every
			// other status just show a toast and leave the screen open, so submit can be tried
			// again.
			if (TextUtils.equals(status, "9000")) {
				app.shortToast("付款成功");
				// The order number is returned with CREATE_ORDER_SUCCESS so the caller knows which
				// order was paid.
				setResult(StaticCode.CREATE_ORDER_SUCCESS, new Intent().putExtra("order_num", orderNum));
				finish();
			} else if (TextUtils.equals(status, "6001")) {
				app.shortToast("用户取消");
			} else {
				app.shortToast("付款失败");
			}
		}
	};
}
