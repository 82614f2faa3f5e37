/*
 * Shows the delivery address list by placing a new AddressListFragment into frame_content, with a
 * back button that closes the screen and an add button that opens AddressInfoActivity. The add
 * button passes addressTag 1, which that activity treats as new-address mode. After a successful
 * save, that activity calls RefreshUtils.mCallBack.refresh if a callback is registered.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.AddressListFragment;

public class AddressListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private static String TAG = AddressListActivity.class.getSimpleName();
    private ListView listView;
    private TextView back, title;
    private Button btnAdd;
    private String url;
    private int addressTag;
    private AddressListFragment mAddressListFragment;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        addressTag = getIntent().getIntExtra("addressTag", 0);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText("管理收货地址");
        btnAdd = (Button) findViewById(R.id.btn_add_addr);
        back.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        // The fragment comes from newInstance rather than the constructor; replace leaves only
        // this fragment in frame_content.
        mAddressListFragment=AddressListFragment.newInstance();
        transaction.replace(R.id.frame_content,mAddressListFragment);
        transaction.commit();
    }

    @Override
    protected void executeData() {
        super.executeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_addr:
                Intent intent = new Intent();
                intent.putExtra("addressTag", 1);
                intent.setClass(this, AddressInfoActivity.class);
                // Started without a request code, so the list picks up the new address through the
                // RefreshUtils callback rather than onActivityResult.
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
