/*
 * Order list for one status code, passed as an argument and loaded through AppApi.getOrderList
 * with a page size of 8 and tag TAG_QUERY_ORDER. The first load waits until the view exists and
 * the base class reports the page as visible, and mIsPrepared stops it from running twice. The
 * adapter sends delete results to mHandler. A successful delete notifies the registered
 * order-refresh listeners, and OrderFragment then calls onRefresh on each live page.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.PayOrderDetailAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.OrderListBean;
import com.ly.hengshan.business.OrderDetailActivity;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.RefreshUtils;

/**
 * 按订单状态加载的订单列表
 */
public class PayOrderDetailFragment extends BaseListFragment {


    /**
     * Tag for list requests, passed to the response handler with every getOrderList call.
     */
    public static final int TAG_QUERY_ORDER = 1;
    //删除订单
    public static final int TAG_DELETE_ORDER = 2;
    // 订单状态
    private int mOrderStatus;


    public static PayOrderDetailFragment newInstance(int statusArgument) {
        Bundle args = new Bundle();
        args.putInt("order_status", statusArgument);
        PayOrderDetailFragment fragment = new PayOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set when the view is created and cleared after the first load, so lazyLoad sends at most one
     * request per view.
     */
    private boolean mIsPrepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderStatus = bundle.getInt("order_status");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before lazyLoad runs. If the page is not visible yet, no request is sent and the
        // flag stays true for a later call.
        mIsPrepared = true;
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        if (mIsPrepared && mBaseIsVisible) {
            AppApi.getOrderList(mPage, 8, mBaseApp.userid, mOrderStatus, getResponseHandler(), TAG_QUERY_ORDER);
            mIsPrepared = false;
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        // position - 1 skips the list's header row; for example, position 1 is the first order.
        OrderListBean orderListBean = (OrderListBean) mAdapter.getItem(position - 1);
        OrderDetailActivity.actionStart(getActivity(), orderListBean.getId(), orderListBean.getStatus(),orderListBean.getCan_comment());
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        // The adapter gets mHandler so that delete results come back here.
        return new PayOrderDetailAdapter(getContext(), mHandler, mBaseApp.userid);
    }

    @Override
    protected void sendRequestData() {
        AppApi.getOrderList(mPage, 8, mBaseApp.userid, mOrderStatus, getResponseHandler(), TAG_QUERY_ORDER);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return OrderListBean.class;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int tag = bundle.getInt("tag");
            int code = bundle.getInt("code");
            // A code of 0 means success; any other code, together with the bundle, goes to
            // toastError.
            if (code == 0) {
                switch (tag) {
                    case TAG_DELETE_ORDER:
                        // Both listeners are optional and checked for null; each reloads its own
                        // order lists.
                        if (RefreshUtils.orderRefresh != null) {
                            RefreshUtils.orderRefresh.onOrderRefresh();
                        }
                        if (RefreshUtils.orderActivityRefresh != null) {
                            RefreshUtils.orderActivityRefresh.onOrderRefresh();
                        }
                        break;
                }
            } else {
                mBaseApp.toastError(code, bundle, getActivity());
            }
        }
    };

    public void onRefresh() {
        // Pulling is turned back on in both directions, and the page returns to 1 so the reload
        // starts from the first page, as a pull-down would.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPage = 1;
        mIsPullDownToRefresh = true;
        AppApi.getOrderList(mPage, 8, mBaseApp.userid, mOrderStatus, getResponseHandler(), TAG_QUERY_ORDER);
    }
}
