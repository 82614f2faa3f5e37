/*
 * Shows one page of tourist-route products, parsed as SellerProductBean, with pulling turned off
 * so that no further pages or reloads are requested.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.TouristRoutesAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.AppApi;

public class TouristRoutesListFragment extends BaseListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // The first load is the same request that a later page load would send.
        sendRequestData();
    }

    @Override
    protected void doAfterSuperInitView() {
        super.doAfterSuperInitView();
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    @Override
    protected Class<?> getParseJsonBeanClass() {
        return SellerProductBean.class;
    }

    @Override
    protected void sendRequestData() {
        // Up to 20 rows of product class "15" are fetched with empty flag and seller arguments, so
        // the single page holds at most 20 routes.
        AppApi.getProductList(mPage, 20, "", "15", "202", "", getResponseHandler(), 0);
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new TouristRoutesAdapter(getActivity());
    }
}
