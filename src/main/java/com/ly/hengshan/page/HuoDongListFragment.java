/*
 * Lists park activities in pages of 8 on top of BaseListFragment, parsing each row as a
 * HuoDongBean, and opens an activity's web page on tap. Replies go to the base class's response
 * handler with tag 0.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.HuoDongListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.HuoDongBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.SwitchAppTool;

public class HuoDongListFragment extends BaseListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // lazyLoad requests the current page before the base view is built, so every view creation
        // issues a request.
        lazyLoad();

        return super.onCreateView(inflater, container, savedInstanceState);

    }


    @Override
    protected void lazyLoad() {
        sendRequestData();

    }

    @Override
    protected void doAfterSuperInitView() {
        super.doAfterSuperInitView();

    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return HuoDongBean.class;
    }

    @Override
    protected void sendRequestData() {
        AppApi.getHuoDongList(mPage, 8, "", SwitchAppTool.PARK_ID, getResponseHandler(), 0);
    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new HuoDongListAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position) {
        //点击前往详情
        HuoDongBean huoDongBean = (HuoDongBean) mAdapter.getDate(position - 1);
        // The bean is read at position - 1, one below the clicked position. Its id builds the page
        // URL, and its title, description and thumbnail go along as extras.
        Intent intent = new Intent();
        String url = "http://upload.scenic-app.example/html/park/activity/" + huoDongBean.getId() + ".html";
        intent.putExtra("url", url);
        intent.putExtra("huodong", huoDongBean.getTitle());
        intent.putExtra("isFromGongGao", true);
        intent.putExtra("description", huoDongBean.getDescription());
        intent.putExtra("album", huoDongBean.getAlbum_thumb());
        intent.setClass(getActivity(), HuoDongActivity.class);
        startActivity(intent);
    }
}
