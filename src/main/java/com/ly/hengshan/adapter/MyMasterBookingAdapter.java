/*
 * Shows MasterBookingBean entries from the inherited mData as item_my_booking rows with the
 * master's name and the appointment date, using the same layout and view ids as MyBookingAdapter.
 * It declares no constructor or fields of its own and reads rows only from mData.
 */
package com.ly.hengshan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.MasterBookingBean;

public class MyMasterBookingAdapter extends BaseListViewAdapter {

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
        // Every element of mData must be a MasterBookingBean, or this cast throws
        // ClassCastException.
        MasterBookingBean myBookingBean = (MasterBookingBean) mData.get(position);
        holder.mId.setText(myBookingBean.getMaster_name());
        holder.mAppointDate.setText(myBookingBean.getAppoint_date());
        return convertView;
    }

    private class ViewHolder {
        private TextView mId;
        private TextView mAppointDate;
    }

}
