/*
 * Shows a paged list of sellers, parsed as SellerInfoBean, for the mall type passed in as the
 * fragment argument. Each page comes from AppApi.searchMallListBySort with a page size of 8, the
 * fixed value "202", and the current sort id and coordinates. executeBySort stores a new sort and
 * location and restarts from page 1, using tag 3 where paging uses tag 0.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.NewMallListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.utils.AppApi;

public class NewMallListFragment extends BaseListFragment {


    private String mType;
    private String mSortId;
    private String mSortDesc;
    private String mLatitude;
    private String mLongitude;

    /**
     * The string is stored under "mall_title" and read back in onCreate as mType, which goes to
     * the adapter and to every request.
     */
    public static NewMallListFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("mall_title", param1);
        NewMallListFragment fragment = new NewMallListFragment();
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
        // lazyLoad is empty here, so no request starts when the view is created.
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    protected void lazyLoad() {

    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new NewMallListAdapter(getActivity(),mType);
    }

    @Override
    protected void sendRequestData() {
        // The sort id and coordinates stay null until executeBySort has run at least once.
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
        // Resetting to page 1 makes the new sort start from the first page instead of continuing
        // the old paging.
        mPage = 1;
        AppApi.searchMallListBySort(mSortId, mPage, 8, "202", mLatitude, mLongitude, mType, getResponseHandler(), 3);
    }
}
