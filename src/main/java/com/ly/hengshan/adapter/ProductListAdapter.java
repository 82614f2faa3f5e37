package com.ly.hengshan.adapter;

import android.app.Activity;

/**
 * The product rows of a store page (ProductListFragment): the same rows as NewProductListAdapter,
 * which binds SellerProductBean items.
 */
public class ProductListAdapter extends NewProductListAdapter {

	public ProductListAdapter(Activity activity) {
		super(activity);
	}
}
