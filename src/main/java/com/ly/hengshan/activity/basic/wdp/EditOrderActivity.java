/*
 * Collects the booking details for a guide order and submits it to the server. Counts, date and
 * guide data come in through the launching Intent. The traveller list comes back from
 * TouristListActivity through onActivityResult, which fills personIds and the list adapter. Submit
 * runs checkData, then subInfo posts the order, and mHandler opens SecurePaymentActivity on
 * success. A later CREATE_ORDER_SUCCESS result is passed back to this screen's caller, and this
 * screen then closes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicHomeAppCompatActivity;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.gzl.ManInfoAdapter;
import com.ly.hengshan.gzl.TouristListActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.view.ListViewForScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 编辑订单
 */
public class EditOrderActivity extends BasicHomeAppCompatActivity implements View.OnClickListener {

    /**
     * Per-person prices read from the Intent extras, each defaulting to 0 when absent. They are
     * only set when guidInfo is non-null.
     */
    private Double manprice;
    private Double oldmanprice;
    private Double childprice;
    private Double babyprice;

    /**
     * Traveller counts kept as the decimal strings passed in the Intent. They are parsed with
     * Integer.parseInt and Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException.
     */
    private String manCnt;
    private String oldmanCnt;
    private String childCnt;

    private String chooseDate;
    private GuideInfoBean guidInfo;

    private Button submit;
    private ImageView imageView2;
    private TextView textView2;

    private TextView guidname;
    private TextView guideNumb;
    private TextView orderDate;
    private TextView totalprice;

    private EditText username;
    private EditText userphone;

    private RelativeLayout relTixing;

    private TextView title;

    private ManInfoAdapter lvManAdapter;
    private ListViewForScrollView lvManInfo;
    private JSONArray listTourist = null;

    /**
     * Sum of the three counts. checkData requires the chosen traveller list to have exactly this
     * many entries.
     */
    private int allCount = 0;
    private String content;
    /**
     * Same text as content. This copy is sent to the payment screen as the "content" extra.
     */
    private String contentnew;

