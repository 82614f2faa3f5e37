/*
 * Shows a list of MasterBookingBean bookings as item_my_booking rows with the master's name and
 * the appointment date, recycling rows through a ViewHolder.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.MasterBookingBean;

import java.util.List;

public class MyBookingAdapter extends BaseListViewAdapter {

    private List<MasterBookingBean> mMasterBookingBeen;
    private Context mContext;
    private BitmapUtils mBitmapUtils;

    public MyBookingAdapter(List<MasterBookingBean> mMasterBookingBeen, Context mContext) {
        this.mMasterBookingBeen = mMasterBookingBeen;
        // The same list object is kept both in the typed field and in the base class's mData.
        // getView can then read beans without a cast while the base adapter holds that same list.
        mData = mMasterBookingBeen;
        this.mContext = mContext;
        mBitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_my_booking, null);
            holder = new ViewHolder();
            holder.mId = (TextView) convertView.findViewById(R.id.tv_master_name);
            holder.mAppointDate = (TextView) convertView.findViewById(R.id.booking_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens after the holder branch, so a recycled row is overwritten with the bean
        // at this position.
        MasterBookingBean myBookingBean = mMasterBookingBeen.get(position);
        holder.mId.setText(myBookingBean.getMaster_name());
        holder.mAppointDate.setText(myBookingBean.getAppoint_date());
        return convertView;
    }

    private class ViewHolder {
        private TextView mId;
        private TextView mAppointDate;
    }

}
