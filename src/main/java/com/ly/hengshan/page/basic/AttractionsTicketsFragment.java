/*
 * A list fragment that fetches scenic ticket merchants through AppApi and hands the response to
 * the base class's handler. That handler parses the response into ScenicMerchantsInfoBean. The
 * request fires from lazyLoad, which onCreateView calls before building the base view.
 */
package com.ly.hengshan.page.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.utils.AppApi;

public class AttractionsTicketsFragment extends BaseListFragment{

	private String mSellerId;

	public static AttractionsTicketsFragment newInstance(){
		AttractionsTicketsFragment fragment=new AttractionsTicketsFragment();
		return fragment;
	}
	@Override
	protected void sendRequestData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Called on every onCreateView, so each view creation sends the request again.
		lazyLoad();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		// The coordinate and code strings are fixed; the result goes to the base class's response
		// handler.
		AppApi.getScenicTickInfo("119.43348","32.40803","202", getResponseHandler(),0);
	}

	@Override
	protected BaseListViewAdapter getListAdapter() {
		return null;
	}

	@Override
	protected Class<?> getParseJsonBeanClass() {
		return ScenicMerchantsInfoBean.class;
	}
}
