/*
 * Builds the order form for one product and submits it. initView reads the product id, class id,
 * type, unit price, title and seller info from the launching intent, fills the form, and shows the
 * total for one unit. AmountView callbacks keep defaultAmount and the shown total in step as the
 * quantity changes. The date row opens a picker bounded by today and sixty days ahead. Submitting
 * requires a signed-in user and both contact fields; the order is then posted, and
 * saveOrderHandler opens the confirm screen on success with the server's reply and the form
 * values.
 */
package com.ly.hengshan.activity;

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

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.view.AmountView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SpecialtyFillInOrderActivity extends BasicAppCompatActivity  implements View.OnClickListener,AmountView.OnAmountChangeListener {

    /**
     * Quantity ordered. It starts at 1, is replaced on each add or reduce callback, and is sent as
     * "qty".
     */
    private int defaultAmount =1;

    private ImageView left;
    private TextView allCount;
    private TextView priceView;
    private TextView tv_name;
    private TextView tv_type;
    private TextView date_time;
    private LinearLayout date;
    private LinearLayout get_address_linear;

    private TextView address;
    private TextView title;
    private TextView submitView;

    /**
     * Unit price times quantity, as shown in the all_count text.
     */
    private Float allPrice;
    private String titleName;

    private EditText contacts;
    private EditText phone_numb;

    private String type;
    private String id;
    private String product_class_id;
    private String price;

    private AmountView amountView;
    private SellerInfoBean sellerInfoBean ;
    private long useEndDate;
    private long useStartDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty_fill_in_order);
        initView();
    }

    private void initView() {
        // The intent must carry this object, since it supplies the address text and is forwarded
        // to the confirm screen.
        sellerInfoBean = (SellerInfoBean)getIntent().getParcelableExtra("sellerInfoBean");

        get_address_linear = (LinearLayout)findViewById(R.id.get_address_linear);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

        // The cast comes before the multiply by 60. One day is 86,400,000 ms, which fits an int,
        // but 60 days is 5,184,000,000 ms, which fits only once widened to long.
        useEndDate = System.currentTimeMillis() + (long)(1000*60*60*24)*60;// 限制 2 个月之后
        useStartDate = System.currentTimeMillis();
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        type = getIntent().getStringExtra("type");
        id= getIntent().getStringExtra("id");
        product_class_id= getIntent().getStringExtra("product_class_id");


        tv_type = (TextView) findViewById(R.id.tv_type);
        // type must be present, or equals throws. "特产" relabels the date row; "美食" relabels it and
        // also hides the address row; any other value keeps the layout defaults.
        if (type.equals("特产")){
            tv_type.setText("自提时间");
        }else if (type.equals("美食")){
            tv_type.setText("使用时间");
            get_address_linear.setVisibility(View.GONE);
        }
        address = (TextView) findViewById(R.id.address);
        address.setText(sellerInfoBean.getAddress());
        date = (LinearLayout) findViewById(R.id.liner_date);
        date_time = (TextView) findViewById(R.id.date_time);
        date_time.setText(str);
        price = getIntent().getStringExtra("price");
        titleName = getIntent().getStringExtra("title");
        contacts = (EditText) findViewById(R.id.contacts);
        phone_numb = (EditText) findViewById(R.id.phone_numb);
        submitView = (TextView) findViewById(R.id.submit_order);
        allCount = (TextView)findViewById(R.id.all_count);
        tv_name = (TextView)findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.price);
        left = (ImageView)findViewById(R.id.back_arrow);
        title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("填写订单");

        tv_name.setText(titleName);
        priceView.setText("￥"+price);

        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        amountView = (AmountView) findViewById(R.id.amount_view);
        amountView.setOnAmountChangeListener(this);

        // price must parse as a float; for example, "12.5" gives 12.5 at the starting quantity of
        // 1.
        allPrice = Float.parseFloat(price) * defaultAmount;
        allCount.setText("￥"+allPrice);
        submitView.setOnClickListener(this);
        date.setOnClickListener(this);
    }

    private void selectTickData() {
        DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(SpecialtyFillInOrderActivity.this,null);
        //这个对话框就会跳出，传入初始化的值就会显示在这个日期对话框上
        dataTimeUtil.dateTimePicKDialog(date_time,useStartDate,useEndDate).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.liner_date:
                selectTickData();
                break;
            case R.id.submit_order:
                // Without a login the order is not sent, and the login screen opens instead.
                if (app.isLogin) {
                    submitOrder();
                }else {
                    UIHelper.showLoginActivity(this);
                }
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    private boolean checkData(){
        boolean isTrue =false;
        // The checks run in order, so only the first empty field gets a toast, and the name is
        // checked before the phone number.
        if (TextUtils.isEmpty(contacts.getText())){
            Toast.makeText(this,"请输入联系人姓名",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(phone_numb.getText())){
            Toast.makeText(this,"请输入联系人号码",Toast.LENGTH_SHORT).show();
        }else {
            isTrue =true;
        }
        return isTrue;
    }

    private void submitOrder() {

        if (checkData()){
            // Text-field values go in as the CharSequence that getText returns, while qty becomes
            // a String by concatenation.
            Map<String,Object> map =new HashMap<>();
            map.put("product_id",id);
            map.put("product_class_id",product_class_id);
            map.put("phone_type","2");
            map.put("park_id", SwitchAppTool.PARK_ID);
            map.put("qty",defaultAmount+"");
            map.put("pay_type","1");
            map.put("linkman",contacts.getText());
            map.put("link_phone",phone_numb.getText());
            map.put("appoint_date",date_time.getText());
            map.put("address",address.getText());
            //接口地址
            String interfaceAddress="shop/order_new/createOrder";
            // The reply arrives later through saveOrderHandler; nothing waits for it here.
            PostUtils.invoker(saveOrderHandler, interfaceAddress, map, SpecialtyFillInOrderActivity.this);
        }
    }

    //订单的handler
    Handler saveOrderHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle data = msg.getData();
                int code = data.getInt("code");
                String value = data.getString("value");
                // Code 0 means the order was created; value holds the server's reply and goes to
                // the confirm screen unparsed.
                if (code==0){
                    Intent intent = new Intent(SpecialtyFillInOrderActivity.this,HenshanEnsureOrderActivity.class);
                    intent.putExtra("value",value);
                    intent.putExtra("type",type);
                    intent.putExtra("sellerInfoBean",sellerInfoBean);
                    intent.putExtra("defaultAmount",defaultAmount);
                    intent.putExtra("titleName",tv_name.getText());

                    intent.putExtra("appoint_date",date_time.getText());
                    startActivity(intent);
                }else {
                    // Any other code is handed to the app object, together with the whole data
                    // bundle, to report.
                    app.toastError(code,data,SpecialtyFillInOrderActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void add(int count, int amount) {
        // The unit price passes through Float.toString into BigDecimal, so the multiply is done in
        // decimal before converting back; for example, "12.5" times amount 3 gives 37.5. The
        // amount argument, not count, becomes the new quantity.
        allPrice =new BigDecimal(Float.toString(Float.parseFloat(price))).multiply(BigDecimal.valueOf(amount)).floatValue();
        defaultAmount = amount;
        allCount.setText("￥"+allPrice);
    }

    @Override
    public void reduce(int count, int amount) {
        // Same as add, because the total depends only on the new amount, not on the direction of
        // the change.
        allPrice =new BigDecimal(Float.toString(Float.parseFloat(price))).multiply(BigDecimal.valueOf(amount)).floatValue();
        defaultAmount = amount;
        allCount.setText("￥"+allPrice);
    }
}
