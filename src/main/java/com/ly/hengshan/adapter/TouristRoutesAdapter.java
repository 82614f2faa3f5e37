/*
 * Lists tourist route products from SellerProductBean items in the inherited mData list. Each row
 * shows the title twice, the price after a ￥ sign, the album image and one red label per
 * comma-separated product tag. Tapping the row opens HuoDongActivity with the product's
 * introduction as its url extra. Child views are cached in a ViewHolder kept as the row's tag.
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
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerProductBean;

public class TouristRoutesAdapter extends BaseListViewAdapter {


    private Context mContext;

    /**
     * The constructor does not set this field; getView assigns it before the first display call.
     */
    private BitmapUtils bitmapUtils;



    public TouristRoutesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // bean is final so that the click listener below can read it.
        final SellerProductBean bean = (SellerProductBean) mData.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tourist_routes, parent, false);
            holder.tv_name =(TextView) convertView.findViewById(R.id.tv_name);
            holder.price =(TextView) convertView.findViewById(R.id.price);
            holder.image =(ImageView) convertView.findViewById(R.id.image);
            holder.layout =(LinearLayout) convertView.findViewById(R.id.tag_line);
            holder.liner_item =(LinearLayout) convertView.findViewById(R.id.liner_item);
            holder.lt_txt=(TextView)convertView.findViewById(R.id.lt_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        holder.tv_name.setText(bean.getTitle());
        holder.price.setText("￥" + bean.getPrice());

        // A loader is made on each bind, so this field holds only the most recent one.
        bitmapUtils = new BitmapUtils(mContext);
        holder.lt_txt.setText(bean.getTitle());//图片下面的文字说明显示
        bitmapUtils.display(holder.image, "" + bean.getAlbum());

        // These parameters are shared by all tag labels of this row: wrap-content size with a 10
        // px right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);

        //填充tag
        String[] tag_arr = bean.getProduct_tag().split(",");
        // The labels are cleared before the visibility check, so a hidden row also drops labels
        // left over from a recycled item.
        holder.layout.removeAllViews();
        // split gives length 0 only when the tag string is made of commas alone. An empty string
        // yields one empty tag, so it is checked too and hides the row.
        if (tag_arr.length >= 1 && !TextUtils.isEmpty(bean.getProduct_tag())) {
            holder.layout.setVisibility(View.VISIBLE);

            //循环添加TextView
            for (int i = 0; i < tag_arr.length; i++) {
                TextView tv = new TextView(mContext);
                tv.setText(tag_arr[i]);
                tv.setBackgroundResource(R.drawable.btn_shape_red);
                tv.setPadding(10, 5, 10, 5);
                tv.setLayoutParams(layoutParams);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tv.setTextColor(mContext.getResources().getColor(R.color.shuxian));
                holder.layout.addView(tv);

            }
        }else {
            holder.layout.setVisibility(View.GONE);
        }
        //点击条目打开详情页
        holder.liner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HuoDongActivity.class);
                intent.putExtra("huodong", "旅游详情");
                intent.putExtra("url", bean.getProduct_introduce());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tv_name ;
        TextView price;
        ImageView image ;
        LinearLayout layout ;
        TextView lt_txt ;
        LinearLayout liner_item;
    }

}
