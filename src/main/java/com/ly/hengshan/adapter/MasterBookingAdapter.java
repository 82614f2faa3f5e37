/*
 * Lists entries from a fastjson array as item_master_booking rows. Each row shows a head image,
 * loaded by a SimpleDraweeView from pic_head, and the title text. The row count is taken from the
 * array once in the constructor, and getView reads each entry straight from the array by position.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;

public class MasterBookingAdapter extends BaseAdapter {

    private JSONArray jary;
    private Context context;
    private int size;

    public MasterBookingAdapter(JSONArray jary, Context context) {
        this.jary = jary;
        this.context = context;
        // Because size is captured here, getCount keeps reporting the original length even if the
        // array later grows or shrinks.
        this.size = jary.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position; row data is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        JSONObject jsonObject = jary.getJSONObject(position);
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_master_booking, null);
            holder = new ViewHolder();
            holder.headImg = (SimpleDraweeView) convertView.findViewById(R.id.master_image);
            holder.title = (TextView) convertView.findViewById(R.id.name_master);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing pic_head or title key makes get return null, so toString throws
        // NullPointerException.
        holder.headImg.setImageURI(Uri.parse("" + jsonObject.get("pic_head").toString()));
        holder.title.setText(jsonObject.get("title").toString());
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private SimpleDraweeView headImg;
    }

}
