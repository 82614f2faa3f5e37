/*
 * Lists the sellers of one street in the park, filtered by a query type, and opens a seller's
 * product list when a row is tapped. The query and the display type come from the arguments.
 * lazyLoad and sendRequestData send the same street request with the base page counter and the
 * app's current coordinates, and rows are parsed as SellerInfoBean.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.ProductListActivity;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.SongLuJieListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.SwitchAppTool;

public class SonglujieListFragment extends BaseListFragment {
    public static final String TYPE_QUERY = "type_query";
    public static final String TYPE = "type";
    private String mTypeQuery;
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeQuery = bundle.getString(TYPE_QUERY);
            mType = bundle.getString(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first page is requested only while the base holds no root view.
        if (mRootView == null) {
            lazyLoad();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // Page size is 8; the park id and a fixed street name narrow the list, and the type query
        // filters it further.
        AppApi.getStreetList(mPage, 8, SwitchAppTool.PARK_ID, "松麓街", mTypeQuery,
                mBaseApp.getAppLongitude(), mBaseApp.getAppLatitude(), getResponseHandler(), 0);
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new SongLuJieListAdapter(getActivity(), mType);
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Intent intent = new Intent(getActivity(), ProductListActivity.class);
        // The clicked position is one ahead of the adapter index; the seller bean is sent under
        // the "SellerInfoBean" key.
        intent.putExtra("SellerInfoBean", (SellerInfoBean) mAdapter.getDate(position - 1));
        startActivity(intent);
    }

    @Override
    protected void sendRequestData() {
        AppApi.getStreetList(mPage, 8, SwitchAppTool.PARK_ID, "松麓街", mTypeQuery,
                mBaseApp.getAppLongitude(), mBaseApp.getAppLatitude(), getResponseHandler(), 0);

    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return SellerInfoBean.class;
    }
}
