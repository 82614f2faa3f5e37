/*
 * Binds CarParkBean items from the base adapter's mData into park_place_item rows, reusing row
 * views through a ViewHolder kept in each row's tag. Images load through xUtils BitmapUtils.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.CarParkBean;

public class ParkPlaceAdapter extends BaseListViewAdapter {

    private BitmapUtils mBitmapUtils;

    /**
     * The context is used only to build BitmapUtils and is not stored by this class.
     */
    public ParkPlaceAdapter(Context context) {
        mBitmapUtils = new BitmapUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item in mData must be a CarParkBean, or this cast throws.
        CarParkBean carParkBean = (CarParkBean) mData.get(position);
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row gets its
        // cached holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.park_place_item, null);
            holder = new ViewHolder();
            holder.mParkTitle = (TextView) convertView.findViewById(R.id.park_name);
            holder.mDistance = (TextView) convertView.findViewById(R.id.park_distance);
            holder.mCarParkAlbum = (ImageView) convertView.findViewById(R.id.ima_park);
            holder.mSurplusAum = (TextView) convertView.findViewById(R.id.tv_park_residue);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_park_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mParkTitle.setText(carParkBean.getTitle());
        holder.mDistance.setText(carParkBean.getDistance());
        holder.mSurplusAum.setText(carParkBean.getAll_num());
        holder.mPrice.setText(carParkBean.getPrice());
        // The "" prefix turns a null album into the text "null" rather than passing null to
        // display.
        mBitmapUtils.display(holder.mCarParkAlbum, "" + carParkBean.getAlbum());
        return convertView;
    }

    /**
     * Caches the five child views of one row so rebinding skips findViewById.
     */
    private class ViewHolder {
        private TextView mParkTitle;
        private TextView mDistance;
        private ImageView mCarParkAlbum;
        private TextView mSurplusAum;
        private TextView mPrice;
    }
}
