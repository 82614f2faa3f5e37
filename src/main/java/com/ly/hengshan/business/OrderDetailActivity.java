/*
 * Shows the detail page for one order. actionStart packs the order id, status and can-comment flag
 * as extras and starts the page for a result with CREATE_ORDER_CODE. initView hides the code area
 * for unpaid orders, using the status extra. initData asks AppApi for the order detail with the
 * user id and sends the reply to mGetInfoHandler, which parses "data" into an OrderDetailBean for
 * refreshView. refreshView fills the text fields, picks labels by product class, chooses a state
 * image by order status and draws a QR code from the order id and check number.
 */
package com.ly.hengshan.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.OrderDetailBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.BitmapUtils;
import com.ly.hengshan.utils.StaticCode;

public class OrderDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys shared by actionStart and the readers below; initData reads the same "order_id"
     * key as a literal.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_STATUS = "order_status";
    public static final String CAN_COMMENT = "can_comment";

    public static void actionStart(Activity activity, String orderId, String orderStatus, String can_comment) {
        Intent i = new Intent(activity, OrderDetailActivity.class);
        i.putExtra(ORDER_ID, orderId);
        i.putExtra(ORDER_STATUS, orderStatus);
        i.putExtra(CAN_COMMENT, can_comment);
        // Started for a result, so the caller's onActivityResult sees CREATE_ORDER_CODE when this
        // page closes.
        activity.startActivityForResult(i, StaticCode.CREATE_ORDER_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executeData();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.order_detail));
    }

    @Override
    protected void initData() {
        String orderId = getIntent().getStringExtra("order_id");
        AppApi.getOrderDetail(orderId, mBaseApp.userid, mGetInfoHandler, 0);
    }

    @Override
    protected void initView() {
        LinearLayout codeLin = (LinearLayout) findViewById(R.id.code_lin);
        // The status extra must be a decimal string; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int orderStatus = Integer.parseInt(getIntent().getStringExtra(ORDER_STATUS));
        // 101 is the unpaid status, which has no check code to show.
        if (orderStatus == 101) {//未付款
            codeLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            default:
                break;
        }
    }

    private Handler mGetInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            // Only code 0 is parsed; any other code is passed to toastError along with the reply
            // bundle.
            if (code == 0) {
                String val = data.getString("value");
                // The reply wraps the order in a "data" object, which is parsed a second time into
                // the bean.
                val = JSONObject.parseObject(val).getString("data");
                OrderDetailBean orderDetailBean = JSONObject.parseObject(val, OrderDetailBean.class);
                refreshView(orderDetailBean);
            } else {
                mBaseApp.toastError(code, data, OrderDetailActivity.this);
            }
        }

    };

    private void refreshView(OrderDetailBean orderDetailBean) {
        TextView tvAppointDateTitle = (TextView) findViewById(R.id.order_appoint_date_title);
        TextView tvAppointDate = (TextView) findViewById(R.id.order_appoint_date);
        TextView tvAddressTitle = (TextView) findViewById(R.id.order_address_title);
        TextView tvAddress = (TextView) findViewById(R.id.order_address);

        String address = orderDetailBean.getAddress();
        String appointDate = orderDetailBean.getAppoint_date();
        // The address rows are made visible only when an address exists; otherwise they keep
        // whatever state the layout gives them.
        if (!TextUtils.isEmpty(address)) {
            tvAddressTitle.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(address);
        }
        // With no appointment date both date rows are hidden, and the address text is then set
        // only by the branch above.
        if (TextUtils.isEmpty(appointDate)) {
            tvAppointDateTitle.setVisibility(View.GONE);
            tvAppointDate.setVisibility(View.GONE);
        } else {
            // Product class "4" relabels the rows as pickup time and pickup address.
            if (TextUtils.equals(orderDetailBean.getProduct_class_id(), "4")) {
                tvAppointDateTitle.setText("自提时间");
                tvAddressTitle.setText("自提地址");
            }

            // Classes "1" and "9" relabel them as travel time and ticket pickup address; other
            // classes keep the layout's titles.
            if (TextUtils.equals(orderDetailBean.getProduct_class_id(), "1")
                    || TextUtils.equals(orderDetailBean.getProduct_class_id(), "9")) {
                tvAppointDateTitle.setText("出行时间");
                tvAddressTitle.setText("取票地址");
            }

            tvAppointDate.setText(appointDate);
            tvAddress.setText(address);
        }

        String checkNum = orderDetailBean.getCheck_num();
        TextView orderCheck = (TextView) findViewById(R.id.tv_order_check);
        // An empty check number hides the check row; either way, the row's text ends up as the
        // check number set below.
        if (TextUtils.isEmpty(checkNum)) {
            findViewById(R.id.order_check_title).setVisibility(View.GONE);
            orderCheck.setVisibility(View.GONE);
        } else {
            orderCheck.setText(appointDate);
        }
        orderCheck.setText(checkNum);

        String productName = orderDetailBean.getProduct_name();
        TextView tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductName.setText(productName);

        String orderNum = orderDetailBean.getOrder_num();
        TextView tvOrderNum = (TextView) findViewById(R.id.tv_order_no);
        tvOrderNum.setText(orderNum);

        String orderCount = orderDetailBean.getQty();
        TextView tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        tvOrderCount.setText(orderCount);

        String orderTime = orderDetailBean.getOrder_time();
        TextView tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvOrderDate.setText(orderTime);

        String totalAmount = orderDetailBean.getTotal_amount();
        TextView tvOrderCost = (TextView) findViewById(R.id.tv_order_total);
        // The total is inserted into the yuan_unit string resource pattern.
        tvOrderCost.setText(getString(R.string.yuan_unit, totalAmount));

        String productDesc = orderDetailBean.getProduct_desc();
        TextView tvOrderDes = (TextView) findViewById(R.id.tv_order_content);
        tvOrderDes.setText(productDesc);

        String status = orderDetailBean.getStatus();
        String orderId = orderDetailBean.getOrder_id();

        ImageView states = (ImageView) findViewById(R.id.order_state);
        // The status string must parse as an integer; codes outside 101 to 108 leave the layout's
        // default image.
        switch (Integer.parseInt(status)) {
            case 101://未付款
                states.setImageResource(R.drawable.weifukuan);
                break;

            case 102://已付款
                states.setImageResource(R.drawable.yifukuan);
                break;

            case 103://已发货
                states.setImageResource(R.drawable.yifahuo);
                break;

            case 104://交易已完成
                // For completed orders the can-comment extra from the launcher decides the image.
                // "2" shows awaiting review; anything else, including a missing extra, shows
                // completed.
                String can_comment = getIntent().getStringExtra(CAN_COMMENT);
                if (TextUtils.equals(can_comment, "2")) {
                    states.setImageResource(R.drawable.daipingjia);
                } else {
                    states.setImageResource(R.drawable.wancheng);
                }
                break;

            case 105://退单审核中
                states.setImageResource(R.drawable.tuikuanshenghe);
                break;

            case 106://退款中
                states.setImageResource(R.drawable.tuidanzhong);
                break;

            case 107://退款成功
                states.setImageResource(R.drawable.tuikuanwancheng);
                break;

            // A failed refund also reveals the reply rows and fills them with the order's memo
            // text.
            case 108://退款失败
                states.setImageResource(R.drawable.tuikuanshibai);
                TextView mOrderReply = (TextView) findViewById(R.id.order_reply);
                TextView mOrderReplyContent = (TextView) findViewById(R.id.order_reply_content);
                mOrderReply.setVisibility(View.VISIBLE);
                mOrderReplyContent.setVisibility(View.VISIBLE);
                mOrderReplyContent.setText(orderDetailBean.getMemoinfo());
                break;
            default:
                break;
        }
        // The check string joins the order id and check number with an underscore. For example,
        // order "88" and check number "1234" give checkStr=88_1234, and a null check number is
        // appended as the text "null".
        String codeString = "https://www.tickets.example/app/portal?function=checkOrder&checkStr=" + orderId + "_" + checkNum;
        // The QR bitmap encodes the whole portal link and replaces the code image each time
        // refreshView runs.
        Bitmap qrCode = BitmapUtils.generateQRCode(codeString);
        ImageView mImageView = (ImageView) findViewById(R.id.code_image);
        mImageView.setImageBitmap(qrCode);
    }
}
