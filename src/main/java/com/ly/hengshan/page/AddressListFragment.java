package com.ly.hengshan.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.AddressAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.AddressInfoBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;

/**
 * The user's delivery addresses (user_deliver_address/query), reloaded each time the page comes
 * back (after an address was added or edited). Tapping an address picks it: it goes back to the
 * order screen as AddressInfoBean.ADDRESS_INFO_BEAN with StaticCode.SELECT_ADDRESS_SUCCESS.
 */
public class AddressListFragment extends BaseListFragment implements ICallBack.ISuccessCallBack {

	public static AddressListFragment newInstance() {
		return new AddressListFragment();
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RefreshUtils.mCallBack = this;
	}

	@Override
	public void onDestroy() {
		if (RefreshUtils.mCallBack == this) {
			RefreshUtils.mCallBack = null;
		}
		super.onDestroy();
	}

	/** An address was saved or deleted (AddressInfoActivity): the list is asked again. */
	@Override
	public void refresh() {
		mPage = 1;
		mIsPullDownToRefresh = true;
		sendRequestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		mPage = 1;
		mIsPullDownToRefresh = true;
		sendRequestData();
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected BaseListViewAdapter getListAdapter() {
		return new AddressAdapter(getActivity());
	}

	@Override
	protected void sendRequestData() {
		AppApi.getAddressList(mBaseApp.userid, getResponseHandler(), 0);
	}

	@Override
	protected Class<?> getParseJsonBeanClass() {
		return AddressInfoBean.class;
	}

	@Override
	protected void onItemClick(View view, int position) {
		// The list's first position is its pull-to-refresh header.
		AddressInfoBean bean = (AddressInfoBean) mAdapter.getDate(position - 1);
		Intent data = new Intent();
		data.putExtra(AddressInfoBean.ADDRESS_INFO_BEAN, bean);
		Activity activity = getActivity();
		activity.setResult(StaticCode.SELECT_ADDRESS_SUCCESS, data);
		activity.finish();
	}
}
