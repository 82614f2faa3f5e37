/*
 * Lists a park's tickets in two requests. First, onCreateView asks AppApi for ticket sellers near
 * the park coordinates stored in mBaseApp. Then mTicketHandler takes the first seller's id and
 * requests that seller's ticket list; the base class's handler parses the response into
 * TicketBean. mSellerId and mKeyWord are shared by the adapter, sendRequestData and search. Those
 * calls therefore target a seller only after the first response has arrived.
 */
package com.ly.hengshan.page.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.TicketListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.TicketBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.SwitchAppTool;

import java.util.List;

public class TicketListFragment extends BaseListFragment {
    private String mSellerId;
    private String mKeyWord = "";
    public static TicketListFragment newInstance() {
        TicketListFragment fragment = new TicketListFragment();
        return fragment;
    }

    /**
     * 请求门票商家信息，结果在mTicketHandler中处理
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both coordinates must be present; otherwise a toast is shown and no seller request is
        // made. The page size of 8 matches the ticket-list requests.
        if (mBaseApp.getData("parkLon") != null && mBaseApp.getData("parkLat") != null) {
            AppApi.getTickInfo(mBaseApp.getData("parkLon").toString(), mBaseApp.getData("parkLat").toString(), mPage, 8, "202", SwitchAppTool.PARK_ID, "门票", mTicketHandler, 0);
        } else {
            mBaseApp.shortToast("经纬度出错");
        }
        // lazyLoad is empty here, so the seller request above is the only load this method starts.
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 处理门票请求 回调
     */
    private Handler mTicketHandler = new Handler() {

        // A code of 0 means success, with the response JSON under value; any other code goes to
        // toastError along with the same bundle.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String Strjson = bundle.getString("value");
                JSONObject result = JSONObject.parseObject(Strjson);
                // The seller array sits under the data key of the response and is parsed into
                // SellerInfoBean objects.
                List<SellerInfoBean> mSellerList = JSONArray.parseArray(result.get("data").toString(), SellerInfoBean.class);
                // Only the first seller in data is used; with none, no tickets are requested and
                // the list shows no data.
                if (mSellerList == null || mSellerList.isEmpty()) {
                    mEmptyLayoutView.setShowType(3);
                    return;
                }
                SellerInfoBean sellerInfoBean = mSellerList.get(0);
                mSellerId = sellerInfoBean.getId();
                // Uses the current page and keyword; the response goes to the base class's handler
                // and is parsed as TicketBean.
                AppApi.getTicketList(mPage, 8, mKeyWord,"202", mSellerId, "1", getResponseHandler(),0);
            } else {
                mBaseApp.toastError(code, bundle, getActivity());
            }

        }
    };

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        // The adapter gets mSellerId as it is when the adapter is built, which is null before the
        // seller response.
        return new TicketListAdapter(getActivity(),mSellerId);
    }

    @Override
    protected void sendRequestData() {
        // Repeats the ticket request with the stored seller and keyword for whatever page mPage
        // holds.
        AppApi.getTicketList(mPage, 8, mKeyWord,"202", mSellerId, "1", getResponseHandler(),0);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return TicketBean.class;
    }

    /**
     * Stores the keyword for later sendRequestData calls and requests at once, passing 3 instead
     * of 0 as the last argument.
     */
    public void search(String keyWord){
        mKeyWord = keyWord;
        AppApi.getTicketList(mPage, 8, keyWord,"202", mSellerId, "1",getResponseHandler(),3);
    }
}
