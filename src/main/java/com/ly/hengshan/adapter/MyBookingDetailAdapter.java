/*
 * Stores the context and booking JSON object passed to its constructor. getView neither inflates
 * nor binds a row and returns convertView exactly as it receives it, null included.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;

public class MyBookingDetailAdapter extends BaseListViewAdapter {

    private Context mContext;
    private JSONObject mJsonObject;
    private int mOrderStatus;

    public MyBookingDetailAdapter(Context mContext, JSONObject jsonObject) {
        this.mContext = mContext;
        this.mJsonObject = jsonObject;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        return convertView;
    }

}
