/*
 * Shows the user's system messages as a paged list through the shared base list fragment and
 * parses the rows as MessageBean. The first page and later pages use the same message request with
 * the base page counter.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.SysMsgListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.MessageBean;
import com.ly.hengshan.utils.AppApi;

/**
 * @Description: 系统消息
 */
public class SystemMsgPage extends BaseListFragment {
    MessageBean mMessageBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The current page is requested on every view creation, with no check for an existing root
        // view.
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // The type argument "6" is passed unchanged for the first page and for later pages.
        AppApi.getMsg(mPage, "6", getResponseHandler(), 0);

    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new SysMsgListAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {

        AppApi.getMsg(mPage, "6", getResponseHandler(), 0);
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return MessageBean.class;
    }
}
