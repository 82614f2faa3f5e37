/*
 * Shows an order confirmation screen for one product group passed as JSON in the "productInfo"
 * extra. The user picks an address, a delivery method or travel date, a coupon and a payment
 * method, and the screen then posts an order and starts Alipay or WeChat payment. Setup runs from
 * onCreate through init, findView, initData, fillView and setAmount; setAmount may request the
 * default address, whose reply arrives in getHandler. The confirm button runs saveOrder, which
 * sends its reply to saveOrderHandler; that handler starts Alipay (reported to payHandler) or
 * WeChat (reported through app data that wxPayResult reads on resume). The price fields mAmount,
 * mExpressPrice and mOldPrice and the flags mIsNeedAdress and mIsSelectShip are shared by all
 * these steps and decide what saveOrder accepts.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.bean.AddressInfoBean;
import com.ly.hengshan.bean.BusinessBean;
import com.ly.hengshan.bean.ExpressBean;
import com.ly.hengshan.bean.Order;
import com.ly.hengshan.bean.ProductBean;
import com.ly.hengshan.bean.TravelRoute;
import com.ly.hengshan.business.EnsureOrderListAdapter;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.pay.Pay;
import com.ly.hengshan.pay.alipay.Alipay;
import com.ly.hengshan.pay.alipay.Result;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.view.SmoothCheckBox;
import com.ly.hengshan.wxapi.WXPayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 
 * 描述:
 * <p>
 * 确认支付页面
 * </p>
 */
