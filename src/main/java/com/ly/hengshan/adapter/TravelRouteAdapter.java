/*
 * Shows free travel routes from a list of JSON objects, one row each with a name, service text,
 * new price, struck-through old price and photo. One constructor takes a fragment and builds the
 * image loader from its activity; the other takes a context. getView inflates the row once per new
 * view and otherwise reuses the ViewHolder from the tag. Binding errors are logged, and the view
 * is still returned.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.page.basic.BasicListFragment;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 自由行ListViewAdapter
 */
public class TravelRouteAdapter extends BasicListViewAdapter {

    public TravelRouteAdapter(BasicListFragment context, List<JSONObject> data, View.OnClickListener listener) {
        super(context, data, listener);
        // getActivity supplies the Context that BitmapUtils needs, so the fragment must already be
        // attached when the adapter is built.
        bitmapUtils = new BitmapUtils(context.getActivity());
    }

    public TravelRouteAdapter(Context context, List<JSONObject> data, View.OnClickListener listener) {
        super(context, data, listener);
        bitmapUtils = new BitmapUtils(context);
    }

    BitmapUtils bitmapUtils;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        try {
            // Each item needs the keys t_name, t_service, t_price, t_oldprice and t_image_url. A
            // missing key gives an empty string, so nothing is kept from the previous item.
            JSONObject data = this.data.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_travel_route, null);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_newPrice = (TextView) convertView.findViewById(R.id.tv_newPrice);
                viewHolder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldPrice);
                viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_content.setText(data.optString("t_name"));
            viewHolder.tv_title.setText(data.optString("t_service"));
            viewHolder.tv_newPrice.setText(data.optString("t_price"));
            viewHolder.tv_oldPrice.setText(data.optString("t_oldprice"));
            // OR-ing keeps the paint's existing flags and adds strike-through, so repeating it on
            // a recycled row changes nothing.
            viewHolder.tv_oldPrice.getPaint().setFlags(viewHolder.tv_oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            bitmapUtils.display(viewHolder.iv_photo, "" + data.optString("t_image_url"));
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }
        // The tag is set after the try on both paths: it stores the new holder on an inflated view
        // and rewrites the same holder on a recycled one.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_content;
        private TextView tv_newPrice;
        private TextView tv_oldPrice;
        private TextView tv_title;
        private ImageView iv_photo;
    }
}
