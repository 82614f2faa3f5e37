/*
 * Edits one delivery address, either a new one (addressTag 1) or an existing one (addressTag 2,
 * passed as a Parcelable extra). Province, city, district and zip code come back from
 * SelectProvinceActivity through onActivityResult and are held in fields, not read from the et_ss
 * box. Saving validates the form in adminAddress, then posts a field map to the add or update
 * endpoint; delete calls AppApi.deleteAddress. All three replies go to editHandler, which on code
 * 0 notifies the RefreshUtils callbacks and closes the screen.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.AddressInfoBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.MobileUtils;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressInfoActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static String TAG = AddressInfoActivity.class.getSimpleName();
    private EditText etName, et_ss, etPhone, etYb, etJd, etInfo;
    private TextView back, title, next, tvDel;
    private String provinceName, currentCityName, zipCode, districtName;
    /**
     * Stays 0 when the extra is missing; in that case initData sets no title and adminAddress
     * saves nothing.
     */
    private int addressTag = 0;
    /**
     * Server id of the address being edited; only setUpdateView sets it, so it stays null in
     * new-address mode.
     */
    private String mId;
    private CheckBox cb_mr;
    @Override
    protected void executeData() {
        super.executeData();
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_address_info;
    }

    @Override
    protected void initView() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        next = (TextView) findViewById(R.id.next);
        tvDel = (TextView) findViewById(R.id.tv_del);
        etName = (EditText) findViewById(R.id.et_name);
        et_ss = (EditText) findViewById(R.id.et_ss);
        // TYPE_NULL keeps the keyboard from opening, so the box acts as a button whose click opens
        // the region picker.
        et_ss.setInputType(InputType.TYPE_NULL);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etJd = (EditText) findViewById(R.id.et_jd);
        etYb = (EditText) findViewById(R.id.et_yb);
        etInfo = (EditText) findViewById(R.id.et_address_info);
        cb_mr=(CheckBox)findViewById(R.id.cb_mr);
        next.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        et_ss.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Writes to title, next and tvDel, so initView must already have bound them.
        addressTag = getIntent().getIntExtra("addressTag", 0);
        if (addressTag == 1) {
            title.setText("新建地址");
            next.setText("保存");
            // Delete is hidden for a new address, since mId has not been set.
            tvDel.setVisibility(View.GONE);
        } else if (addressTag == 2) {
            title.setText("修改地址");
            next.setText("保存");
            tvDel.setVisibility(View.VISIBLE);
            setUpdateView();
        }

    }

    private void setUpdateView() {
        // The extra must be present in edit mode; its fields fill both the region fields and the
        // visible inputs.
        AddressInfoBean addressInfoBean = getIntent().getParcelableExtra(AddressInfoBean.ADDRESS_INFO_BEAN);
        mId = addressInfoBean.getId();
        provinceName = addressInfoBean.getPro_name();
        currentCityName = addressInfoBean.getCity_name();
        districtName = addressInfoBean.getDistrict();
        zipCode = addressInfoBean.getZip_code();
        etName.setText(addressInfoBean.getNickname());
        etPhone.setText(addressInfoBean.getPhone());
        et_ss.setText(provinceName + currentCityName + districtName);
        etYb.setText(zipCode);
        etJd.setText(addressInfoBean.getStreet());
        etInfo.setText(addressInfoBean.getAddress_info());
        // def must be a numeric string; 1 checks the default box, and any other number unchecks
        // it.
        int def = Integer.valueOf(addressInfoBean.getDef());
        if (def==1){
            cb_mr.setChecked(true);
        }else {
            cb_mr.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_ss:
                Intent intent = new Intent();
                intent.setClass(this, SelectProvinceActivity.class);
                startActivityForResult(intent, StaticCode.SELECT_ADDRESS_CODE);
                break;
            case R.id.tv_del:
                // Uses mId, which is set only in edit mode, the only mode where tv_del is visible.
                AppApi.deleteAddress(mBaseApp.userid, mId, editHandler, 0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.next:
                adminAddress();
                break;
            default:
                break;
        }
    }

    private void adminAddress() {
        // Checks run in order and only the first failure is shown, so an empty name hides a bad
        // phone number. The region is checked through provinceName, which setUpdateView or the
        // picker sets; the street field is not required.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            mBaseApp.shortToast("请输入姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            mBaseApp.shortToast("请输入手机号码");
        }else if (!MobileUtils.isMobileNumber(etPhone.getText().toString())){
            mBaseApp.shortToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(provinceName)) {
            mBaseApp.shortToast("请选择城市");
        } else if (TextUtils.isEmpty(etInfo.getText().toString())) {
            mBaseApp.shortToast("请输入详细地址信息");
        } else if (addressTag == 1) {
            saveAddress();
        } else if (addressTag == 2) {
            updateAddress();
        }
    }

    private void updateAddress() {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mId);
            map.put("userid", mBaseApp.userid);
            map.put("nickname", etName.getText().toString());
            map.put("phone", etPhone.getText().toString());
            map.put("pro_name", provinceName);
            map.put("city_name", currentCityName);
            map.put("district", districtName);
            map.put("street", etJd.getText().toString());
            map.put("address_info", etInfo.getText().toString());
            // address_txt joins the parts with no separator: province A, city B, district C,
            // street D and detail E give "ABCDE". The coordinates are sent empty.
            map.put("address_txt", provinceName + currentCityName + districtName + etJd.getText().toString() + etInfo.getText().toString());
            map.put("to_long", "");
            map.put("to_lat", "");
            map.put("zip_code", zipCode);
            // The checkbox becomes def 1 when checked and 0 otherwise, the same encoding
            // setUpdateView reads back.
            int def=0;
            if (cb_mr.isChecked()){
                def=1;
            }
            map.put("def", def);
            PostUtils.invoker(editHandler, "user_deliver_address/update", map, this);
        } catch (Exception e) {

        }
    }

    private void saveAddress() {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", mBaseApp.userid);
            map.put("nickname", etName.getText().toString());
            map.put("phone", etPhone.getText().toString());
            map.put("pro_name", provinceName);
            map.put("city_name", currentCityName);
            map.put("district", districtName);
            map.put("street", etJd.getText().toString());
            map.put("address_info", etInfo.getText().toString());
            map.put("address_txt", provinceName + currentCityName + districtName + etJd.getText().toString() + etInfo.getText().toString());
            map.put("to_long", "");
            map.put("to_lat", "");
            map.put("zip_code", zipCode);
            int def=0;
            if (cb_mr.isChecked()){
                def=1;
            }
            map.put("def", def);
            // Sends the same fields as updateAddress minus id, to the add endpoint.
            PostUtils.invoker(editHandler, "user_deliver_address/add", map, this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Matches exactly eleven digits with a leading 1, so "13912345678" passes and a ten-digit
        // string fails.
        p = Pattern.compile("^[1][0-9][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticCode.SELECT_ADDRESS_CODE) {
            if (resultCode == StaticCode.SELECT_ADDRESS_SUCCESS) {
                // Extras are read only when the picker returns SELECT_ADDRESS_SUCCESS, so
                // cancelling keeps the previous region.
                provinceName = data.getStringExtra("CurrentProviceName");
                currentCityName = data.getStringExtra("CurrentCityName");
                districtName = data.getStringExtra("CurrentDistrictName");
                zipCode = data.getStringExtra("CurrentZipCode");
                // When the province and city names are equal, the city is left out of the display,
                // so "A", "A", "C" shows "AC"; the fields keep all three values and address_txt
                // still repeats the name.
                if (provinceName.equals(currentCityName)) {
                    et_ss.setText(provinceName + districtName);
                } else {
                    et_ss.setText(provinceName + currentCityName + districtName);
                }
                etYb.setText(zipCode);
            }
        }
    }

    Handler editHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            // Success from add, update or delete all land here. iCallbackAddDreAddress is called
            // with no null check, so it must be registered before a successful reply; mCallBack is
            // cleared when the address list is destroyed.
            switch (code) {
                case 0:
                    // successAdd is called only when the saved address is marked as the default.
                    if (cb_mr.isChecked()){
                        RefreshUtils.iCallbackAddDreAddress.successAdd();
                    }
                    if (RefreshUtils.mCallBack != null) {
                        RefreshUtils.mCallBack.refresh();
                    }
                    finish();
                    break;

                default:
                    // Any nonzero code keeps the screen open with the form unchanged.
                    mBaseApp.toastError(code, data, AddressInfoActivity.this);
                    break;
            }
        }
    };
}
