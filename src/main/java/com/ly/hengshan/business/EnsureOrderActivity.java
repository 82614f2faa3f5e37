/*
 * Order-confirmation screen: it takes product JSON handed over by actionStart, shows the store,
 * items and total, collects delivery, date, pickup-point, coupon and payment choices, then posts
 * the order and passes the returned order to Alipay or WeChat payment. init parses the JSON, and
 * fillView and setAmount decide which rows are shown, based on proTag (1 for a TravelRoute, 2 and
 * 3 for shop products) and on the product class id. Server answers arrive on five Handlers:
 * mHandler for carriers, getHandler for the default address, handler for pickup points,
 * saveOrderHandler for the created order and payHandler for the Alipay result. mAmount is the
 * shared running total, with mExpressPrice included; carrier choice, the public setAmount, the
 * coupon result and the order all read it. Baidu location fixes reload the pickup points, and a
 * WeChat result comes back through app-wide data that onResume reads.
 */
package com.ly.hengshan.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.DbUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.AddressListActivity;
import com.ly.hengshan.activity.CouponActivity;
import com.ly.hengshan.activity.DateTimePickDialogUtil;
import com.ly.hengshan.activity.GetStoreAddressActivity;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.AddressInfoBean;
import com.ly.hengshan.bean.BusinessBean;
import com.ly.hengshan.bean.ExpressBean;
import com.ly.hengshan.bean.ProductBean;
import com.ly.hengshan.bean.StoreAddressBean;
import com.ly.hengshan.bean.TravelRoute;
import com.ly.hengshan.pay.Pay;
import com.ly.hengshan.pay.alipay.Alipay;
import com.ly.hengshan.pay.alipay.Result;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.utils.ZipTool;
import com.ly.hengshan.view.SmoothCheckBox;
import com.ly.hengshan.wxapi.WXPayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements BDLocationListener so location fixes reach onReceiveLocation, and the address-added
 * callback so successAdd can reload the default address.
 */
