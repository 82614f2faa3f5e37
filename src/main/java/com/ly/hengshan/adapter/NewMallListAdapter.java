/*
 * Binds SellerInfoBean entries from mData to seller rows whose layout and content depend on the
 * category title fixed at construction. 美食 rows show average spend and address. 酒店 rows show last
 * order time, discount, service score, comment count and hotel level. 特产, 香铺 and the song_lu_jie
 * string category show a sales count and a row of tag chips. Every row gets a BitmapUtils
 * thumbnail, a title, the lowest price and a star rating, and tapping opens ProductListActivity
 * for the five named categories.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.ProductListActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.view.RatingBar;

public class NewMallListAdapter extends BaseListViewAdapter {

    private Context mContext;
    private String mTitleType;
    private BitmapUtils bitmapUtils;

    public NewMallListAdapter(Context mContext, String mTitleType) {
        this.mContext = mContext;
        this.mTitleType = mTitleType;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        // The cast assumes mData holds only SellerInfoBean elements.
        final SellerInfoBean sellerInfoBean = (SellerInfoBean) mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout choice here must stay aligned with the binding branches below. address
            // exists only in the food layout, the hotel fields only in the hotel layout, and the
            // tag_line container only in the generic layout used by every other title.
            if (mTitleType.equals("美食")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.new_mall_list_food_item, parent, false);
                holder.address = (TextView) convertView.findViewById(R.id.address);
            } else if(mTitleType.equals("酒店")){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.new_mall_list_hotel_item, parent, false);
                holder.discount_way = (TextView) convertView.findViewById(R.id.discount_way);
                holder.last_order_time = (TextView) convertView.findViewById(R.id.last_order_time);

                holder.tv_score = ((TextView) convertView.findViewById(R.id.tv_score));
                holder.tv_coment_count = ((TextView) convertView.findViewById(R.id.tv_coment_count));
                holder.tv_type = ((TextView) convertView.findViewById(R.id.tv_type));
            }else{
                convertView = LayoutInflater.from(mContext).inflate(R.layout.new_mall_list_item, parent, false);
                holder.layout =(LinearLayout) convertView.findViewById(R.id.tag_line);
            }
            // These views are looked up in every layout, so each of the three layouts has to
            // define these ids. A missing one leaves a null field and causes a
            // NullPointerException when the row is bound.
            holder.total_sale_num = (TextView) convertView.findViewById(R.id.total_sale_num);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.distacne = (TextView) convertView.findViewById(R.id.distacne);
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);

            holder.star = (RatingBar) convertView.findViewById(R.id.evaluation_star);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        if (mTitleType.equals("美食")) {
            holder.total_sale_num.setText("人均消费:￥"+sellerInfoBean.getAvg_price()+"/人");
            holder.address.setText(sellerInfoBean.getAddress());
            holder.distacne.setText(sellerInfoBean.getDistance());
        } else
        if (mTitleType.equals("特产")
                || mTitleType.equals("香铺")
                || TextUtils.equals(mTitleType, mContext.getResources().getString(R.string.song_lu_jie))) {

            // One LayoutParams is created per bind and shared by every chip, giving each chip a
            // 10-pixel right margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            // The loop starts at index 1, so the first tag is skipped. "a,b,c" yields chips b and
            // c, and a single tag yields no chips while the container still shows.
            String[] tag = sellerInfoBean.getTag().split(",");
            if (tag.length >= 1) {
                // Clearing first keeps a recycled row from piling new chips onto the previous
                // seller's chips.
                holder.layout.removeAllViews();
                holder.layout.setVisibility(View.VISIBLE);
                for (int i = 1; i < tag.length; i++) {
                    TextView text = new TextView(mContext);
                    text.setText(tag[i]);
                    text.setBackgroundResource(R.drawable.btn_shape_red);
                    text.setPadding(10, 5, 10, 5);
                    text.setLayoutParams(params);
                    text.setSingleLine(true);
                    text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    text.setTextColor(mContext.getResources().getColor(R.color.shuxian));
                    holder.layout.addView(text);
                }
            } else {
                holder.layout.setVisibility(View.GONE);
            }
            holder.distacne.setText(sellerInfoBean.getDistance());

            holder.total_sale_num.setText("销量:" + sellerInfoBean.getTotal_sale_num());
        } else if (mTitleType.equals("酒店")){
            holder.distacne.setText("距您"+sellerInfoBean.getDistance());
            // TextUtils.isEmpty treats null and empty alike, so either one hides the label rather
            // than leaving old text from a recycled row.
            if(TextUtils.isEmpty(sellerInfoBean.getLast_order_time())) {
                holder.last_order_time.setVisibility(View.GONE);
            }else{
                holder.last_order_time.setVisibility(View.VISIBLE);
                holder.last_order_time.setText(sellerInfoBean.getLast_order_time());
            }
            if(TextUtils.isEmpty(sellerInfoBean.getDiscount_way())){
                holder.discount_way .setVisibility(View.GONE);
            }else{
                holder.discount_way .setVisibility(View.VISIBLE);
                holder.discount_way .setText(sellerInfoBean.getDiscount_way());
            }
            holder.tv_score.setText(sellerInfoBean.getService_score() + "分");
            holder.tv_coment_count.setText(sellerInfoBean.getTotal_comment_sum() + "评论");
            holder.tv_type.setText(sellerInfoBean.getHotel_level());
        }

        // BitmapUtils loads the thumbnail address into the ImageView for every category.
        bitmapUtils.display(holder.image, ""+sellerInfoBean.getPic_album_thumb());

        holder.title.setText(sellerInfoBean.getTitle());
        holder.price.setText(sellerInfoBean.getLow_price());

        // A null or non-numeric star value makes Float.parseFloat throw, and nothing in getView
        // catches it.
        String starStr = sellerInfoBean.getStar();
        holder.star.setStar(Float.parseFloat(starStr));

        // The bean is stamped with the category before the listener captures it, so the Intent
        // extra carries the category along.
        sellerInfoBean.setType(mTitleType);
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these five categories start ProductListActivity. For any other title the
                // row is clickable but a tap does nothing.
                if (mTitleType.equals("酒店") || TextUtils.equals(mTitleType, mContext.getResources().getString(R.string.song_lu_jie)) || mTitleType.equals("香铺") || mTitleType.equals("美食") || mTitleType.equals("特产")) {

                    Intent i = new Intent(mContext, ProductListActivity.class);
                    i.putExtra("SellerInfoBean", sellerInfoBean);
                    mContext.startActivity(i);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView discount_way;
        private TextView address;
        private TextView title;
        private TextView price;
        private TextView total_sale_num;
        private ImageView image;
        private LinearLayout item_layout;
        private RatingBar star;
        private TextView distacne;
        private LinearLayout layout;
        private TextView last_order_time;
        private TextView tv_score;
        private TextView tv_coment_count;
        private TextView tv_type;

    }


}
