/*
 * Shows specialty products from a list of JSON objects, one row each with an image, name, sales
 * count, price and old price. getView inflates the row once per new view, sizes the image from the
 * screen width and keeps the child views in a ViewHolder stored as the tag. Every field is then
 * read with optString from the JSONObject at that position, and any exception while binding is
 * logged while the view is still returned.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.view.SpecialtyTextView;

import java.util.List;

import org.json.JSONObject;

public class SpecialtyAdapter extends BasicListViewAdapter {

    public SpecialtyAdapter(Context context, List<JSONObject> data, View.OnClickListener listener) {
        super(context, data, listener);
        bitmapUtils = new BitmapUtils(context);
        mContext = context;
    }

    BitmapUtils bitmapUtils;
    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_specialty_list, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvSaleCount = (TextView) convertView.findViewById(R.id.sale_count);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.price);
            holder.mTvOldPrice = (SpecialtyTextView) convertView.findViewById(R.id.old_price);
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            // The height is set only when a row is inflated; recycled rows keep the height given
            // at that time.
            lp.height = getHeight();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing key gives an empty string, so every field shows the item at this position and
        // nothing is kept from the item this view showed before.
        JSONObject json = data.get(position);
        try {
            String album = json.optString("album");
            // Only the first comma-separated album entry is shown. An empty album splits into one
            // empty string, so images[0] exists. An album of commas alone splits into nothing, and
            // the index then throws, which the catch below logs.
            String[] images = album.split(",");
            bitmapUtils.display(holder.imageView, "" + images[0]);
            holder.tvName.setText(json.optString("title"));
            String saleCount = mContext.getString(R.string.sale_count, json.optString("sale_count"));
            holder.mTvSaleCount.setText(saleCount);

            holder.mTvPrice.setText(json.optString("price"));

            String oldPrice = mContext.getString(R.string.old_price, json.optString("old_price"));
            holder.mTvOldPrice.setText(oldPrice);

        } catch (Exception e) {
            Log.e("adapter_e", e.toString());
        }

        return convertView;
    }

    /**
     * Returns an image height in a 350:750 ratio to the screen width minus 20 dp. For example, a
     * screen 480 px wide at density 1.5 gives (480 - 30) / 750 * 350 = 210 px.
     */
    private int getHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        double density = dm.density;                   // 屏幕密度（0.75 / 1.0 / 1.5）
        int screenWidth = dm.widthPixels;              // 屏幕宽（像素，如：480px）
        // The subtraction yields a double, so the division keeps its fraction and the cast
        // truncates only at the end.
        int height = (int) ((screenWidth - 20 * density) / 750 * 350);

        return height;
    }

    public class ViewHolder {
        private ImageView imageView;
        private TextView tvName;
        private TextView mTvSaleCount;
        private TextView mTvPrice;
        private SpecialtyTextView mTvOldPrice;
    }
}
