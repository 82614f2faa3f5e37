/*
 * Hosts a product list fragment for one seller. The seller bean arrives as a Parcelable intent
 * extra, is handed to the fragment's factory, and the fragment is placed into the frame container.
 * The base class drives the screen through the overridden hooks.
 */
package com.ly.hengshan.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.page.NewProductListFragment;

public class NewProductListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private SellerInfoBean mSellerInfoBean;
    private NewProductListFragment mNewProductListFragment;
    @Override
    protected int bindLayoutId() {
        return  R.layout.new_product_list_layout;
    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // mSellerInfoBean is assigned only in initTitleBar, so the fragment gets the seller only
        // if initTitleBar has run before this line; otherwise it receives null.
        mNewProductListFragment = NewProductListFragment.newInstance(mSellerInfoBean);
        transaction.replace(R.id.frame_content, mNewProductListFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initTitleBar() {
        mSellerInfoBean = getIntent().getParcelableExtra("SellerInfoBean");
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

    @Override
    protected void executeData() {
        super.executeData();
    }


}
