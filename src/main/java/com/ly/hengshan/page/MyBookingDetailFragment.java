/*
 * Lists the user's master bookings one page of 8 at a time and opens a booking's detail page on
 * tap. The booking type comes from the fragment arguments. Both known types map to
 * MasterBookingBean and MyMasterBookingAdapter, so they behave the same. The first page is
 * requested as soon as the base view is set up, with pull-to-refresh switched off.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.activity.masterBooking.BookingDetailActivity;
import com.ly.hengshan.adapter.MyMasterBookingAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.MasterBookingBean;
import com.ly.hengshan.utils.AppApi;

public class MyBookingDetailFragment extends BaseListFragment {

    public static String PARAMS_BOOKING_TYPE = "params_booking_type";
    public static int GUIDE_BOOKING = 0;
    public static int MASTER_BOOKING = 1;

    private int mBookingType;

    public static MyBookingDetailFragment newInstance(int statusArgument) {
        Bundle args = new Bundle();
        args.putInt(PARAMS_BOOKING_TYPE, statusArgument);
        MyBookingDetailFragment fragment = new MyBookingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, and a missing Bundle leaves the field at 0, so
            // either case reads as GUIDE_BOOKING.
            mBookingType = bundle.getInt(PARAMS_BOOKING_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void doAfterSuperInitView() {
        super.doAfterSuperInitView();
        // With the pull modes disabled, the list is loaded by the request below rather than by a
        // pull gesture.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //向服务器请求数据
        AppApi.queryMasterList(mPage, 8, getResponseHandler(), 0);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void sendRequestData() {
        //向服务器请求数据
        AppApi.queryMasterList(mPage, 8, getResponseHandler(), 0);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        // Any type other than 0 or 1 yields null for both the bean class and the adapter below.
        return mBookingType == GUIDE_BOOKING ? MasterBookingBean.class : mBookingType == MASTER_BOOKING ? MasterBookingBean.class : null;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        //点击某一项的操作
        MasterBookingBean beans = (MasterBookingBean) mAdapter.getDate(position - 1);
        Intent intent = new Intent(getActivity(), BookingDetailActivity.class);
        intent.putExtra("MasterBookingBean", beans);
        startActivity(intent);
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return mBookingType == GUIDE_BOOKING ? new MyMasterBookingAdapter() : mBookingType == MASTER_BOOKING ? new MyMasterBookingAdapter() : null;
    }

}
