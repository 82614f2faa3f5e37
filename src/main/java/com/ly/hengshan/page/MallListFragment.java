/*
 * Lists mall sellers of one type in pages of 8, parsed as SellerInfoBean rows. The type comes from
 * newInstance's arguments. Sort id and coordinates are set by executeBySort and reused by each
 * later page request.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.MallListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.utils.AppApi;

public class MallListFragment extends BaseListFragment {

    private String mLatitude, mLongitude, mSortId, mType, mSortDesc;

    public static MallListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("mall_title", type);
        MallListFragment fragment = new MallListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString("mall_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Left empty, so creating the view sends no request by itself.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new MallListAdapter(getActivity(), mType);
    }

    @Override
    protected void sendRequestData() {
        // Before executeBySort has run, sort id and coordinates are still null.
        AppApi.searchMallListBySort(mSortId, mPage, 8, "202", mLatitude, mLongitude, mType, getResponseHandler(), 0);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return SellerInfoBean.class;
    }

    public void executeBySort(String sortId, String latitude, String longitude) {
        mSortId = sortId;
        mLatitude = latitude;
        mLongitude = longitude;
        // A new sort starts from page 1, and its reply is tagged 3 rather than the 0 used for
        // ordinary page requests.
        mPage = 1;
        AppApi.searchMallListBySort(sortId, mPage, 8, "202", latitude, longitude, mType, getResponseHandler(), 3);
    }
}
