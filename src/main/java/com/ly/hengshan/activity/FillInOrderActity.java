/*
 * Collects a ticket order (visit date, pickup address, contact name, phone and ID number) and
 * posts it to shop/order_new/createOrder, then opens HenshanEnsureOrderActivity with the reply.
 * The ticket arrives in the "bean" extra, and its sale price times the AmountView quantity gives
 * the total shown in allCount. A Baidu LocationClient runs between onResume and onStop, and every
 * fix queries nearby store addresses into mDatalist. The address row hands that list to
 * GetStoreAddressActivity, and the chosen address returns through onActivityResult. Both network
 * calls answer through Handlers whose message Bundle carries an int code, 0 on success, and a
 * string value.
 */
package com.ly.hengshan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.bean.StoreAddressBean;
import com.ly.hengshan.bean.TicketsInfoBean;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.view.AmountView;
import com.ly.hengshan.view.MyDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 填写订单
public class FillInOrderActity extends BasicAppCompatActivity implements View.OnClickListener, AmountView.OnAmountChangeListener, BDLocationListener {

    private AmountView amountView;
    private TextView priceView;
    private TextView tvName;
    private TextView submitView, allCount;
    /**
     * This is the quantity used for the initial total and sent as qty. The add and reduce handlers
     * here keep it in step with AmountView.
     */
    private int defaultAmount = 1;
    private EditText contact_name;
    private EditText contact_id, contact_phone;
    private TextView tv_date;

    private LinearLayout date, get_address_linear;

    /**
     * Sale price string from the ticket. add and reduce parse it, so they rely on bean having been
     * present in initView.
     */
    private String price;
    private ImageView left;

    private TextView needKnow;

    private Dialog dialog;
    /**
     * Mirrors the agreement CheckBox. Because it starts true, checkData passes this step unless
     * the user unticks the box.
     */
    private boolean isCheck = true;
    private String type;


    //获取当前地址
    private LocationClient mLocationClient;
    /**
     * Coordinates of the last location fix; both stay 0 until the first fix arrives.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Store addresses from the latest successful queryAddress reply. The list is empty until then,
     * and each reply replaces it whole.
     */
    private List<StoreAddressBean> mDatalist = new ArrayList<>();
    private TextView title;
    private TicketsInfoBean bean;
    private ScenicMerchantsInfoBean scenicMerchantsInfoBean;


    private TextView getAddress;
    /**
     * Set only in onActivityResult and sent with the order. While it is empty, checkData refuses
     * to submit.
     */
    private String address = "";
    private CheckBox checkBox;
    private String address_id = "";
    private StoreAddressBean addressBean;