public class EnsureOrderActivity extends BaseAppCompatActivity implements View.OnClickListener,ICallBack.ICallbackAddDreAddress,
BDLocationListener{
	/**
	 * Values compared with a product's product_class_id: TICKET turns the date row into a travel
	 * date and shows the pickup-point row, HOTEL and MINGSU turn it into a check-in date, and
	 * other classes get a carrier choice instead.
	 */
	private static final int SPECIALITY = 4;
	private static final int XIANGPU = 5;
	private static final int MINGSU= 6;
	private static final int HOTEL = 7;
	private static final int RESTAYRANT = 8;
	private static final int TICKET = 9;
	private static final int ENTERTAINMENT = 10;
	private static final int SHENGHUOTONG = 11;
	
	private TextView tv_address;
	private TextView tvPs, tvPsInfo,tvHolder, title;
	private Button tv_ensure;
	private ListView listview;
	private EnsureOrderListAdapter adapter;
	private LinearLayout layout_address,mPayByZhifubao,mPayByWeixin;
	private LinearLayout layoutHolder;
	private LinearLayout layoutPs;
	private TextView tv_title, tv_express, tv_status, tv_amount, tv_orderName, tv_orderMobile,
			tv_orderAddress;

	private BusinessBean business;
	private TravelRoute route;
	private ProductBean product;
	private SmoothCheckBox mCBzhifubao,mCBweixin;
	/**
	 * mAmount is the displayed total and already contains mExpressPrice, so code that changes the
	 * carrier subtracts the old mExpressPrice before adding the new one.
	 */
	private double mAmount = 0,mExpressPrice = 0;
	/**
	 * count is sent as qty; proTag picks the route branch (1) or the shop-product branch (2 and 3)
	 * in every switch.
	 */
	private int count = 1, proTag;
	private String addressId;
	/**
	 * mIsNeedShip means the order needs delivery, so carrier and address are sent; mIsNeedAdress
	 * means a delivery address is still lacking and blocks saveOrder; mIsSelectShip means a
	 * carrier is chosen or none is needed.
	 */
	private boolean mIsNeedShip,mIsNeedAdress,mIsSelectShip;
	private DbUtils db;
	private org.json.JSONObject holderJson;
	/**
	 * Set from product_list in fillView; when there are several products, the last entry's id,
	 * title and class are the ones kept.
	 */
	private String mProductId,mProductTitle;
	private int mProductClassId;
	private TextView mTvCouponMoney;
	/**
	 * mCouponId stays null until a coupon is picked and is sent only when not empty; mShipId and
	 * mShipName come from the carrier dialog.
	 */
	private String mCouponId,mShipId,mShipName;
	//定位
	private double mLatitude;
	/**
	 * Overwritten by each location fix and sent with the pickup-point query.
	 */
	private double mLongitude;
	private LocationClient mLocationClient;
	private LinearLayout mlayoutCoupon;
	/**
	 * 启动该页面
	 */
	public static void actionStart(Context context, int proTag, String productInfo) {
		// The context must be an Activity because of the cast below; when an order finishes here,
		// the caller gets CREATE_ORDER_SUCCESS in its own onActivityResult.
		Log.e("productInfo",productInfo);
		Intent intent = new Intent();
		intent.putExtra("proTag", proTag);
		intent.putExtra("productInfo", productInfo);
		intent.setClass(context, EnsureOrderActivity.class);
		((Activity) context).startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
	}

	/**
	 * 1 selects Alipay and 2 WeChat; saveOrder sets it from the checkboxes and saveOrderHandler
	 * reads it once the order exists.
	 */
	private int pay_method = 1;
	/**
	 * Epoch-millisecond bounds for the date picker, filled in by setAmount.
	 */
	private long useEndDate, useStartDate;

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_ensureorder;
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		TextView title = (TextView) findViewById(R.id.title);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		title.setText("确认订单");
	}
	
	@Override
	protected void initData() {
		//注册定位监听
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
	}

	@Override
	protected void initView() {
		init();
	}

	protected void init() {
		// When the extra is absent, proTag is 0 and falls to the default branches, so no store or
		// product is read.
		proTag = getIntent().getIntExtra("proTag", 0);
		// Local database in the app's DB folder; saveOrder stores the business and the route or
		// product in it before posting the order.
		db = DbUtils.create(this, ZipTool.getPath(this, "DB") + "/", "LYSS.db");
		db.configAllowTransaction(true);
		db.configDebug(true);
		findView();
		// Without product data only the views are bound, and business and adapter stay null.
		if (TextUtils.isEmpty(getIntent().getStringExtra("productInfo")))
			return;
		try {
			String val = getIntent().getStringExtra("productInfo");
			// Both product kinds are read from the top-level row object.
			org.json.JSONObject row = new org.json.JSONObject(val).getJSONObject("row");
			business = new BusinessBean();
			switch (proTag) {
			case 1:
				// Used in saveOrder, where toRoute is called on it for the chosen list row.
				route = new TravelRoute();
				business.setStore_name(row.getString("a_name"));
				business.setStore_id(row.getString("a_id"));
				break;
			case 2:
			case 3:
				business.setStore_name(row.getString("store_name"));
				business.setStore_id(row.getString("store_id"));
				break;
			default:
				break;
			}
			fillView(row);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 初始化视图
	private void findView() {
		tvHolder = (TextView) findViewById(R.id.tvHolder);
		tv_address = (TextView) findViewById(R.id.tv_address);
		layout_address = (LinearLayout) findViewById(R.id.layout_address);
		layout_address.setOnClickListener(this);
		tv_orderName = (TextView) findViewById(R.id.orderName);
		tv_orderMobile = (TextView) findViewById(R.id.orderMobile);
		tv_orderAddress = (TextView) findViewById(R.id.orderAddress);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_express = (TextView) findViewById(R.id.tv_ps_cost);
		tv_ensure = (Button) findViewById(R.id.tv_ensure);
		tv_ensure.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_business_name);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.listview);
		layoutPs = (LinearLayout) findViewById(R.id.layout_ps);
		layoutPs.setOnClickListener(this);
		layoutHolder = (LinearLayout) findViewById(R.id.layoutHolder);
		layoutHolder.setOnClickListener(this);
		tvPs = (TextView) findViewById(R.id.tv_ps);
		tvPsInfo = (TextView) findViewById(R.id.tv_ps_info);
		
		mPayByZhifubao = (LinearLayout) findViewById(R.id.pay_by_zhifubao);
		mPayByWeixin = (LinearLayout) findViewById(R.id.pay_by_weixin);
		mCBzhifubao = (SmoothCheckBox) findViewById(R.id.cb_pay_by_zhifubao);
		mCBweixin = (SmoothCheckBox) findViewById(R.id.cb_pay_by_weixin);
		// The checkboxes ignore direct taps, so only the row listeners below change them.
		mCBzhifubao.setClickable(false);
		mCBweixin.setClickable(false);
		// The two pay rows act as radio buttons: a tap toggles that box and clears the other, so
		// at most one is checked; both can end up unchecked, and saveOrder then refuses to
		// continue.
		mPayByZhifubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		mlayoutCoupon = (LinearLayout) findViewById(R.id.layout_coupon);
		mlayoutCoupon.setOnClickListener(this);
		mTvCouponMoney = (TextView) findViewById(R.id.coupon_money);
		
	}

	private void fillView(org.json.JSONObject row) {
		org.json.JSONArray array = null;
		try {
			switch (proTag) {
			case 1:
				tv_title.setText(row.getString("a_name"));
				// A route is wrapped as a one-item array so the adapter and setAmount handle both
				// kinds the same way.
				array = new org.json.JSONArray();
				array.put(row);
				setAmount(array);
				break;
			case 2:
			case 3:
				tv_title.setText(row.getString("store_name"));
				array = row.getJSONArray("product_list");
				// Each pass overwrites the product fields, so after the loop they hold the last
				// product's values.
				for(int i = 0; i < array.length(); i++) {
					org.json.JSONObject jsonObject = array.getJSONObject(i);
					mProductClassId = Integer.parseInt(jsonObject.getString("product_class_id"));
					mProductTitle = jsonObject.getString("title");
					mProductId = jsonObject.getString("id");
				}
				setAmount(array);
				break;
			default:
				break;
			}
			// array stays null for any proTag other than 1, 2 or 3.
			adapter = new EnsureOrderListAdapter(this, array, null, proTag, tv_amount);
			listview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		switch(proTag){
		case 2:
		case 3:
			// The date row is labelled by class: travel date for TICKET, check-in date for HOTEL
			// and MINGSU, and carrier for the rest.
			if(mProductClassId == TICKET)
				tvPs.setText("出行日期");
			else if(mProductClassId == HOTEL || mProductClassId == MINGSU)
				tvPs.setText("入住日期");
			else
				tvPs.setText("配送方式");
			// Ticket products show the pickup-point row and hide the coupon row.
			if(mProductClassId == TICKET){
				layoutHolder.setVisibility(View.VISIBLE);
				tv_address.setText("取票地址");
				mlayoutCoupon.setVisibility(View.GONE);
			}else
				layoutHolder.setVisibility(View.GONE);
			break;
		case 1:
			tvPs.setText("出行日期");
			layoutHolder.setVisibility(View.GONE);
			break;
		}
		// saveOrder treats this placeholder as meaning no date was chosen.
		tvPsInfo.setText("请选择");
		
	}

	/**
	 * The answer goes to handler, which replaces mDatalist, the list the pickup-point screen opens
	 * with.
	 */
	private void getAddress() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("product_class_id", mProductClassId);
		params.put("longitude", mLongitude);
		params.put("latitude", mLatitude);
		PostUtils.invoker(handler, "shop/product/queryAddress", params ,this);
	}

	/**
	 * Builds the starting total row by row: for routes each row adds 1, and for products each adds
	 * price plus the current mExpressPrice, which is 0 before a carrier is chosen. Example:
	 * products at 30 and 20 with no carrier give 50.0. need_ship also decides whether the carrier
	 * and address rows are needed.
	 */
	private void setAmount(org.json.JSONArray array) {
		try {
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject json = array.getJSONObject(i);
				double price = 0;
				switch (proTag) {
				case 1:
					mAmount = mAmount + 1;
					mExpressPrice = 0;
					break;
				case 2:
				case 3:
					price = Double.valueOf(json.getString("price"));
					mAmount = mAmount + price * 1 + mExpressPrice;
					// need_ship 0 means no delivery: no carrier or address is required, and the
					// date row stays only for the TICKET, HOTEL and MINGSU classes.
					if (Integer.parseInt(json.getString("need_ship")) == 0) {
						tv_express.setVisibility(View.INVISIBLE);
						if (mProductClassId != TICKET && mProductClassId != HOTEL && mProductClassId != MINGSU)
							layoutPs.setVisibility(View.GONE);
						else
							layoutPs.setVisibility(View.VISIBLE);
						layout_address.setVisibility(View.GONE);
						mIsSelectShip = true;
					}else {
						// Delivery is needed, so both flags block saveOrder until an address and a
						// carrier are set; the default address is requested and arrives in
						// getHandler.
						mIsNeedShip = true;
						mIsNeedAdress = true;
						RefreshUtils.setiCallbackAddDreAddress(this);
						AppApi.getAddressDef(mBaseApp.userid, getHandler, 0);
						tv_express.setText("(含运费￥" + mExpressPrice + ")");
					}
					
					break;
				default:
					break;
				}
			}
			tv_amount.setText(String.valueOf(mAmount));
			// The picker is limited to dates from now up to 60 days later (5184000000 ms = 60 ×
			// 86400000).
			useEndDate = System.currentTimeMillis()+5184000000l;
			useStartDate = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the total using a new quantity and product amount and keeps the current carrier
	 * price. Example: amount 90 with express 10 gives 100.0.
	 */
	public void setAmount(int count, double amount) {
		this.count = count;
		mAmount = amount+mExpressPrice;
		tv_amount.setText(String.valueOf(mAmount));
	}

	/**
	 * Clearing mIsNeedAdress lets saveOrder past its address check.
	 */
	private void initAddressData(AddressInfoBean addressInfoBean) {
		addressId = addressInfoBean.getId();
		tv_orderName.setText(addressInfoBean.getNickname());
		tv_orderMobile.setText(addressInfoBean.getPhone());
		tv_orderAddress.setText(addressInfoBean.getAddress_txt());
		mIsNeedAdress = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ensure://立即下单
			saveOrder();
			break;
		case R.id.layout_address://选择收货地址
			// The chosen address comes back under SELECT_ADDRESS_CODE and is applied in
			// onActivityResult.
			Intent intent = new Intent();
			intent.putExtra("addressTag", 1);
			intent.setClass(this, AddressListActivity.class);
			startActivityForResult(intent, StaticCode.SELECT_ADDRESS_CODE);
			break;
		case R.id.layout_coupon://选择优惠券
			 Intent intentCoupon = new Intent();
			 intentCoupon.setClass(this, CouponActivity.class);
			 Bundle bundle = new Bundle();
			 // The coupon screen receives the class id and the current mAmount as strings; its
			 // choice comes back under SELECT_COUPON_CODE.
			 bundle.putInt(StaticCode.START_COUNPON_TAG, StaticCode.START_DETAIL_COUPON);
			 bundle.putString("product_class_id", String.valueOf(mProductClassId));
			 bundle.putString("order_total_amount", String.valueOf(mAmount));
			 intentCoupon.putExtra("search_coupon_key", bundle);
			 startActivityForResult(intentCoupon, StaticCode.SELECT_COUPON_CODE);
			break;
		case R.id.layout_ps:
			switch (proTag) {
			case 1:
				selectTickData();
				break;
			case 3:
			case 2:
					// Date-based classes open the date picker; other classes load the carrier list
					// into mHandler.
					if(mProductClassId != TICKET && mProductClassId != HOTEL && mProductClassId != MINGSU)
						selectPsMode();
					else
						selectTickData();
				break;
			default:
				break;
			}
			break;
		case R.id.layoutHolder:
			// mDatalist starts as an empty list and is replaced only when a pickup-point query
			// succeeds.
			if(mDatalist != null)
			GetStoreAddressActivity.actionStart(this, mDatalist);
			break;
		case R.id.back_arrow:
			finish();
			break;
		}
	}

	private void selectPsMode() {
		// Requests the carriers for mProductId; mHandler shows them.
		AppApi.geteExpressArray(mProductId, mHandler, 0);
	}

	/**
	 * Shows the carriers in a dialog, and choosing one swaps its price into the total. Example:
	 * mAmount 58 with old express 8 gives a product cost of 50; a carrier at 12 then makes mAmount
	 * 62 and mExpressPrice 12.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle;
			bundle = msg.getData();
			int code  = bundle.getInt("code");
			if(code == 0){
				String value = bundle.getString("value");
				JSONObject jsonObject = JSONObject.parseObject(value);
				JSONArray jData = jsonObject.getJSONArray("data");
				// 快递公司
				final List<ExpressBean> list = new ArrayList<ExpressBean>(JSONArray.parseArray(jData.toString(),ExpressBean.class));
				String[] expressName = new String[list.size()];
				for (int i=0; i<list.size(); i++) {
					expressName[i] = list.get(i).getShip_name();
				}
				AlertDialog.Builder dialog = new AlertDialog.Builder(EnsureOrderActivity.this);
				dialog.setItems(expressName, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExpressBean expressBean = list.get(which);
						mShipId = expressBean.getId();
						mShipName = expressBean.getShip_name();
						Double productCost = mAmount - mExpressPrice;
						mExpressPrice = 0;
						Double expressCost = Double.parseDouble(list.get(which).getPrice());
						tvPsInfo.setText(list.get(which).getShip_name());
						tv_express.setText("(含运费￥" + expressCost + ")");
						productCost = productCost + expressCost;
						tv_amount.setText(String.valueOf(productCost));
						mAmount = productCost;
						mExpressPrice = expressCost;
						mIsSelectShip = true;
					}
				});
				dialog.show();
			}else{
				// A failed carrier query only shows the error; the carrier stays unchosen.
				mBaseApp.toastError(code, bundle, EnsureOrderActivity.this);
			}
		}
	};
	
	private void selectTickData() {
		// The picker writes the chosen date as text into tvPsInfo, and saveOrder reads that text
		// back.
		DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(this, null);
		dataTimeUtil.dateTimePicKDialog(tvPsInfo, useStartDate, useEndDate).show();
	}
	
	/**
	 * Validates the choices for the product kind, stores the business and item locally, then posts
	 * the order. Each failed check shows a toast and returns before anything is stored or sent.
	 */
	private void saveOrder() {
		try {
			String departure_date = "";
			// The last adapter row is the one that gets stored.
			int position = adapter.getCount() - 1;
			switch (proTag) {
			case 1:
				departure_date = tvPsInfo.getText().toString();
				if (departure_date.equals("") || departure_date.equals("请选择")) {
					mBaseApp.shortToast("请选择出行日期"); return;
				}
				TravelRoute travelRoute = route.toRoute((org.json.JSONObject)adapter.getItem(position));
				// The business is saved first and then linked from the route record before that
				// record is saved.
				db.saveBindingId(business);
				travelRoute.b_id = business;
				db.saveBindingId(travelRoute); break;
			case 2:
			case 3:
				if(mIsNeedAdress){
					mBaseApp.shortToast("请选择收货地址");
					return;
				}
				if(!mIsSelectShip){
					mBaseApp.shortToast("请选择配送方式");
					return;
				}
				if(mProductClassId == TICKET || mProductClassId == HOTEL|| mProductClassId == MINGSU){
					departure_date = tvPsInfo.getText().toString();
					if (departure_date.equals("") || departure_date.equals("请选择")) {
						mBaseApp.shortToast("请选择出行日期"); return;
					}
					// Today is rebuilt as year-month-day text and parsed with the same pattern as
					// the chosen date, which drops the time of day; choosing today therefore
					// passes, and only earlier dates give a negative compare result.
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					String choosedate = departure_date;
					String nowdate = c2.get(c2.YEAR) + "-" + ((c2.get(c2.MONTH)) + 1) + "-"
										+ c2.get(c2.DAY_OF_MONTH);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					try {
						c1.setTime(df.parse(choosedate));
						c2.setTime(df.parse(nowdate));
					} catch (ParseException e) {
						System.err.println("格式不正确");
					}
					int result = c1.compareTo(c2);
					if (result < 0) {
						mBaseApp.shortToast("请重新选择日期"); return;
					}
				}
				if(mProductClassId == TICKET){
					// Ticket orders also need a pickup point chosen from the store list.
					if(tvHolder.getText().equals("") || tvHolder.getText().equals("请选择")){
						mBaseApp.shortToast("请选择取票地址"); return;
					}
				}
				// The row is converted to a product, the business is saved and then bound to the
				// product, and the product id sent to the server comes from this stored product.
				product = ProductBean.jsonToProduct((org.json.JSONObject)adapter.getItem(position));
				db.saveBindingId(business);
				mProductId = product.pid;
				product.business = business;
				product.count = count;
				db.saveBindingId(product);
				break;
			default:
				break;
			}
			// pay_method is fixed here, before the request, because saveOrderHandler branches on
			// it later.
			if (mCBzhifubao.isChecked()) {
				pay_method = 1;
			} else if(mCBweixin.isChecked()){
				pay_method = 2;
			}
			else
			{
				mBaseApp.shortToast("请选择支付方式");
				return;
			}
			// 添加订单
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("qty", count);
			params.put("product_class", proTag);
			params.put("pay_type", pay_method);
			String url = "";
			switch (proTag) {
			case 1:
				params.put("departure_date", departure_date);
				// Route orders send a fixed price of 1, matching the 1 per row that setAmount
				// counts.
				params.put("product_id", route.route_id);
				params.put("price", 1);
				url = "shop/order/createOrder";
				break;
			case 3:
			case 2:
				if(mProductClassId == TICKET){
					params.put("departure_date", departure_date);
				}else if(mProductClassId == HOTEL || mProductClassId == MINGSU){
					params.put("appoint_date", departure_date);
				}
				// Carrier and delivery address are sent only for products that need shipping.
				if(mIsNeedShip){
					params.put("ship_id", mShipId);
					params.put("ship_name", mShipName);
					params.put("address_id", addressId);
				}
				params.put("phone_type", 2);
				params.put("park_id", SwitchAppTool.PARK_ID);
				params.put("product_id",mProductId);
				params.put("product_class_id", mProductClassId);
				// address and address_id start as empty strings and are set only by the
				// pickup-point result; when present, address_id overwrites the delivery address_id
				// put above, since both use the same map key.
				if(!address.equals("") && !address_id.equals("")){
					params.put("address", address);
					params.put("address_id", address_id);
				}
				if(!TextUtils.isEmpty(mCouponId)){
					params.put("coupon_user_id", mCouponId);
				}
				url = "shop/order_new/createOrder";
				break;
			default:
				break;
			}
			// The button stays disabled until saveOrderHandler runs, so a second tap cannot send
			// another order while one is pending.
			tv_ensure.setClickable(false);
			PostUtils.invoker(saveOrderHandler, url, params, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chosen delivery address replaces the shown one and clears mIsNeedAdress.
		if(requestCode == StaticCode.SELECT_ADDRESS_CODE && resultCode == StaticCode.SELECT_ADDRESS_SUCCESS){
			initAddressData((AddressInfoBean)data.getParcelableExtra(AddressInfoBean.ADDRESS_INFO_BEAN));
		}
		// A chosen pickup point fills address and address_id, which saveOrder sends.
		if(requestCode == StaticCode.GET_STORE_ADDRESS && resultCode == StaticCode.GET_STORE_ADDRESS_SUCCESS){
			bean =  (StoreAddressBean)data.getParcelableExtra("StoreAddressBean");
			address_id = bean.getId();
			address = bean.getAddress();
			tvHolder.setText(bean.getAddress());
		}
		// After a WeChat payment, OrderMainActivity is started with CREATE_ORDER_CODE; its success
		// result is passed on to this screen's caller and the screen closes.
		if(requestCode == StaticCode.CREATE_ORDER_CODE && resultCode == StaticCode.CREATE_ORDER_SUCCESS){
			setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
			finish();
		}
		if(requestCode == StaticCode.SELECT_TICKET_HOLDER_CODE && resultCode ==StaticCode.SELECT_TICKET_HOLDER_SUCCESS){
			try {
				// Holder results arrive as a JSON string, and its nickname is shown in the holder
				// row.
				holderJson = new org.json.JSONObject(data.getStringExtra("json"));
				tvHolder.setText(holderJson.getString("nickname"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(requestCode == StaticCode.SELECT_COUPON_CODE && resultCode ==StaticCode.SELECT_COUPON_SUCCESS){
			String couponMoney = data.getExtras().getString("coupon_money");
			// The literal string "null" from the coupon screen means no coupon was chosen.
			// mCouponId is cleared.
			if(TextUtils.equals(couponMoney, "null")){
				mCouponId = null;
				tv_amount.setText(String.valueOf(mAmount));
				mTvCouponMoney.setText(getResources().getString(R.string.no_use));
			}else {
				mCouponId = data.getExtras().getString("coupon_id");
				double couponPrice = Double.parseDouble(couponMoney);
				double oldPrice = mAmount;
				// Example: baseline 100.0 and coupon 20 show 80.0. Each coupon starts again from
				// mAmount, so picking another one does not stack.
				double price = oldPrice - couponPrice;
				tv_amount.setText(String.valueOf(price));
				mTvCouponMoney.setText(couponMoney);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Location updates run only while the screen is in the foreground.
		mLocationClient.start();
		// A WeChat payment's answer is kept while this screen is behind WeChat's.
		wxPayResult();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mLocationClient.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// Every fix, repeats included, posts a new pickup-point query.
		mLatitude = bdLocation.getLatitude();
		mLongitude = bdLocation.getLongitude();
		getAddress();
	}

	/**
	 * Re-enables the order button on any answer. On code 0 it starts payment for order_num at
	 * real_total_amount, using the method fixed in saveOrder: the Alipay result arrives in
	 * payHandler, while for WeChat the order number and raw answer are stored app-wide and the
	 * result is read back in wxPayResult.
	 */
	Handler saveOrderHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tv_ensure.setClickable(true);
			try {
				Bundle data = msg.getData();
				int code = data.getInt("code");
				String val = data.getString("value");
				org.json.JSONObject json = new org.json.JSONObject(val);
				if (code == 0) {

					String orderNo = json.getString("order_num");
					Double total_amount = Double.parseDouble(json.getString("real_total_amount"));
					
					if (pay_method == 1) {
						Log.e("proTag", proTag+"");
						Pay pay = new Alipay(3);
						pay.init(getResources());
						pay.setOrderInfo(orderNo, mProductTitle, mProductTitle, String.valueOf(total_amount)); // 构造订单信息
						pay.pay(EnsureOrderActivity.this, payHandler);
					}else if(pay_method == 2){
						mBaseApp.setData("WXOrderNo", orderNo);
						mBaseApp.setData("WXOrderData", val);
						WXPayUtils wxPay = new WXPayUtils(EnsureOrderActivity.this,val);
						wxPay.sendPayReq();
					}
				} else {
					mBaseApp.toastError(code, data, EnsureOrderActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Only messages with what equal to 1 are handled. Order lists are told to refresh for every
	 * result; only status 9000 opens the order list and closes this screen, and any other status
	 * only shows a toast.
	 */
	Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				Intent intent = new Intent();
				switch (msg.what) {
				case 1:
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;
					if (RefreshUtils.orderRefresh != null) {
						RefreshUtils.orderRefresh.onOrderRefresh();
					}
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						mBaseApp.shortToast("付款成功");
						UIHelper.showMyOrderActivity(EnsureOrderActivity.this, 1);
						finish();
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							mBaseApp.shortToast("支付结果确认中");
						} else {
							if (TextUtils.equals(resultStatus, "6001")) {
								mBaseApp.shortToast("用户取消");
							} else {
								mBaseApp.shortToast("付款失败");
							}
						}
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Answer to the default-address request. On success, while an address is still needed, the
	 * first entry of rows becomes the address; on failure, an order that needs delivery sends the
	 * user to the address list.
	 */
	Handler getHandler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int code = data.getInt("code");
			if(code == 0){
				String val = data.getString("value");
				if(mIsNeedAdress){
					AddressInfoBean addressInfoBean = JSONObject.parseObject(JSON.parseObject(val).getJSONArray("rows").getJSONObject(0).toJSONString(),AddressInfoBean.class);
					initAddressData(addressInfoBean);
				}
			}else{
				if(mIsNeedShip){
					mBaseApp.shortToast("请选择收货地址");
					Intent intent = new Intent();
					intent.putExtra("addressTag", 1);
					intent.setClass(EnsureOrderActivity.this, AddressListActivity.class);
					startActivityForResult(intent, StaticCode.SELECT_ADDRESS_CODE);
				}
			}
		}
	};

	/**
	 * 微信支付结果
	 */
	private void wxPayResult(){
		// WXPayCode is app-wide data, and 1 is treated here as no pending result. After handling
		// it is written back as 1, so each result is shown only once. Code 0 opens the order
		// screen with itemTag 1, while -1, -2 and other codes open it with itemTag 0.
		try {
			if(mBaseApp.hasData("WXPayCode")){
				int WXPayCode = Integer.valueOf(mBaseApp.getData("WXPayCode").toString());
				if(1 != WXPayCode){
					Intent intent  = new Intent();
				int itemTag = 0;
					switch (WXPayCode) {
						case 0:
							itemTag = 1;
							mBaseApp.shortToast("付款成功");
							break;
						case -1:
							mBaseApp.shortToast("付款失败");
							break;
						case -2:
							mBaseApp.shortToast("付款失败");
							break;

						default:
							break;
					}
					Log.e("tag", "支付返回值:" + mBaseApp.getData("WXPayCode").toString());
					mBaseApp.setData("WXPayCode", 1);
					intent.putExtra("itemTag", itemTag);
					intent.setClass(EnsureOrderActivity.this, OrderMainActivity.class);
					startActivityForResult(intent,StaticCode.CREATE_ORDER_CODE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void successAdd() {
		mIsNeedAdress = true;
		AppApi.getAddressDef(mBaseApp.userid,getHandler, 0);
	}
	/**
	 * Pickup points for the current class and location; the pickup-point screen opens with this
	 * list.
	 */
	private List<StoreAddressBean> mDatalist= new ArrayList<StoreAddressBean>();
	private StoreAddressBean bean;
	/**
	 * Empty until a pickup point is chosen; saveOrder sends them only when both are non-empty.
	 */
	private String address="",address_id="";
	/**
	 * Answer to the pickup-point query; failures leave the previous list in place.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			if(code==0){
				String data = bundle.getString("value");
				JSONObject json = JSONObject.parseObject(data);
				String mdata  = json.getString("data");
				mDatalist = JSONArray.parseArray(mdata, StoreAddressBean.class);
			}
		}
	};
}