public class NewEnsureOrderActity extends BasicAppCompatActivity implements
        View.OnClickListener, ICallBack.ICallbackAddDreAddress {

    /**
     * Values compared with mProductClassId. TICKET, HOTEL and MINGSU turn the delivery row into a
     * date row and make saveOrder require and send a date.
     */
    private static final int SPECIALITY = 4;
    private static final int XIANGPU = 5;
    private static final int MINGSU = 6;
    private static final int HOTEL = 7;
    private static final int RESTAYRANT = 8;
    private static final int TICKET = 9;
    private static final int ENTERTAINMENT = 10;
    private static final int SHENGHUOTONG = 11;
    /**
     * True once an express option is chosen, or when a product has need_ship 0 and no product
     * needs shipping. saveOrder refuses to submit while it is false.
     */
    private boolean mIsSelectShip;
    /**
     * Set when any product has a non-zero need_ship. It adds ship and address fields to the
     * request and sends the user to the address list if the default-address lookup fails.
     */
    private boolean mIsNeedShip;

    private String mCouponId;
    private String mProductTitle;
    private int mProductClassId;
    private String mProductId;
    /**
     * Sum of product prices computed in setAmount. The express fee is kept separately in
     * mExpressPrice and is never added into this field.
     */
    private double mAmount = 0;
    private double mExpressPrice = 0;
    /**
     * Copy of mAmount taken in setAmount. The coupon result subtracts from it, so repeated coupon
     * picks never stack discounts.
     */
    private double mOldPrice;
    private EnsureOrderListAdapter adapter;
    private DbUtils db;
    private TextView title, tvPs,tvPsInfo;
    private TextView tv_orderName, tv_orderMobile, tv_orderAddress,
    tv_express;
    private TextView tv_amount;
    private Button tv_ensure;
    private TextView tv_title, tv_status;
    private LinearLayout layout_address, layoutPs;
    private ListView listview;
    /**
     * 双向选择支付
     * */
    private LinearLayout mPayByZhifubao,mPayByWeixin;
    private SmoothCheckBox mCBzhifubao,mCBweixin;
    
    private int proTag;
    private Order order;
    private BusinessBean business;
    private TravelRoute route;
    private ProductBean product;
    private String addressId;
    /**
     * Quantity sent as qty and multiplied by the price in order.amount.
     */
    private int count = 1;
    /**
     * Upper bound of the date picker, set in setAmount to 60 days after the start bound.
     */
    private long useEndDate;
    private long useStartDate;
    /**
     * True while a shipping product still has no address. initAddressData clears it, successAdd
     * sets it again before refetching, and saveOrder blocks while it is set.
     */
    private boolean mIsNeedAdress;
    private String mShipId;
    private String mShipName;
    private LinearLayout layoutHolder;
    private TextView tvHolder;
    private org.json.JSONObject holderJson;
    private LinearLayout mlayoutCoupon;
    private TextView mTvCouponMoney;

    /**
     * Receives the express options requested by selectPsMode and shows them as a pick list.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            final int code = bundle.getInt("code");
            if (code == 0) {
                String value = bundle.getString("value");
                JSONObject object = JSONObject.parseObject(value);
                JSONArray array = object.getJSONArray("data");
                // The names array is filled in the same order as list, so the dialog's which index
                // maps straight back to the matching ExpressBean.
                final List<ExpressBean> list = new ArrayList<>(JSONArray.parseArray(array.toString(), ExpressBean.class));
                String[] expressName = new String[list.size()];
                for(int i=0;i<list.size();i++) {
                    expressName[i] = list.get(i).getShip_name();
                }
                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(NewEnsureOrderActity.this);
                dialog.setItems(expressName, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ExpressBean bean = list.get(which);
                        mShipId =bean.getId();
                        mShipName = bean.getShip_name();
                        // mExpressPrice is zeroed first so productCost equals mAmount. The new fee
                        // is then added rather than a previous fee being counted twice: with
                        // mAmount 50 and a fee of "8", the total shows 58.0 however often the user
                        // re-picks.
                        mExpressPrice = 0;
                        Double productCost = mAmount - mExpressPrice;
                        Double expressCost = Double.parseDouble(list.get(which).getPrice());
                        tvPsInfo.setText(list.get(which).getShip_name());
                        tv_express.setText(
                            "(含运费￥" + expressCost + ")");
                        productCost = productCost + expressCost;
                        tv_amount.setText(String.valueOf(productCost));
                        // Stored so the coupon calculation in onActivityResult can add the same
                        // fee back.
                        mExpressPrice = expressCost;
                        mIsSelectShip = true;
                    }
                });
                dialog.show();
                                
            } else {
                app.toastError(code, bundle,NewEnsureOrderActity.this);
            }
        };
    };
    
    /**
     * 获取收货地址的handler
     * */
    Handler getHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                
                String val = data.getString("value");
                // Only the first entry of "rows" is used, and only while an address is still
                // needed.
                if(mIsNeedAdress) {
                    AddressInfoBean addressInfoBean = JSONObject.parseObject(com.alibaba.fastjson.JSON.parseObject(val).getJSONArray("rows").getJSONObject(0).toJSONString(),AddressInfoBean.class);
                    initAddressData(addressInfoBean);
                }
                
            } else {
                // A non-zero code, such as a failed lookup, sends shipping orders to
                // AddressListActivity. The choice comes back through onActivityResult under
                // SELECT_ADDRESS_CODE.
                if(mIsNeedShip) {
                    app.shortToast("请选择收货地址");
                    Intent intent = new Intent();
                    intent.putExtra("addressTag", 1);
                    intent.setClass(
                            NewEnsureOrderActity.this,
                            AddressListActivity.class);
                    startActivityForResult(
                            intent, StaticCode.SELECT_ADDRESS_CODE);
                    
                }
            }
        }
    };
    /**
     * 
     * 描述:支付宝支付结果的handler
     * <p>
     * </p>
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only msg.what 1 carries an Alipay result string. Any other what still falls through
            // to open OrderMainActivity with itemTag 0.
            super.handleMessage(msg);
            try {
                Intent intent = new Intent();
                int itemTag = 0;
                switch (msg.what) {
                case 1: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // itemTag 1 tells OrderMainActivity that payment succeeded; every other
                        // outcome leaves it at 0.
                        itemTag = 1;
                        order.status = 9000;
                        app.shortToast("付款成功");
                        RefreshUtils.IOrderDeleteCallBack
                                .refreshAfterDelete();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            order.status = 8000;
                            app.shortToast("支付结果确认中");
                        } else {
                            // Any status other than "9000" or "8000" is also stored as 8000, the
                            // same as the pending case.
                            order.status = 8000;
                            app.shortToast("付款失败");
                        }
                    }
                    break;
                }
                default:
                    break;
                }

                order.update_time = System.currentTimeMillis() + "";
                intent.putExtra("itemTag", itemTag);
                intent.setClass(NewEnsureOrderActity.this,
                        OrderMainActivity.class);
                // Started for result under CREATE_ORDER_CODE so that a CREATE_ORDER_SUCCESS reply
                // makes onActivityResult close this screen as well.
                startActivityForResult(intent,
                        StaticCode.CREATE_ORDER_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 
     * 描述:生成预订单的handler
     * <p>
     * </p>
     */
    Handler saveOrderHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Bundle data = msg.getData();
                int code = data.getInt("code");
                String val = data.getString("value");
                
                // Parsed before code is checked, so a reply body that is not JSON object text
                // throws here. The exception is only printed, and no error toast is shown.
                org.json.JSONObject json = new org.json.JSONObject(val);
             
                if (code == 0) {
                    // The amount charged through Alipay is the server's real_total_amount, not the
                    // total shown in tv_amount.
                    String orderNo = json.getString("order_num");
                    int orderId = json.getInt("order_id");
                    Double total_amount = Double.parseDouble(json
                            .getString("real_total_amount"));
                    order.order_no = orderNo;
                    order.order_id_server = orderId;
                    // 1：支付宝，2：微信
                    if (order.pay_method == 1) {
                        Log.e("proTag", proTag+"");
                        Pay pay = new Alipay(3);
                        pay.init(getResources());
                        pay.setOrderInfo(orderNo,
                                mProductTitle, mProductTitle, String.valueOf(total_amount));
                        pay.pay(NewEnsureOrderActity.this, payHandler);
                    } else if (order.pay_method == 2) {
                        
                        // The order id and raw reply are saved in app data before the WeChat
                        // request is sent. The outcome returns later as WXPayCode, which
                        // wxPayResult reads in onResume.
                        app.setData("WXOrderNo",order.getId());
                        app.setData("WXOrderData",val);
                        WXPayUtils mWxPayResp = new WXPayUtils(
                                NewEnsureOrderActity.this, val);
                        mWxPayResp.sendPayReq();
                    }
                } else {
                    app.toastError(code, data,NewEnsureOrderActity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } 
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensureorder);
        init();

    }

    /**
     * 描述:初始化
     */
    protected void init() {
        // Read first because initData and fillView switch on proTag.
        proTag = (int) getParam("proTag");// 获取产品信息
        findView();
        initData();
    }

    /**
     * 描述:查找View
     * <p>
     * </p>
     */
    private void findView() {

        findViewById(R.id.back).setOnClickListener(this);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_address.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("确认订单");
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
        /**
        * 支付方式
        */
            
        mPayByZhifubao = (LinearLayout) findViewById(R.id.pay_by_zhifubao);
        mPayByWeixin = (LinearLayout) findViewById(R.id.pay_by_weixin);
        mCBzhifubao = (SmoothCheckBox) findViewById(R.id.cb_pay_by_zhifubao);
        mCBweixin = (SmoothCheckBox) findViewById(R.id.cb_pay_by_weixin);
        // The boxes ignore direct taps; the surrounding rows toggle them. Tapping one row flips
        // its own box and unchecks the other, so at most one stays checked. Both can end up
        // unchecked, which saveOrder rejects.
        mCBzhifubao.setClickable(false);
        mCBweixin.setClickable(false);
        mPayByZhifubao.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                boolean aftter = !mCBzhifubao.isChecked();
                mCBzhifubao.setChecked(aftter,true);
                if(mCBweixin.isChecked()){
                    mCBweixin.setChecked(false,true);
                }
            }
        });
        mPayByWeixin.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                boolean aftter = !mCBweixin.isChecked();
                mCBweixin.setChecked(aftter,true);
                if(mCBzhifubao.isChecked()){
                    mCBzhifubao.setChecked(false,true);
                }
            }
        });
        
        mlayoutCoupon = (LinearLayout) findViewById(R.id.layout_coupon);
        mlayoutCoupon.setOnClickListener(this);
        mTvCouponMoney = (TextView) findViewById(R.id.coupon_money);        
    }

    /**
     * 
     * 描述:初始化数据
     * <p>
     * </p>
     */
    private void initData() {
        // A fresh Order is created here. The response handlers later write the order number,
        // status and update time into it.
        order = new Order();
        boolean hasParam = hasParam("productInfo");// 是否有产品信息

        try {
            if (hasParam) {
                String val = getIntent().getStringExtra("productInfo");
                org.json.JSONObject row = new org.json.JSONObject(val)
                        .getJSONObject("row");
                business = new BusinessBean();

                // proTag 1 reads the store from a_name and a_id, and 2 or 3 from store_name and
                // store_id. Any other value leaves business without a store.
                switch (proTag) {
                case 1:
                    route = new TravelRoute();
                    business.setStore_name(row.getString("a_name"));
                    business.setStore_id(row.getString("a_id"));
                    break;
                case 2:
                case 3:
                    business.setStore_name(row.getString("store_name"));
                    business.setStore_id(row.getString("store_id"));

                }

                // fillView runs only when productInfo is present; without it no adapter is set.
                fillView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void fillView(org.json.JSONObject row) {
        try {

            tv_title.setText(row.getString("store_name"));
            org.json.JSONArray proArray = row.getJSONArray("product_list");
            // Each pass overwrites these fields, so the last product's class id, title and id are
            // the ones used for labels, the coupon query and the express lookup.
            for(int i = 0;i<proArray.length();i++) {
                org.json.JSONObject jsonObject = proArray.getJSONObject(i);
                mProductClassId = Integer.parseInt(jsonObject.getString("product_class_id"));
                mProductTitle = jsonObject.getString("title");
                mProductId = jsonObject.getString("id");
            }
            // Must run after the loop because setAmount reads mProductClassId.
            setAmount(proArray);
            adapter = new EnsureOrderListAdapter(this, proArray, null,proTag,
                    tv_amount);
            listview.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For proTag 1 the row is labelled as a travel date, but onClick does nothing for
        // layout_ps under proTag 1.
        switch(proTag) {
        case 1:
            tvPs.setText("出行日期");
            layoutHolder.setVisibility(View.GONE);
            break;
        
        case 3:
        case 2:
            if(mProductClassId == TICKET || mProductClassId == HOTEL || mProductClassId == MINGSU) {
                tvPs.setText("出行日期");
            }else {
                tvPs.setText("配送方式");
            }
            layoutHolder.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        tvPsInfo.setText("请选择");
        

    }
    
    /**
     * Totals the prices, decides which rows are shown, and starts the address lookup for products
     * that need shipping.
     */
    private void setAmount(org.json.JSONArray proArray) {
        try {
            for(int i = 0;i<proArray.length();i++) {
                org.json.JSONObject json = proArray.getJSONObject(i);
                double price = Double.valueOf(json.getString("price"));
                // Quantity is taken as 1, and mExpressPrice is still 0 here. Prices "30" and "20"
                // give mAmount 50.0.
                mAmount += 1 * price + mExpressPrice;
                if(Integer.parseInt(json.getString("need_ship")) == 0) {
                    tv_express.setVisibility(View.INVISIBLE);
                    if(mProductClassId == TICKET || mProductClassId == HOTEL || mProductClassId == MINGSU) {
                        layoutPs.setVisibility(View.VISIBLE);
                        
                    }else {
                        layoutPs.setVisibility(View.GONE);
                    }
                    layout_address.setVisibility(View.GONE);
                    // Products with need_ship of 0 count as having a delivery method, so saveOrder
                    // skips the shipping check for them unless another product needs shipping.
                    mIsSelectShip = true;
                }else {
                    // Every shipping product registers the callback and starts another
                    // default-address request. Each reply goes to getHandler.
                    mIsNeedShip = true;
                    mIsNeedAdress = true;
                    RefreshUtils.setiCallbackAddDreAddress(this);
                    AppApi.getAddressDef(app.userid,
                            getHandler,
                            0);
                    tv_express.setText(
                        "(含运费￥" + mExpressPrice + ")");
                    
                }
            }
            // After the loop, any shipping product overrides the hiding done for non-shipping
            // products and resets mIsSelectShip, so a delivery method must be chosen.
            if(mIsNeedShip) {
                mIsSelectShip = false;
                tv_express.setVisibility(View.VISIBLE);
                layoutPs.setVisibility(View.VISIBLE);
                layout_address.setVisibility(View.VISIBLE);
            }
            tv_amount.setText(String.valueOf(mAmount));
            mOldPrice = mAmount;
            // The long literals keep the product from overflowing an int: 60*24*60*60*1000 is
            // 5,184,000,000, which is above the int maximum of 2,147,483,647.
            useEndDate = System.currentTimeMillis()+60l *24l*60l*60l*1000l;
            useStartDate = System.currentTimeMillis();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void selectPsMode() {
        // Requests the express options for mProductId; the reply arrives in mHandler.
        AppApi.geteExpressArray(mProductId, mHandler, 0);
    }
    
    private void selectTickData() {
        DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(NewEnsureOrderActity.this, null);
        // The chosen date is written into tvPsInfo, and saveOrder reads it back from that text.
        dataTimeUtil.dateTimePicKDialog(tvPsInfo,useStartDate,useEndDate).show();
    }
    
    
    
    private void initAddressData(AddressInfoBean addressInfoBean) {
        // Kept so saveOrder can send it as address_id.
        addressId = addressInfoBean.getId();
        tv_orderName.setText(addressInfoBean.getNickname());
        tv_orderMobile.setText(addressInfoBean.getPhone());
        tv_orderAddress.setText(addressInfoBean.getAddress_txt());
        mIsNeedAdress = false;
    }

    /**
     * 
     * 描述:启动Activity
     * <p>
     * </p>
     * 
     * @param context
     *            Context上下文实例
     * @param productInfo
     *            产品信息
     */
    public static void actionStart(Context context, int proTag, String productInfo) {
        Log.e("productInfo", productInfo);
        Intent intent = new Intent();
        intent.putExtra("proTag", proTag);
        intent.putExtra("productInfo", productInfo);
        intent.setClass(context, NewEnsureOrderActity.class);
        ((Activity) context).startActivityForResult(intent,
                StaticCode.CREATE_ORDER_CODE);
    }

    @Override
    protected void onResume() {
        wxPayResult();
        super.onResume();
    }

    /**
     * 
     * 描述:检查微信支付结果
     * <p>
     * </p>
     */
    private void wxPayResult() {
        try {
            if (app.hasData("WXPayCode")) {
                int WXPayCode = Integer.valueOf(app.getData("WXPayCode")
                        .toString());

                if (1 != WXPayCode) {
                    Intent intent = new Intent();
                    int itemTag = 0;
                    switch (WXPayCode) {
                    case -2:
                        order.status = 8000;
                        app.shortToast("付款失败");
                        break;
                    case -1:
                        order.status = 8000;
                        app.shortToast("付款失败");
                        break;
                    case 0:
                        itemTag = 1;
                        order.status = 9000;
                        app.shortToast("付款成功");
                        break;
                    default:
                        order.status = 8000;
                    }

                    Log.e("tag",
                            "支付返回值:" + app.getData("WXPayCode").toString());
                    // Reset to 1 so the same result does not reopen OrderMainActivity on a later
                    // resume.
                    app.setData("WXPayCode", 1);
                    order.update_time = System.currentTimeMillis() + "";
                    intent.putExtra("itemTag", itemTag);
                    intent.setClass(NewEnsureOrderActity.this,
                            OrderMainActivity.class);
                    startActivityForResult(intent,
                            StaticCode.CREATE_ORDER_CODE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述:添加地址之后的回调函数，重新获取默认地址
     */
    @Override
    public void successAdd() {
        // The flag is raised again so getHandler applies the refetched default address.
        mIsNeedAdress = true;
        AppApi.getAddressDef(app.userid,
                getHandler,
                0);

    }

    // 点击监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;

        case R.id.tv_ensure:

            saveOrder();
            break;
        case R.id.layout_address:

            Intent intent = new Intent();
            intent.putExtra("addressTag", 1);
            intent.setClass(NewEnsureOrderActity.this,
                    AddressListActivity.class);
            startActivityForResult(intent, StaticCode.SELECT_ADDRESS_CODE);

            break;
        case R.id.layout_coupon:
                Intent intentCoupon = new Intent();
                intentCoupon.setClass(NewEnsureOrderActity.this, CouponActivity.class);
                Bundle bundle = new Bundle();
                // The coupon screen receives the last product's class id and mAmount, which does
                // not include the express fee.
                bundle.putInt(StaticCode.START_COUNPON_TAG,StaticCode.START_DETAIL_COUPON);
                bundle.putString("product_class_id", String.valueOf(mProductClassId));
                bundle.putString("order_total_amount",String.valueOf(mAmount));
                intentCoupon.putExtra("search_coupon_key",bundle);
                startActivityForResult(intentCoupon,
                        StaticCode.SELECT_COUPON_CODE);
            break;
            
        case R.id.layout_ps:
            // The row acts only for proTag 2 and 3. It opens the date picker for TICKET, HOTEL and
            // MINGSU, and the express list for every other class.
            switch(proTag) {
            case 3:
            case 2:
                if(mProductClassId == TICKET|| mProductClassId == HOTEL || mProductClassId == MINGSU) {
                    selectTickData();
                }else {
                   selectPsMode();
                }
                break;
            default:
                break;
            }
            
            break;
            
        case R.id.layoutHolder:
            TicketHolderListActivity.actionStart(NewEnsureOrderActity.this);
            break;
        }
    }
    
    private void saveOrder() {
        try {
            String departure_date = "";
            // The order is built from the adapter's last row, which matches the loop in fillView
            // that keeps the last product's fields.
            int position = adapter.getCount() - 1;
            // The checks run in a fixed order: address, delivery method, date, then payment
            // method. Only the first failing one is shown.
            if (mIsNeedAdress) {
                app.shortToast("请选择收货地址");
            } else if (!mIsSelectShip) {
                app.shortToast("请选择配送方式");
            } else {
                if (mProductClassId == TICKET|| mProductClassId == HOTEL || mProductClassId == MINGSU) {
                    departure_date = tvPsInfo.getText().toString();
                    if (departure_date.equals("") || departure_date.equals("请选择")) {
                        app.shortToast("请选择出行日期");
                        return;
                    }
                    java.util.Calendar c1 = java.util.Calendar.getInstance();
                    java.util.Calendar c2 = java.util.Calendar.getInstance();
                    String choosedate = departure_date;
                    // Today's date is built in the same year-month-day form as the picked date, so
                    // both parse to midnight and compareTo compares whole days.
                    String nowdate = c2.get(java.util.Calendar.YEAR) + "-"
                            + (c2.get(java.util.Calendar.MONTH) + 1) + "-"
                            + c2.get(java.util.Calendar.DAY_OF_MONTH);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                    try {

                        c1.setTime(df.parse(choosedate));
                        c2.setTime(df.parse(nowdate));

                    } catch (ParseException e) {
                        // On a parse failure the calendar keeps the current instant, and the
                        // comparison goes ahead anyway.
                        System.err.println("格式不正确");
                    }

                    int result = c1.compareTo(c2);
                    // Only a date earlier than today is rejected; today itself is accepted.
                    if (result < 0) {
                        app.shortToast("请重新选择日期");
                        return;
                    }
                }
                product = ProductBean.jsonToProduct(
                        (org.json.JSONObject) adapter.getItem(position));
                mProductId = product.pid;
                product.business = business;
                product.count = count;
                order.user_id = app.userid;
                order.product = product;
                order.ship_cost = product.ship_cost;// 快递费
                // For example, count 1, price "50" and ship_cost "8" give 58.0. No coupon is
                // applied to this local amount.
                order.amount = product.count * Double.valueOf(product.price)
                        + Double.valueOf(product.ship_cost);// 商品*数量+快递费
                order.proTag = proTag;
                
                order.addressId = addressId;
                if (mCBzhifubao.isChecked()) {
                    order.pay_method = 1;
                } else if(mCBweixin.isChecked()){
                    order.pay_method = 2;
                }else {
                	app.shortToast("请选择支付方式");
                	return;
                }
                    
                    
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("qty", count);
                    map.put("product_class", proTag);
                    map.put("pay_type", order.pay_method);
                    // Tickets send the date as departure_date, while hotel and MINGSU send it as
                    // appoint_date.
                    if(mProductClassId == TICKET) {
                        map.put("departure_date", departure_date);
                    }else if(mProductClassId == HOTEL || mProductClassId == MINGSU) {
                        map.put("appoint_date", departure_date);
                    }
                    // mShipId and mShipName come from the express dialog, and mIsSelectShip
                    // ensures one was picked before this point.
                    if(mIsNeedShip) {
                        map.put("ship_id", mShipId);
                        map.put("ship_name",mShipName);
                        map.put("address_id", order.addressId);
                    }
                map.put("phone_type", 2);
                map.put("park_id", SwitchAppTool.PARK_ID);
                map.put("product_id", mProductId);
                map.put("product_class_id", mProductClassId);
                // The coupon is sent only after a coupon screen result set mCouponId.
                if(!TextUtils.isEmpty(mCouponId)) {
                    map.put("coupon_user_id", mCouponId);
                }

                String url;
              
                url = "shop/order_new/createOrder";// 创建订单
                // The reply is delivered to saveOrderHandler, which starts the chosen payment.
                PostUtils.invoker(saveOrderHandler, url, map, this);
            }
        }
      
                
         catch (Exception e) {
            e.printStackTrace();
        }
    
    
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求地址的时候
        if (requestCode == StaticCode.SELECT_ADDRESS_CODE
                && resultCode == StaticCode.SELECT_ADDRESS_SUCCESS) {
            // A picked address fills the fields and clears mIsNeedAdress.
            initAddressData((AddressInfoBean) data
                    .getParcelableExtra(AddressInfoBean.ADDRESS_INFO_BEAN));
        }
        //请求结果的时候
        if (requestCode == StaticCode.CREATE_ORDER_CODE
                && resultCode == StaticCode.CREATE_ORDER_SUCCESS) {
            // Passes the success result on to whoever started this screen, then closes it.
            setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
            finish();
        }
        
        if(requestCode == StaticCode.SELECT_TICKET_HOLDER_CODE
                && resultCode == StaticCode.SELECT_TICKET_HOLDER_SUCCESS) {
            try {
                // The holder's nickname is shown only if tvHolder exists. Any exception, including
                // a missing view, is caught and printed.
                holderJson = new org.json.JSONObject(data.getStringExtra("json"));
                tvHolder.setText(holderJson.getString("nickname"));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == StaticCode.SELECT_COUPON_CODE
                && resultCode == StaticCode.SELECT_COUPON_SUCCESS) { //优惠券
            String couponMoney = data.getExtras().getString("coupon_money");
            // The literal string "null" marks that no coupon was chosen; the coupon is then
            // cleared and the shown total is restored without a discount.
            if(TextUtils.equals(couponMoney, "null")) {
                mCouponId = null;
                tv_amount.setText(String.valueOf(mOldPrice + mExpressPrice));
                mTvCouponMoney.setText(getResources()
                        .getString(R.string.no_use));
            }else {
                // coupon_id is read only when a coupon amount was returned.
                mCouponId = data.getExtras().getString("coupon_id");
                double couponPrice = Double.parseDouble(couponMoney);
                double oldPrice = mOldPrice;
                
                // The discount is taken from mOldPrice, the pre-shipping total, and any chosen
                // express fee is added back, so 50 with a coupon of 10 and a fee of 8 shows 48.0.
                double price = oldPrice - couponPrice + mExpressPrice;
                tv_amount.setText(String.valueOf(price));
                mTvCouponMoney.setText(couponMoney);
            }
        }
    }

}
