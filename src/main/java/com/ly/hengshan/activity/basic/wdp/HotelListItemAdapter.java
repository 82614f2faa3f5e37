package com.ly.hengshan.activity.basic.wdp;

import android.content.Context;

import com.ly.hengshan.adapter.NewProductListAdapter;
import com.ly.hengshan.bean.SellerProductBean;

import java.util.List;

/**
 * The product rows of a seller's page (HotelListItemActivity): NewProductListAdapter's rows over
 * the activity's own list, so pages added to that list show after notifyDataSetChanged.
 */
public class HotelListItemAdapter extends NewProductListAdapter {

	public HotelListItemAdapter(List<SellerProductBean> list, Context context) {
		super(context);
		mData = list;
	}
}
