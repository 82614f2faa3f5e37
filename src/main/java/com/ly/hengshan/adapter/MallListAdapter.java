/*
 * Binds SellerInfoBean entries from mData to seller rows and picks the row layout from the
 * category title given at construction. For 民宿 the row uses a richer layout with score, comment
 * count, price, distance, a discount label and a strip of five service icons built from the
 * seller's service_tag list. Other categories show only the image, the name and the star rating.
 * Tapping the image opens ProductListActivity with the bean, which is first stamped with the
 * category. The title never changes after construction, so every recycled view already has the
 * layout the binding code expects.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.ProductListActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.view.RatingBar;

public class MallListAdapter extends BaseListViewAdapter {

    private Context mContext;
    private String mTitleType;

    public MallListAdapter(Context mContext, String title) {
        this.mContext = mContext;
        mTitleType = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SellerInfoBean sellerInfoBean = (SellerInfoBean) mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the 民宿 layout fills the extra holder fields, so the binding below touches them
            // only under the same title check.
            if (mTitleType.equals("民宿")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_list_agritainment_item, parent, false);
                holder.score = (TextView) convertView.findViewById(R.id.score);
                holder.comment = (TextView) convertView.findViewById(R.id.comment);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.distacne = (TextView) convertView.findViewById(R.id.distacne);
                holder.wifi = (ImageView) convertView.findViewById(R.id.wifi_img);
                holder.eat = (ImageView) convertView.findViewById(R.id.eat_img);
                holder.live = (ImageView) convertView.findViewById(R.id.live_img);
                holder.shop = (ImageView) convertView.findViewById(R.id.shop_img);
                holder.park = (ImageView) convertView.findViewById(R.id.park_img);
                holder.discount_way = (TextView) convertView.findViewById(R.id.discount_way);
                holder.viewGroup = (LinearLayout) convertView.findViewById(R.id.viewGroup);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_list_item, parent, false);
            }
            holder.hotelBg = (SimpleDraweeView) convertView.findViewById(R.id.hotel_bg);
            holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_name);
            holder.star = (RatingBar) convertView.findViewById(R.id.im_star);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Uri imageUrl = Uri.parse("" + sellerInfoBean.getPic_album());
        holder.hotelBg.setImageURI(imageUrl);
        holder.hotelName.setText(sellerInfoBean.getTitle());
        // starStr is an instance field reused by every call and read again later in the same call
        // for the score label. Float.parseFloat throws on a null or non-numeric star value, and
        // nothing here catches it.
        starStr = sellerInfoBean.getStar();
        holder.star.setStar(Float.parseFloat(starStr));
        // The category is stamped onto the bean before the click listener captures it, so the bean
        // passed in the Intent carries the category.
        sellerInfoBean.setType(mTitleType);
        if (mTitleType.equals("民宿")) {
            String p = sellerInfoBean.getService_tag();
            String[] tag = p.split(",");
            // Both icon arrays are ordered wifi, park, eat, live, shop, so tag value n selects the
            // icon at index n.
            int[] imageResous_no = {R.drawable.wifi_no, R.drawable.park_no, R.drawable.eat_no, R.drawable.live_no,
                    R.drawable.shop_no};
            int[] imageResous_yes = {R.drawable.wifi_yes, R.drawable.park_yes, R.drawable.eat_yes, R.drawable.live_yes,
                    R.drawable.shop_yes};
            Integer[] all = {0, 1, 2, 3, 4};
            boolean[] AllSelect = new boolean[all.length];
            // mark each service whose index appears in the seller's tag list
            for (int i = 0; i < all.length; i++) {
                // The break stops at the first match, so a true flag stays set; otherwise the last
                // tag compared sets it to false. With service_tag "0,2" the flags become true,
                // false, true, false, false. Empty pieces never match, and a non-numeric piece
                // makes Integer.parseInt throw NumberFormatException.
                for (int j = 0; j < tag.length; j++) {
                    if (!tag[j].equals("")) {
                        if (all[i] == Integer.parseInt(tag[j])) {
                            AllSelect[i] = true;
                            break;
                        } else {
                            AllSelect[i] = false;
                        }
                    } else {
                        AllSelect[i] = false;
                    }
                }
            }
            // A recycled row still holds the previous seller's icons, so the strip is cleared
            // before five new ImageViews are added.
            holder.viewGroup.removeAllViews();
            for (int i = 0; i < AllSelect.length; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                if (AllSelect[i]) {
                    imageView.setImageResource(imageResous_yes[all[i]]);
                } else {
                    imageView.setImageResource(imageResous_no[all[i]]);
                }

                holder.viewGroup.addView(imageView);
            }

            holder.score.setText(starStr + "分");
            holder.comment.setText(sellerInfoBean.getTotal_comment_sum() + "点评");
            holder.price.setText(sellerInfoBean.getLow_price());
            holder.distacne.setText("距您" + sellerInfoBean.getDistance());
            // getDiscount_way must not return null here. An empty value hides the discount label
            // instead of showing blank text.
            if (!sellerInfoBean.getDiscount_way().equals("")) {
                holder.discount_way.setVisibility(View.VISIBLE);
                holder.discount_way.setText(sellerInfoBean.getDiscount_way());
            } else {
                holder.discount_way.setVisibility(View.GONE);
            }
        }


        // A new listener is attached on each bind, so a recycled row opens the seller it currently
        // shows rather than the one it was created for.
        holder.hotelBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ProductListActivity.class);
                i.putExtra("SellerInfoBean", sellerInfoBean);
                mContext.startActivity(i);
            }
        });


        return convertView;
    }

    private String starStr;

    private class ViewHolder {
        private SimpleDraweeView hotelBg;
        private TextView hotelName;
        private TextView score;
        private TextView comment;
        private ImageView wifi;
        private ImageView park;
        private ImageView eat;
        private ImageView live;
        private ImageView shop;
        private TextView price;
        private TextView distacne;
        private LinearLayout viewGroup;
        private RatingBar star;
        private TextView discount_way;
    }

}
