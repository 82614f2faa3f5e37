/*
 * Dialog that lists store addresses. The context and data given to the constructor are kept until
 * onCreate, which inflates the layout, finds the list and binds a StoreAddressAdapter built from
 * them.
 */
package com.ly.hengshan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.StoreAddressAdapter;
import com.ly.hengshan.bean.StoreAddressBean;

import java.util.List;

public class CustomDialog extends Dialog {

	private Context				mContext;

	private StoreAddressAdapter	adapter;
	List<StoreAddressBean>		dataList;

	private ListView			address_list;

	/**
	 * This constructor leaves mContext and dataList null, and initData passes both to the adapter
	 * as they are.
	 */
	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, List<StoreAddressBean> data) {
		super(context);
		this.mContext = context;
		this.dataList = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_layout);

		address_list = (ListView) findViewById(R.id.address_list);
		// initData must run after the lookup because it sets the adapter on address_list.
		initData();
	}

	private void initData() {
		adapter = new StoreAddressAdapter(mContext, dataList);
		address_list.setAdapter(adapter);
	}

}
