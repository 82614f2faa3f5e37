/*
 * Renders seller rows for a list in one of two layouts, picked by comparing the type string given
 * to the constructor with string resources: one layout for food, and one shared by specialty and
 * culture. getView inflates the layout once per new row and caches its child views in a Holder
 * stored as the row's tag. It then fills them from the SellerInfoBean at that position in the
 * inherited mData list. Both layouts turn the comma-separated business_class ids into icons by
 * matching them against the keys of StaticCode.PRODUCT_CLASS_ICON, and the specialty and culture
 * layout also builds a row of tag labels.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.RatingBar;

/**
 * @ClassName: SongLuJieListAdapter
 * @Description: ListView 适配器
 */

public class SongLuJieListAdapter extends BaseListViewAdapter {


    private Context mContext;
    /**
     * Fixed for the adapter's lifetime. It must equal the food, specialty or culture string so
     * that getView picks a layout for new rows.
     */
    private String mType;

    /**
     * One image loader serves all rows; it is made once in the constructor.
     */
    private BitmapUtils bitmapUtils;


    public SongLuJieListAdapter(Context context, String type) {
        mContext = context;
        mType = type;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SellerInfoBean sellerInfoBean = (SellerInfoBean) mData.get(position);
        Holder holder = null;
        // A Holder is built only for newly inflated views. A recycled view already carries a
        // holder for the same layout, because mType never changes.
        if (convertView == null) {
            holder = new Holder();
            //美食条目
            if (TextUtils.equals(mType, mContext.getResources().getString(R.string.delicious_food))) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_slj_share_food, parent, false);
                holder.mStarBar = (RatingBar) convertView.findViewById(R.id.evaluation_star);
                holder.mIcon = (ImageView) convertView.findViewById(R.id.image);
                holder.mTitle = (TextView) convertView.findViewById(R.id.title);
                holder.mPerPay = (TextView) convertView.findViewById(R.id.people_per_pay);
                holder.mPrice = (TextView) convertView.findViewById(R.id.price);
                holder.mAddress = (TextView) convertView.findViewById(R.id.address);
                holder.mDistance = (TextView) convertView.findViewById(R.id.distance);
                holder.mFoodProductClass = (LinearLayout) convertView.findViewById(R.id.viewGroup);

            }
            // 特产和文化都是用同一个条目
            if (TextUtils.equals(mType, mContext.getResources().getString(R.string.techan)) ||
                    TextUtils.equals(mType,mContext.getResources().getString(R.string.culture))) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_slj_tese, parent, false);
                holder.mStarBar = (RatingBar) convertView.findViewById(R.id.evaluation_star);
                holder.mIcon = (ImageView) convertView.findViewById(R.id.image);
                holder.mTitle = (TextView) convertView.findViewById(R.id.title);
                holder.mPrice = (TextView) convertView.findViewById(R.id.price);
                holder.mSaleCount = (TextView) convertView.findViewById(R.id.total_sale_num);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.tag_line);
                holder.mDistance = (TextView) convertView.findViewById(R.id.distance);
                holder.mTeseProductClass = (LinearLayout) convertView.findViewById(R.id.viewGroup);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The type is tested again here because binding also runs for recycled rows, which skip
        // the inflate branch above.
        if (TextUtils.equals(mType, mContext.getResources().getString(R.string.delicious_food))) {
            String starStr = sellerInfoBean.getStar();
            // The star text is parsed as a float, so "4.5" is passed to setStar as 4.5f.
            holder.mStarBar.setStar(Float.parseFloat(starStr));
            // The average price fills the placeholder in the seller_avg_pay format string.
            holder.mPerPay.setText(mContext.getResources().getString(R.string.seller_avg_pay, sellerInfoBean.getAvg_price()));
            holder.mPrice.setText(sellerInfoBean.getLow_price());
            holder.mAddress.setText(sellerInfoBean.getAddress());
            holder.mDistance.setText(sellerInfoBean.getDistance());
            // String concatenation turns a null thumbnail into the text "null" rather than passing
            // null on.
            bitmapUtils.display(holder.mIcon, "" + sellerInfoBean.getPic_album_thumb());

            holder.mTitle.setText(sellerInfoBean.getTitle());
            sellerInfoBean.getService_tag().split(",");
            // The ids arrive as one comma-separated string of integers; for example, "2,,5" splits
            // into "2", "" and "5".
            String[] proClass = sellerInfoBean.getBusiness_class().split(",");
            SparseArray<Integer> arr = StaticCode.PRODUCT_CLASS_ICON;
            boolean[] AllSelect = new boolean[arr.size()];
            // For each icon key, the inner loop scans the ids: a match sets the flag and breaks,
            // and each miss resets it to false. The flag therefore ends true only when some id
            // equals that key. With "2,,5", the empty entry is skipped, and only the keys 2 and 5
            // end up flagged.
            for (int i = 0; i < arr.size(); i++) {
                for (int j = 0; j < proClass.length; j++) {
                    if (!proClass[j].equals("")) {
                        if (arr.keyAt(i) == Integer.parseInt(proClass[j])) {
                            AllSelect[i] = true;
                            break;
                        }
                    }
                    AllSelect[i] = false;
                }
            }
            // A recycled container may still hold icons from another row, so it is emptied before
            // the flagged icons are added.
            holder.mFoodProductClass.removeAllViews();

            // Icons appear in the key order of the SparseArray, not in the order the ids appear in
            // business_class.
            for (int i = 0; i < AllSelect.length; i++) {
                if (AllSelect[i]) {
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    iv.setVisibility ( View.VISIBLE );

                    // The value stored under the matched key is used as the drawable resource id.
                    int id = arr.valueAt(i);
                    iv.setImageResource(id);
                    holder.mFoodProductClass.addView(iv);
                }
            }
           }
        if (TextUtils.equals(mType, mContext.getResources().getString(R.string.techan)) ||
                TextUtils.equals(mType, mContext.getResources().getString(R.string.culture))) {
            String starStr = sellerInfoBean.getStar();
            holder.mStarBar.setStar(Float.parseFloat(starStr));
            bitmapUtils.display(holder.mIcon, "" + sellerInfoBean.getPic_album_thumb());
            holder.mTitle.setText(sellerInfoBean.getTitle());
            holder.mPrice.setText(sellerInfoBean.getLow_price());
            // The total sales count fills the placeholder in the seller_product_sales format
            // string.
            String totalSale = mContext.getResources().getString(R.string.seller_product_sales, sellerInfoBean.getTotal_sale_num());
            holder.mSaleCount.setText(totalSale);

            holder.mDistance.setText(sellerInfoBean.getDistance());

            // This single LayoutParams object, with wrap-content size and a 10 px right margin, is
            // shared by every tag label of this row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 0);


            //填充tag
            String[] tag_arr = sellerInfoBean.getTag().split(",");

            SparseArray<Integer> arr = StaticCode.PRODUCT_CLASS_ICON;
            boolean[] AllSelect = new boolean[arr.size()];
            String[] proClass = sellerInfoBean.getBusiness_class().split(",");
            // The same flag matching is used as in the food layout: a flag is true only when some
            // non-empty id equals that icon key.
            for (int i = 0; i < arr.size(); i++) {
                for (int j = 0; j < proClass.length; j++) {
                    if (!proClass[j].equals("")) {
                        if (arr.keyAt(i) == Integer.parseInt(proClass[j])) {
                            AllSelect[i] = true;
                            break;
                        }
                    }
                    AllSelect[i] = false;
                }
            }
            // The container is cleared for the same reason as the food icons: the row view may be
            // recycled.
            holder.mTeseProductClass.removeAllViews();

            for (int i = 0; i < AllSelect.length; i++) {
                if (AllSelect[i]) {
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    iv.setVisibility ( View.VISIBLE );
                    int id = arr.valueAt(i);
                    iv.setImageResource(id);
                    holder.mTeseProductClass.addView(iv);
                }
            }
            // split returns at least one element for any tag string not made of commas alone, so
            // this branch is the usual one.
            if (tag_arr.length >= 1) {
                //先清除布局
                holder.layout.removeAllViews();
                // The row is made visible again because a recycled row may have been hidden by the
                // else branch.
                holder.layout.setVisibility(View.VISIBLE);
                // The loop starts at index 1, so the first comma-separated entry never gets a
                // label. For example, ",hot,new" shows "hot" and "new", while "hot" alone shows no
                // label but the row stays visible.
                for (int i = 1; i < tag_arr.length; i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(tag_arr[i]);
                    tv.setBackgroundResource(R.drawable.btn_shape_red);
                    tv.setPadding(10, 5, 10, 5);
                    tv.setLayoutParams(layoutParams);
                    tv.setSingleLine(true);
                    // valueOf("END") gives TruncateAt.END, so a long tag is cut off with a
                    // trailing ellipsis.
                    tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    tv.setTextColor(mContext.getResources().getColor(R.color.shuxian));
                    holder.layout.addView(tv);
                }
            } else {
                holder.layout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. Only the fields found in the chosen layout are
     * set, and the rest stay null.
     */
    private class Holder {

        private RatingBar mStarBar;
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mCommentCount;
        private TextView mPerPay;
        private TextView mAddress;
        private TextView mSaleCount;
        private TextView mPrice;
        private TextView mSore;
        private TextView mType;
        private TextView mDistance;
        private LinearLayout layout;
        private LinearLayout mTeseProductClass;
        private LinearLayout mFoodProductClass;
    }


    int[] imageResous_yes = new int[]{R.drawable.wifi_yes, R.drawable.park_yes, R.drawable.eat_yes, R.drawable.live_yes,
            R.drawable.shop_yes, R.drawable.culture};
}
