/*
 * Shows one row per poverty-alleviation household, with its name, description, address and picture
 * and up to two of its products parsed from the bean's products JSON string. Tapping the row opens
 * the detail screen with the bean and the row position. Each buy button opens the order-filling
 * screen with the bean and product index 0 or 1 when the app's isLogin flag is set. Otherwise it
 * starts the login screen for a result with StaticCode.SIGNIN_CODE. The row count is read once,
 * when the adapter is built.
 */
package com.ly.hengshan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.PoverAlleviationFillInOrderActivity;
import com.ly.hengshan.activity.PovertyAlleviationDetialActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.bean.PovertyAlleviationBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.StaticCode;

import java.util.List;

public class PoverAlleviationAdapter extends BasicListViewAdapter {
    private Context context;
    /**
     * intent is shared by every row's listeners and overwritten on each click.
     */
    private Intent intent;
    private LoaderApp app;
    private BitmapUtils bitmapUtils;
    /**
     * products holds only the JSON string of the row bound most recently and is rewritten in each
     * getView.
     */
    private String products;
    private int size;

    List<PovertyAlleviationBean> data;

    public PoverAlleviationAdapter(Context context, List<PovertyAlleviationBean> data) {
        this.context = context;
        this.data = data;
        app = (LoaderApp) context.getApplicationContext();
        // The count is read once here, so later changes to the list do not change getCount.
        this.size = data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so the bean is only reached through data inside
        // this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

            @Override
    public View getView(int position, View convertView, ViewGroup parent) {
                final PovertyAlleviationBean bean = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = View.inflate(parent.getContext(), R.layout.item_poverty_alleviation, null);
            holder = new ViewHolder();
                        // bitmapUtils is created only when a new row is inflated, and each
                        // inflation replaces the previous instance; the display call below relies
                        // on it having been created.
                        bitmapUtils = new BitmapUtils(context);

            holder.linear_one = (LinearLayout) convertView.findViewById(R.id.linear_one);
            holder.linear_two = (LinearLayout) convertView.findViewById(R.id.linear_two);

            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.pkh_name = (TextView) convertView.findViewById(R.id.pkh_name);
            holder.phk_content = (TextView) convertView.findViewById(R.id.phk_content);
            holder.phk_address = (TextView) convertView.findViewById(R.id.phk_address);
            holder.liner_item = (LinearLayout) convertView.findViewById(R.id.liner_item);
            holder.product_name1 = (TextView) convertView.findViewById(R.id.product_name1);
            holder.product_name2 = (TextView) convertView.findViewById(R.id.product_name2);
            holder.sale_price1 = (TextView) convertView.findViewById(R.id.sale_price1);
            holder.sale_price2 = (TextView) convertView.findViewById(R.id.sale_price2);
            holder.unit1 = (TextView) convertView.findViewById(R.id.unit1);
            holder.unit2 = (TextView) convertView.findViewById(R.id.unit2);
            holder.retail_price1 = (TextView) convertView.findViewById(R.id.retail_price1);
            holder.retail_price2 = (TextView) convertView.findViewById(R.id.retail_price2);

            holder.buy1 = (TextView) convertView.findViewById(R.id.buy1);
            holder.buy2 = (TextView) convertView.findViewById(R.id.buy2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        products = bean.getProducts();
        // products must be a JSON array string; only entries 0 and 1 are shown, and any further
        // entries are ignored.
        JSONArray array = JSONArray.parseArray(products);
        holder.pkh_name.setText(bean.getPkh_name());
        holder.phk_content.setText(bean.getPkh_content());
        holder.phk_address.setText(bean.getPkh_address());

                if (array.size() >= 1) {
            // recycled rows may have these rows hidden from an earlier item
            holder.linear_one.setVisibility(View.VISIBLE);
            // With exactly one product the second row is hidden; with two or more, both rows are
            // filled from entries 0 and 1.
            if (array.size() == 1) {
                // Each field is read from the JSON object and concatenated, so a missing key shows
                // as "null"; for example sale_price 12, unit kg and retail_price 15 give "￥12",
                // "/kg" and "￥15/kg".
                holder.product_name1.setText("" + array.getJSONObject(0).get("product_name"));
                holder.sale_price1.setText("￥" + array.getJSONObject(0).get("sale_price"));
                holder.unit1.setText("/" + array.getJSONObject(0).get("unit"));
                holder.retail_price1.setText("￥" + array.getJSONObject(0).get("retail_price")+"/"+array.getJSONObject(0).get("unit"));
                        holder.linear_two.setVisibility(View.GONE);
            } else {
                holder.linear_two.setVisibility(View.VISIBLE);
                holder.product_name1.setText("" + array.getJSONObject(0).get("product_name"));
                holder.sale_price1.setText("￥" + array.getJSONObject(0).get("sale_price"));
                holder.unit1.setText("/" + array.getJSONObject(0).get("unit"));
                holder.retail_price1.setText("￥" + array.getJSONObject(0).get("retail_price")+"/"+array.getJSONObject(0).get("unit"));
                holder.product_name2.setText("" + array.getJSONObject(1).get("product_name"));
                holder.sale_price2.setText("￥" + array.getJSONObject(1).get("sale_price"));
                holder.unit2.setText("/" + array.getJSONObject(1).get("unit"));
                holder.retail_price2.setText("￥" + array.getJSONObject(1).get("retail_price")+"/"+array.getJSONObject(1).get("unit"));

            }
        } else {
            // With an empty array both product rows are hidden.
            holder.linear_one.setVisibility(View.GONE);
            holder.linear_two.setVisibility(View.GONE);
        }



        bitmapUtils.display(holder.image, bean.getPkh_pic_thumb());
        // Listeners are replaced on every bind, so each captures this row's bean and position
        // rather than those of the item the recycled view last showed.
        holder.liner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                intent = new Intent(context, PovertyAlleviationDetialActivity.class);
                bundle.putParcelable("bean",bean);
                // position is the adapter position of the household, not a product index, and the
                // listener can read it because the parameter is never reassigned.
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.buy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen gets product index 0, the first JSON entry. The login branch
                // uses startActivityForResult, which needs context to be an Activity, and the
                // result returns to it with StaticCode.SIGNIN_CODE.
                if (app.isLogin){
                    Bundle bundle = new Bundle();
                    intent = new Intent(context, PoverAlleviationFillInOrderActivity.class);
                    bundle.putParcelable("bean",bean);
                    bundle.putInt("position",0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {//不是登陆状态，需要登陆
                    intent = new Intent();
                    intent.setClass(context, UserLoginActivity.class);
                    ((Activity) context).startActivityForResult(intent, StaticCode.SIGNIN_CODE);
                }
            }
        });
        holder.buy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the first buy button but passes product index 1, the second JSON entry.
                if (app.isLogin){
                    Bundle bundle = new Bundle();
                    intent = new Intent(context, PoverAlleviationFillInOrderActivity.class);
                    bundle.putParcelable("bean",bean);
                    bundle.putInt("position",1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {//不是登陆状态，需要登陆
                    intent = new Intent();
                    intent.setClass(context, UserLoginActivity.class);
                    ((Activity) context).startActivityForResult(intent, StaticCode.SIGNIN_CODE);
                }
            }
        });
        return convertView;
    }

        /**
         * Holds one row's views; it is set as the row tag on inflation and read back for recycled
         * rows.
         */
        private class ViewHolder {
        private LinearLayout linear_one;
        private LinearLayout linear_two;
        private LinearLayout liner_item;
        private TextView buy1;
        private TextView buy2;
        private ImageView image;
        private TextView pkh_name;
        private TextView phk_content;
        private TextView phk_address;
        private TextView product_name1;
        private TextView product_name2;
        private TextView sale_price1;
        private TextView sale_price2;
        private TextView unit1;
        private TextView unit2;
        private TextView retail_price1;
        private TextView retail_price2;
    }
}
