/*
 * Gathers the contact details, quantity and appointment date for one product of a household's
 * product list, keeps the total up to date and creates the order on the server. The household bean
 * arrives as a Parcelable extra, and position picks one entry of its JSON products array;
 * submitOrder reads both again later. The AmountView callbacks keep defaultAmount and the shown
 * total in step. A successful createOrder reply opens the payment screen, passing the reply
 * together with the values shown here.
 */
package com.ly.hengshan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.bean.PovertyAlleviationBean;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.view.AmountView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PoverAlleviationFillInOrderActivity extends BasicAppCompatActivity implements View.OnClickListener, AmountView.OnAmountChangeListener {
    /**
     * Set in onCreate to the most recently created instance; nothing in this class clears it.
     */
    static PoverAlleviationFillInOrderActivity instance;
    private PovertyAlleviationBean bean;
    private int position;
    private TextView phk_address,product_name, unit,getAddress, priceView, tvName, tv_date,allCount, submitView,title;
    private LinearLayout date;
    private AmountView amountView;
    private EditText contact_name,contact_phone;
    private ImageView left;
    /**
     * Parsed from the bean's products string; it stays null when no bean was passed, and
     * submitOrder reads from it.
     */
    private JSONArray array;
    private long useEndDate;
    private long useStartDate;
    private Dialog dialog;
    private String price;
    /**
     * Starts at 1 and is replaced by each AmountView callback, so it always holds the quantity
     * sent as "qty".
     */
    private int defaultAmount = 1;
    private Float allPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_poveralleviation_fill_in_order);
        initView();
    }


    private void initView() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Sixty days ahead: 1000L × 60 × 60 × 24 × 60 = 5,184,000,000 ms. The L keeps the product
        // in long arithmetic, because it is larger than the int maximum of about 2.1 billion.
        useEndDate = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 60;
        useStartDate = System.currentTimeMillis();
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The appointment date shows today's date by default until the picker changes it.
        String str = formatter.format(curDate);

        bean = getIntent().getParcelableExtra("bean");
        if (getIntent().hasExtra("position")) {
            // Without the extra, position stays 0, which selects the first product.
            position = getIntent().getIntExtra("position", 0);
        }
        phk_address = (TextView) findViewById(R.id.phk_address);
        unit = (TextView) findViewById(R.id.unit);
        product_name = (TextView) findViewById(R.id.product_name);
        contact_name = (EditText) findViewById(R.id.contact_name);
        contact_phone = (EditText) findViewById(R.id.contact_phone);
        getAddress = (TextView) findViewById(R.id.get_address);
        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_date.setText(str);
        date = (LinearLayout) findViewById(R.id.liner_date);
        tvName = (TextView) findViewById(R.id.tv_name);
        submitView = (TextView) findViewById(R.id.submit_order);
        allCount = (TextView) findViewById(R.id.all_count);
        priceView = (TextView) findViewById(R.id.price);
        left = (ImageView) findViewById(R.id.left_icon);
        left.setImageResource(R.drawable.back);
        left.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("填写订单");
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        amountView = (AmountView) findViewById(R.id.amount_view);
        amountView.setOnAmountChangeListener(this);
        date.setOnClickListener(this);
        submitView.setOnClickListener(this);
        if (bean != null) {
            String products = bean.getProducts();
            array = JSONArray.parseArray(products);
            // Values are turned into strings with + "", so a numeric sale_price becomes its text
            // form before BigDecimal parses it.
            price = array.getJSONObject(position).get("sale_price")+"";
            tvName.setText(bean.getPkh_name());
            product_name.setText(array.getJSONObject(position).get("product_name")+"");
            unit.setText("/"+array.getJSONObject(position).get("unit"));
            priceView.setText("￥" + price);
            // BigDecimal avoids binary rounding in the shown total: "12.50" × 1 stays "12.50"
            // through toPlainString.
            BigDecimal total = new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(defaultAmount));
            allPrice = total.floatValue();
            allCount.setText("￥"+ total.toPlainString());
            phk_address.setText(bean.getPkh_address());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_date:
                selectTickData();
                break;
            case R.id.submit_order:
                submitOrder();
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }
    private boolean checkData() {
        boolean isRight = true;
        if (TextUtils.isEmpty(contact_name.getText())) {
            isRight = false;
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contact_phone.getText())) {
            isRight = false;
            Toast.makeText(this, "请输入联系人号码", Toast.LENGTH_SHORT).show();
        }
        return isRight;
    }

    private void submitOrder() {
        if (checkData()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("product_id", array.getJSONObject(position).get("product_id")+"");
            map.put("product_class_id", array.getJSONObject(position).get("product_class_id")+"");
            // pay_type is always sent as "1" at creation; the payment screen later sends the
            // user's actual choice to payType.
            map.put("phone_type", "2");
            map.put("park_id", SwitchAppTool.PARK_ID);
            map.put("qty", defaultAmount+"");
            map.put("pay_type", "1");
            map.put("linkman", contact_name.getText());
            map.put("link_phone", contact_phone.getText());
            map.put("appoint_date", tv_date.getText());
            map.put("address", phk_address.getText());

            PostUtils.invoker(saveOrderHandler, "shop/order_new/createOrder", map, this);
        }
    }
    /**
     * On code 0 the raw reply JSON is forwarded as "value"; the payment screen parses order_num,
     * real_total_amount and time from it.
     */
    Handler saveOrderHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                Bundle data = msg.getData();
                int code = data.getInt("code");
                String val = data.getString("value");
                if (code == 0) {
                    Intent intent = new Intent(PoverAlleviationFillInOrderActivity.this, PoverAlleviationEnsureOrderActivity.class);
                    intent.putExtra("value",val);
                    intent.putExtra("defaultAmount",defaultAmount);
                    intent.putExtra("titleName",product_name.getText());
                    intent.putExtra("phk_address",phk_address.getText());
                    intent.putExtra("appoint_date",tv_date.getText());
                    startActivity(intent);
                } else {
                    app.toastError(code, data, PoverAlleviationFillInOrderActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 点亮日历，选择预约时间
     */
    private void selectTickData() {
        // Passes tv_date together with the range from now to useEndDate to the date picker.
        DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(PoverAlleviationFillInOrderActivity.this, null);
        dataTimeUtil.dateTimePicKDialog(tv_date, useStartDate, useEndDate).show();
    }

    @Override
    public void add(int position, int amount) {
        // add and reduce do the same work. They recompute the total from the unit price and the
        // new amount, for example "12.50" × 3 = "37.50", and store the amount for submitOrder.
        BigDecimal total = new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(amount));
        allPrice = total.floatValue();
        defaultAmount = amount;
        allCount.setText("￥"+ total.toPlainString());
    }

    @Override
    public void reduce(int position, int amount) {
        BigDecimal total = new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(amount));
        allPrice = total.floatValue();
        defaultAmount = amount;
        allCount.setText("￥"+ total.toPlainString());
    }
}