    private Float allPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_order);

        initView();

    }


    private void initView() {

        // Not used on this screen; it is passed through unchanged to the confirmation screen.
        type = getIntent().getStringExtra("type");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Prefills the date with today as yyyy-MM-dd, so the date check in checkData passes even
        // if the picker is never opened.
        String today = formatter.format(curDate);

        bean = getIntent().getParcelableExtra("bean");

        mLocationClient = new LocationClient(getApplicationContext());
        // Registered once here; fixes only arrive while the client is running between onResume and
        // onStop.
        mLocationClient.registerLocationListener(this);

        if (getIntent().hasExtra("scenicMerchantsInfoBean")) {
            scenicMerchantsInfoBean = getIntent().getParcelableExtra("scenicMerchantsInfoBean");
        }

        get_address_linear = (LinearLayout) findViewById(R.id.get_address_linear);
        contact_id = (EditText) findViewById(R.id.contact_id);
        contact_name = (EditText) findViewById(R.id.contact_name);
        contact_phone = (EditText) findViewById(R.id.contact_phone);
        getAddress = (TextView) findViewById(R.id.get_address);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        needKnow = (TextView) findViewById(R.id.need_know);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(today);
        getAddress.setText("请选择地址");

        date = (LinearLayout) findViewById(R.id.liner_date);
        tvName = (TextView) findViewById(R.id.tv_name);
        submitView = (TextView) findViewById(R.id.submit_order);
        allCount = (TextView) findViewById(R.id.all_count);
        priceView = (TextView) findViewById(R.id.price);
        left = (ImageView) findViewById(R.id.left_icon);
        left.setImageResource(R.drawable.back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("填写订单");
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        amountView = (AmountView) findViewById(R.id.amount_view);
        amountView.setOnAmountChangeListener(this);
        date.setOnClickListener(this);
        get_address_linear.setOnClickListener(this);
        needKnow.setOnClickListener(this);
        submitView.setOnClickListener(this);


        if (bean != null) {
            price = bean.getSale_price();
            tvName.setText(bean.getTicket_name());
            priceView.setText("￥" + price);

            // Initial total at quantity 1, e.g. price "12.5" shows "￥12.5". The sale price must be
            // a numeric string or parseFloat throws.
            allPrice = Float.parseFloat(price) * defaultAmount;
            allCount.setText("￥" + allPrice);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_date:
                selectTickData();
                break;
            case R.id.get_address_linear:
                if (mDatalist != null) {
                    GetStoreAddressActivity.actionStart(this, mDatalist);
                }
                break;
            case R.id.need_know:
                // The dialog is kept in a field so the listener created on this line can dismiss
                // it when close_img is tapped.
                dialog = new MyDialog(this, bean.getTicket_guide_url(), new MyDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close_img:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.submit_order:
                // The order is only validated and posted for a logged-in user; anyone else is sent
                // to the login screen instead.
                if (app.isLogin) {
                    submitOrder();
                } else {
                    UIHelper.showLoginActivity(this);
                }

                break;
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Checks the fields in a fixed order and toasts only the first failure. It returns true only
     * when every check passes.
     */
    private boolean checkData() {
        boolean b = false;
        // The placeholder text set in initView counts as no address.
        if (TextUtils.isEmpty(address) || address.equals("请选择地址")) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
        } else if (tv_date.getText().equals("请选择") || TextUtils.isEmpty(tv_date.getText())) {
            Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contact_name.getText())) {
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contact_phone.getText())) {
            Toast.makeText(this, "请输入联系人号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contact_id.getText())) {
            Toast.makeText(this, "请输入联系人身份证", Toast.LENGTH_SHORT).show();
        } else if (!isCheck) {
            Toast.makeText(this, "您还未同意《门票预订须知》", Toast.LENGTH_SHORT).show();
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Sends the ticket's product class and the last fix; the reply is handled by handler, which
     * fills mDatalist.
     */
    private void getAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_class_id", bean.getProduct_class_id());
        map.put("longitude", mLongitude);
        map.put("latitude", mLatitude);
        PostUtils.invoker(handler, "shop/product/queryAddress", map, this);
    }

    private void submitOrder() {
        if (checkData()) {
            Map<String, Object> map = new HashMap<>();
            map.put("product_id", bean.getId());
            map.put("product_class_id", bean.getProduct_class_id());
            map.put("phone_type", "2");
            map.put("park_id", SwitchAppTool.PARK_ID);
            map.put("qty", "" + defaultAmount);
            map.put("pay_type","1");
            // The contact fields and date are put in as the views' CharSequence text, not
            // converted to String.
            map.put("linkman", contact_name.getText());
            map.put("link_phone", contact_phone.getText());
            map.put("appoint_date", tv_date.getText());
            map.put("idno", contact_id.getText());
            // address and address_id both come from the store picked in onActivityResult.
            map.put("address", address);
            map.put("address_id", address_id);
            PostUtils.invoker(saveOrderHandler, "shop/order_new/createOrder", map, this);
        }
    }


    private long useEndDate, useStartDate;

    private void selectTickData() {
        // 5184000000 ms is 60 days (60 × 86,400,000 ms), so the picker offers dates from now to 60
        // days ahead.
        useEndDate = System.currentTimeMillis() + 5184000000L;
        useStartDate = System.currentTimeMillis();

        DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(this, null);
        dataTimeUtil.dateTimePicKDialog(tv_date, useStartDate, useEndDate).show();
    }

    @Override
    public void add(int count, int amount) {
        defaultAmount = amount;
        // Multiplies through a BigDecimal built from the price's decimal string, e.g. "12.5" × 3 =
        // 37.5, then converts back to float for display. The new total depends only on amount, not
        // count.
        allPrice = new BigDecimal(Float.toString(Float.parseFloat(price))).multiply(BigDecimal.valueOf(amount)).floatValue();
        allCount.setText("￥" + allPrice);
    }

    @Override
    public void reduce(int count, int amount) {
        defaultAmount = amount;
        // Same computation as add, so the total and qty always follow AmountView's current amount
        // in either direction.
        allPrice = new BigDecimal(Float.toString(Float.parseFloat(price))).multiply(BigDecimal.valueOf(amount)).floatValue();
        allCount.setText("￥" + allPrice);
    }

    Handler saveOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle dataBundle = msg.getData();
                int code = dataBundle.getInt("code");
                String val = dataBundle.getString("value");

                // On code 0 the raw reply, quantity, ticket title and date go to the confirmation
                // screen. This activity is not finished, so it stays in the back stack.
                if (code == 0) {
                    Intent intent = new Intent(FillInOrderActity.this, HenshanEnsureOrderActivity.class);

                    intent.putExtra("value", val);
                    intent.putExtra("type", type);
                    intent.putExtra("scenicMerchantsInfoBean", scenicMerchantsInfoBean);
                    intent.putExtra("defaultAmount", defaultAmount);
                    intent.putExtra("titleName", tvName.getText());
                    intent.putExtra("appoint_date", tv_date.getText());

                    startActivity(intent);
                } else {
                    // Non-zero codes are reported through app.toastError, which is given the whole
                    // reply Bundle.
                    app.toastError(code, dataBundle, FillInOrderActity.this);
                }
            } catch (Exception e) {
                // Any exception while reading the reply is only printed, and the user stays on
                // this screen.
                e.printStackTrace();
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle dataBundle = msg.getData();
            int code = dataBundle.getInt("code");


            // Only a 0 code replaces the list; on any other code the previous addresses are kept.
            if (code == 0) {
                String val = dataBundle.getString("value");

                JSONObject data = JSONObject.parseObject(val);
                String data1 = data.getString("data");
                // The address array sits under the "data" key of the response object.
                mDatalist = JSONArray.parseArray(data1, StoreAddressBean.class);
            }
        }
    };

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix overwrites the coordinates and sends a fresh query, so a running client keeps
        // refreshing mDatalist.
        mLatitude = bdLocation.getLatitude();
        mLongitude = bdLocation.getLongitude();

        getAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; otherwise the current address is
        // left unchanged.
        if (requestCode == StaticCode.GET_STORE_ADDRESS && resultCode == StaticCode.GET_STORE_ADDRESS_SUCCESS) {
            addressBean = data.getParcelableExtra("StoreAddressBean");
            address_id = addressBean.getId();
            address = addressBean.getAddress();
            getAddress.setText(addressBean.getAddress());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume and stopped in onStop, so no fixes or address queries happen
        // while the screen is hidden.
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.stop();
    }
}
