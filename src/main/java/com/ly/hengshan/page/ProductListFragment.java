/*
 * Lists the products of one seller for one product class, paging through the shared base list
 * fragment, and opens a product detail screen when a row is tapped. onCreate reads the seller and
 * the class id from the arguments and derives the isTao flag. lazyLoad and sendRequestData send
 * the same product-list request, built from those fields and the base page counter, and rows come
 * back parsed as SellerProductBean. The seller argument has to be present, because every request
 * and every click reads its id or address.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.NewSpecialtyInfoActivity;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.ProductListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.StaticCode;

public class ProductListFragment extends BaseListFragment {

    /**
     * Argument key for the product class id string; the value "0" also switches isTao on.
     */
    public static final String BUNDLE_PRODUCT_CLASS_ID = "product_id";
    public static final String BUNDLE_SELLER = "seller_info";

    /**
     * 商家信息
     */
    private SellerInfoBean mSellerInfoBean;

    private String mProductClassId; // 产品类型
    /**
     * "1" when the class id is exactly "0", otherwise "0"; class "3" sends "0".
     */
    private String isTao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSellerInfoBean = bundle.getParcelable(BUNDLE_SELLER);
            mProductClassId = bundle.getString(BUNDLE_PRODUCT_CLASS_ID);
            isTao = "0";
            if (TextUtils.equals(mProductClassId, "0"))
                isTao = "1";
            else
                isTao = "0";

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first page is requested only while the base holds no root view, so a view rebuilt
        // from an existing root does not fetch again.
        if (mRootView == null) {
            lazyLoad();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // Page size is fixed at 8; the literal "202" and the trailing 0 tag are passed unchanged,
        // the same as in sendRequestData.
        AppApi.getProductList(mPage, 8, isTao, mProductClassId, "202", mSellerInfoBean.getId(), getResponseHandler(), 0);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new ProductListAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        AppApi.getProductList(mPage, 8, isTao, mProductClassId, "202", mSellerInfoBean.getId(), getResponseHandler(), 0);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return SellerProductBean.class;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The clicked list position is one ahead of the adapter index, so tapping position 1 reads
        // adapter item 0.
        SellerProductBean sellerProductBean = (SellerProductBean) mAdapter.getDate(position - 1);
        Intent intent = new Intent();
        intent.putExtra("id", sellerProductBean.getId());
        // The class id is parsed as an integer to look up the type label, so it must hold digits.
        intent.putExtra("type", StaticCode.PRODUCT_TYPE.get(Integer.parseInt(mProductClassId)));
        intent.putExtra("proTag", 2);
        intent.putExtra("sellerProductBean", sellerProductBean);
        intent.putExtra("SellerInfoBean", mSellerInfoBean);
        intent.putExtra("address", mSellerInfoBean.getAddress());
        // Classes "4" and "1" open NewSpecialtyInfoActivity; "2" and every other class open
        // SpecialtyInfoActivity.
        if (
                TextUtils.equals(sellerProductBean.getProduct_class_id(), "4")
                        || TextUtils.equals(sellerProductBean.getProduct_class_id(), "1")
                )
            intent.setClass(getActivity(), NewSpecialtyInfoActivity.class);
        else if (
                TextUtils.equals(sellerProductBean.getProduct_class_id(), "2")
                        )
            intent.setClass(getActivity(), SpecialtyInfoActivity.class);
        else
            intent.setClass(getActivity(), SpecialtyInfoActivity.class);
        // The detail screen is started for a result under the order-creation request code.
        startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
    }
}
