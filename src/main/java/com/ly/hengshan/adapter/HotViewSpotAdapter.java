/*
 * Lists hot products from a list of SellerProductBean; each row shows a thumbnail, title,
 * highlighted price, sale count line and star rating. Only the first row shows the section header
 * view, so the header scrolls with the list as part of row 0. The price line is built the same way
 * as in the guide list: the guide_service_price format plus a TxtTool highlight of the ￥-prefixed
 * price in tab_text_pr.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.TxtTool;
import com.ly.hengshan.view.RatingBar;

import java.util.List;

public class HotViewSpotAdapter extends BaseAdapter {

    private Context mContext;
    private List<SellerProductBean> infoBeanList;

    public HotViewSpotAdapter(Context mContext, List<SellerProductBean> list) {
        this.mContext = mContext;
        this.infoBeanList = list;
    }

    @Override
    public int getCount() {
        return infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellerProductBean hotProductBean = infoBeanList.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflating against parent without attaching lets the list supply the row's layout
            // params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_view_spot, parent, false);
            holder.viewIcon = (SimpleDraweeView) convertView.findViewById(R.id.view_spot_icon);
            holder.viewTitle = (TextView) convertView.findViewById(R.id.view_spot_title);
            holder.viewAvgPrice = (TextView) convertView.findViewById(R.id.sale_count);
            holder.viewSpotPrice = (TextView) convertView.findViewById(R.id.view_spot_price);
            holder.viewStar = (RatingBar) convertView.findViewById(R.id.star);
            holder.viewFirstTitle = (TextView) convertView.findViewById(R.id.hot_view_pot_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may have been row 0 before.
        if (position == 0) {
            holder.viewFirstTitle.setVisibility(View.VISIBLE);
        } else {
            holder.viewFirstTitle.setVisibility(View.GONE);
        }


        // Uri.parse is given album_thumb as it stands, so the thumbnail field must be a URI
        // string.
        holder.viewIcon.setImageURI(Uri.parse(hotProductBean.getAlbum_thumb()));
        holder.viewTitle.setText(hotProductBean.getTitle());
        holder.viewSpotPrice.setText(hotProductBean.getPrice());


        // The price is placed into the guide_service_price format, and the highlight call gets
        // that text plus the ￥-prefixed price to color.
        String servicePrice = mContext.getString(R.string.guide_service_price,
                hotProductBean.getPrice());
        SpannableString viewSpotPrice = TxtTool.highlight(servicePrice,
                "￥" + hotProductBean.getPrice(),
                ContextCompat.getColor(mContext, R.color.tab_text_pr));
        holder.viewSpotPrice.setText(viewSpotPrice);
        // The sale count is inserted into the avg_sale_count resource string.
        String avgSaleCount = mContext.getString(R.string.avg_sale_count,
               hotProductBean.getSale_count());

        holder.viewAvgPrice.setText(avgSaleCount);
        // star must be numeric text: "4.5" gives 4.5f, while a non-number throws
        // NumberFormatException and null throws NullPointerException, and either escapes getView.
        holder.viewStar.setStar(Float.parseFloat(hotProductBean.getStar()));

        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    private class Holder {
        private SimpleDraweeView viewIcon;
        private TextView viewTitle;
        private TextView viewAvgPrice;
        private TextView viewSpotPrice;
        private RatingBar viewStar;
        private TextView viewFirstTitle;
    }
}