    private String mServicePrice;//服务价格
    /**
     * Comma-joined ids of the chosen travellers. Set to "" at the start of each ticket-holder
     * result, and it stays "" if parsing fails, so checkData then blocks submission.
     */
    private String personIds;//出行人员id

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static EditOrderActivity editOrderActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);
        editOrderActivity = this;
        initView();
    }

    private void initView() {
        guidInfo = getIntent().getParcelableExtra("guidInfo");
        manCnt = getIntent().getStringExtra("manCnt");
        chooseDate = getIntent().getStringExtra("date");
        oldmanCnt = getIntent().getStringExtra("oldmanCnt");
        childCnt = getIntent().getStringExtra("childCnt");
        mServicePrice = guidInfo.getService_price();

        // Example: manCnt "2", oldmanCnt "1", childCnt "0" gives allCount 3.
        allCount = Integer.parseInt(manCnt) + Integer.parseInt(oldmanCnt) + Integer.parseInt(childCnt);
        lvManInfo = (ListViewForScrollView) findViewById(R.id.lvManInfo);
        totalprice = (TextView) findViewById(R.id.sum_money);
        relTixing = (RelativeLayout) findViewById(R.id.rel_tixing);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        guideNumb = (TextView) findViewById(R.id.guide_number);
        orderDate = (TextView) findViewById(R.id.order_date);
        username = (EditText) findViewById(R.id.userName);
        userphone = (EditText) findViewById(R.id.userphone);
        title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setVisibility(View.VISIBLE);
        textView2 = (TextView) findViewById(R.id.textView2);
        guidname = (TextView) findViewById(R.id.guid_name);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        imageView2.setOnClickListener(this);
        findViewById(R.id.edit_info).setOnClickListener(this);

        title.setText(getResources().getString(R.string.order_edit));
        orderDate.setText(chooseDate);
        // With counts 2, 1, 0 this yields "2 成人  1 老人  0 儿童  ".
        content = new StringBuilder()
                .append(manCnt).append(" 成人  ")
                .append(oldmanCnt).append(" 老人  ")
                .append(childCnt).append(" 儿童  ")
                .toString();
        contentnew = new StringBuilder()
                .append(manCnt).append(" 成人  ")
                .append(oldmanCnt).append(" 老人  ")
                .append(childCnt).append(" 儿童  ")
                .toString();
        textView2.setText(content);
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (guidInfo != null) {
            guideNumb.setText("【导游编号：" + guidInfo.getId() + "】" + guidInfo.getReal_name());
            guidname.setText(guidInfo.getReal_name());
            manprice = getIntent().getDoubleExtra("manPrice",0);
            oldmanprice = getIntent().getDoubleExtra("oldmanPrice",0);
            childprice = getIntent().getDoubleExtra("childPrice",0);
            babyprice = getIntent().getDoubleExtra("babyPrice",0);
            // The total shown is the guide's service price string as given, not a sum of the
            // per-person prices.
            totalprice.setText(mServicePrice);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a successful return from the traveller picker. The "list" extra holds a
        // JSON array of objects, each with an "id".
        if (requestCode == StaticCode.SELECT_TICKET_HOLDER_CODE && resultCode == StaticCode.SELECT_TICKET_HOLDER_SUCCESS) {
            // Cleared first so ids from an earlier selection never survive into a new one.
            personIds="";
            try {
                listTourist = new JSONArray(data.getStringExtra("list"));
                Log.i("personIds","----"+listTourist);
                // The adapter is created on the first result. Later results reuse it with setData
                // and notifyDataSetChanged.
                if (lvManAdapter == null) {
                    lvManAdapter = new ManInfoAdapter(this, listTourist);
                    lvManInfo.setAdapter(lvManAdapter);
                    if (listTourist.length() != 0){
                        for (int i = 0; i < listTourist.length(); i++) {
                            String persionid = listTourist.getJSONObject(i).get("id").toString();
                            if (i == 0){
                                personIds = persionid;
                            }else {
                                // Each id is prepended, so the joined string is reversed: ids a,
                                // b, c become "c,b,a".
                                personIds = persionid+","+personIds;
                            }
                        }
                    }
                } else {
                    lvManAdapter.setData(listTourist);
                    if (listTourist.length() != 0){
                        for (int i = 0; i < listTourist.length(); i++) {
                            String persionid = listTourist.getJSONObject(i).get("id").toString();
                            if (i == 0){
                                personIds = persionid;
                            }else {
                                personIds = persionid+","+personIds;
                            }
                        }
                    }
                    lvManAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == StaticCode.CREATE_ORDER_CODE && resultCode == StaticCode.CREATE_ORDER_SUCCESS) {
            // Forwards the order-creation result and its data to this activity's caller, then
            // closes this screen.
            setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
            finish();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failing one shows its toast. The adapter
     * count check is reached only after personIds is non-empty. That can only happen once a result
     * has created lvManAdapter, so the adapter is not null at that point.
     */
    private boolean checkData() {
        boolean check = false;
        if (TextUtils.isEmpty(username.getText().toString())) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userphone.getText().toString())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(chooseDate)) {
            Toast.makeText(this, "请重新选择出发时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(personIds)) {
            Toast.makeText(this, "请添加出行人员", Toast.LENGTH_SHORT).show();
        } else if (lvManAdapter.getCount() != allCount) {
            Toast.makeText(this, "请重新添加出行人数", Toast.LENGTH_SHORT).show();
        } else {
            check = true;
        }
        return check;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView2:
                // Hides the reminder bar. Nothing in this class shows it again.
                relTixing.setVisibility(View.GONE);
                break;
            case R.id.edit_info://去编辑出行人
                // Opens the traveller picker with the three counts. Its result comes back through
                // onActivityResult.
                TouristListActivity.actionStart(this,Integer.valueOf(manCnt),Integer.valueOf(oldmanCnt),Integer.valueOf(childCnt));
                break;
            case R.id.submit:
                if (checkData()){
                    subInfo();
                }
                break;
        }
    }

    private void subInfo() {
        // Only a logged-in user gets an order request. Otherwise only a toast is shown.
        if (app.isLogin){
            String value = app.getUserFromPref();
            // The stored user JSON is parsed into UserInfoBean to get the user_id for the request.
            UserInfoBean userInfoBean = JSONObject.parseObject(value, UserInfoBean.class);

            Map<String, Object> map = new HashMap<>();
            map.put("phone_type", "2");
            map.put("park_id",SwitchAppTool.PARK_ID);
            map.put("user_id", userInfoBean.getUser_id());
            map.put("product_class_id", guidInfo.getProduct_class_id());
            map.put("product_id", guidInfo.getId());
            // One guide product per order. The three head counts are sent as the original strings,
            // and baby_num is always 0.
            map.put("qty", 1);
            map.put("linkman", username.getText().toString());
            map.put("mobile", userphone.getText().toString());
            map.put("personIds", personIds);
            map.put("adult_num", manCnt);
            map.put("aged_num", oldmanCnt);
            map.put("child_num", childCnt);
            map.put("baby_num", 0);
            map.put("departure_time", chooseDate);
            // The request runs through PostUtils, which reports back to mHandler. Its code and
            // value are read from the message Bundle.
            PostUtils.invoker(mHandler, "shop/order_new/createOrder", map,this);
        }else {
            Toast.makeText(this,"您还未登录!",Toast.LENGTH_SHORT).show();
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle payload = msg.getData();
            int code = payload.getInt("code");
            // Code 0 means the order was created. The returned "value" string is passed on as
            // orderInfo, together with the contact fields and date, to the payment screen. Any
            // other code goes to app.toastError.
            if (code == 0) {
                String orderInfo = payload.getString("value");
                Intent intent = new Intent(EditOrderActivity.this,SecurePaymentActivity.class);
                intent.putExtra("guidInfo",guidInfo);
                intent.putExtra("orderInfo",orderInfo);
                intent.putExtra("phone",userphone.getText().toString());
                intent.putExtra("contacts",username.getText().toString());
                intent.putExtra("content",contentnew);
                intent.putExtra("date",chooseDate);
                startActivity(intent);
            } else {
                app.toastError(code,EditOrderActivity.this);
            }
        }
    };
}
