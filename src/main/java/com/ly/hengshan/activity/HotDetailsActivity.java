/*
 * Runs a sign-up form that lets the user pick one of five fixed grid items, choose three either/or
 * options and fill six text fields, then submits them and starts a WeChat payment if the reply
 * succeeds. initTitleBar builds the grid list with getItem, binds the views and attaches the
 * listeners. The radio listeners keep three int fields current, and sendMsg copies the text fields
 * into string fields. The confirm button passes all of these, plus HotActAdapter.index, to
 * AppApi.sentTree. The reply comes back to mHandler, which reads the payment data and hands it to
 * WXPayUtils.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.HotActAdapter;
import com.ly.hengshan.bean.HotActResult;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.view.GridViewForScrollView;
import com.ly.hengshan.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static int clickPosition=-1;
    private RadioGroup rg_zr_tre, rg_xb_tre, rg_gpfs_tre;
    private RadioButton rb_ry_tre, rb_zs_tre, rb_nan_tre, rb_nv_tre, rb_qz_tre, rb_wt_tre;
    /**
     * The 0 defaults match the buttons checked by default in initTitleBar. setChecked runs before
     * the listeners are attached, so the listeners never set these values at startup.
     */
    private int zr_tree = 0, sex = 0, hang_way = 0, showTime = 0;
    private EditText et_xyp, et_sfz, et_sfzh, et_sjh, et_dz, et_jy;
    private Button btn_sure, btn_canel;

    private GridViewForScrollView gv;
    private HotActAdapter adapter;
    /**
     * name, area and img are parallel arrays, and index i of each makes one grid item. getItem
     * loops over name.length and indexes the other two with it, so all three must keep the same
     * length, five here.
     */
    private String[] name={"长寿树","爱情树","财富树","事业树","平安树"};
    private String[] area={"区域:寿佛殿","区域:藏经殿等","区域:梵音谷","区域:邺候书院","区域:广济寺"};
    private int[] img={R.drawable.cstree,R.drawable.aqtree,R.drawable.cftree,R.drawable.sytree,R.drawable.patree};

    private List<HotActResult> list;
    private HotActResult bean;
    private Activity act;
    /**
     * Starts as empty strings and is overwritten by sendMsg each time confirm is pressed, before
     * the values are sent.
     */
    private String xyp = "", sfz = "", sfzh = "", sjh = "", dz = "", jy = "";

    @Override
    protected int bindLayoutId() {
        return R.layout.hotdetail;
    }

    @Override
    protected void initTitleBar() {
        act=this;
        // Must run before the adapter is built further down, because list is read there;
        // list.get(0) would fail on a null or empty list.
        getItem();
        rg_zr_tre = (RadioGroup) findViewById(R.id.rg_zr_tre);
        rb_ry_tre = (RadioButton) findViewById(R.id.rb_ry_tre);
        // Checking the first button of each group here sets the defaults that the 0 values of
        // zr_tree, sex and hang_way assume.
        rb_ry_tre.setChecked(true);
        rb_zs_tre = (RadioButton) findViewById(R.id.rb_zs_tre);
        rg_xb_tre = (RadioGroup) findViewById(R.id.rg_xb_tre);
        rb_nan_tre = (RadioButton) findViewById(R.id.rb_nan_tre);
        rb_nan_tre.setChecked(true);
        rb_nv_tre = (RadioButton) findViewById(R.id.rb_nv_tre);
        rg_gpfs_tre = (RadioGroup) findViewById(R.id.rg_gpfs_tre);
        rb_qz_tre = (RadioButton) findViewById(R.id.rb_qz_tre);
        rb_qz_tre.setChecked(true);
        rb_wt_tre = (RadioButton) findViewById(R.id.rb_wt_tre);

        et_xyp = (EditText) findViewById(R.id.et_xyp);
        et_sfz = (EditText) findViewById(R.id.et_sfz);
        et_sfzh = (EditText) findViewById(R.id.et_sfzh);
        et_sjh = (EditText) findViewById(R.id.et_sjh);
        et_dz = (EditText) findViewById(R.id.et_dz);
        et_jy = (EditText) findViewById(R.id.et_jy);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_canel = (Button) findViewById(R.id.btn_canel);

        rg_xb_tre.setOnCheckedChangeListener(xb);
        rg_zr_tre.setOnCheckedChangeListener(rg);
        rg_gpfs_tre.setOnCheckedChangeListener(gpfs);

        btn_canel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        gv=(GridViewForScrollView) findViewById(R.id.gv);

        Log.d("TAG","+++++++++++++"+list.get(0).getArea());
        adapter=new HotActAdapter(this,list);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the adapter records the selection. The value sent on confirm is read from
                // HotActAdapter.index, not from this listener.
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("活动报名");
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds a new list on each call, one HotActResult per entry of name. With five names, for
     * example, it yields five items in array order. After the loop, bean is left pointing at the
     * last item.
     */
    public void getItem() {
        list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            bean = new HotActResult();
            bean.setName(name[i]);
            bean.setArea(area[i]);
            bean.setImg(img[i]);
            list.add(bean);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_canel:
                // Cancel clears only the six text fields; the radio choices and the grid selection
                // stay as they are.
                et_xyp.setText("");
                et_sfz.setText("");
                et_sfzh.setText("");
                et_sjh.setText("");
                et_dz.setText("");
                et_jy.setText("");
                break;
            case R.id.btn_sure:
                // The request is sent only when sendMsg returns true; otherwise the click does
                // nothing and shows no message.
                if (sendMsg()) {
                    AppApi.sentTree(zr_tree, HotActAdapter.index, xyp, sfz, sex, sfzh, sjh, dz, jy, hang_way, mHandler, 1);
                }
                break;
            case R.id.back_arrow:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Expects the reply as a JSON string under the bundle key "value". Payment starts only when
     * "success" equals the string "true". A missing key or malformed JSON throws JSONException,
     * which is printed and ignored. Any other success value is also ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            String msgValue = bundle.getString("value");
            Log.d("TAG", "++++++++++++" + msgValue);
            try {
                JSONObject json = new JSONObject(msgValue);
                String success = json.getString("success");
                if (success.equals("true")) {
                    String total_amount = json.getString("total_amount");
                    Log.d("TAG", "支付现金    " + total_amount);
                    // Stores total_amount under the key "WXOrderNo" and the whole reply under
                    // "WXOrderData" before the payment request is sent.
                    mBaseApp.setData("WXOrderNo", total_amount);
                    mBaseApp.setData("WXOrderData", msgValue);
                    WXPayUtils wxPay = new WXPayUtils(HotDetailsActivity.this, msgValue);
                    wxPay.sendPayReq();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads all six fields, but only sfz, sfzh and sjh must be non-empty; xyp, dz and jy may be
     * blank. For example, sfz="a", sfzh="" and sjh="b" returns false. A field holding only spaces
     * counts as filled.
     */
    public boolean sendMsg() {
        xyp = et_xyp.getText().toString();
        sfz = et_sfz.getText().toString();
        sfzh = et_sfzh.getText().toString();
        sjh = et_sjh.getText().toString();
        dz = et_dz.getText().toString();
        jy = et_jy.getText().toString();
        Log.d("TAG", "心愿牌 " + xyp + "身份证 " + sfz + "地址 " + "寄语 " + jy);
        return !sfz.equals("") && !sfzh.equals("") && !sjh.equals("");
    }

    // 栽树人
    private RadioGroup.OnCheckedChangeListener rg = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any checked id other than rb_ry_tre maps to 1, including the -1 that a cleared group
            // reports.
            if (checkedId == rb_ry_tre.getId()) {
                zr_tree = 0;
            } else {
                zr_tree = 1;
            }
        }
    };
    // 性别
    private RadioGroup.OnCheckedChangeListener xb = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Same two-way mapping as zr_tree: rb_nan_tre gives 0 and any other id gives 1.
            if (checkedId == rb_nan_tre.getId()) {
                sex = 0;
            } else {
                sex = 1;
            }
        }
    };
    // 挂牌方式
    private RadioGroup.OnCheckedChangeListener gpfs = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // rb_qz_tre gives 0 and any other id, including -1, gives 1.
            if (checkedId == rb_qz_tre.getId()) {
                hang_way = 0;
            } else {
                hang_way = 1;
            }
        }
    };
}
