/*
 * Binds a JSONArray of order items into confirmation rows, each with an image, title, subtitle,
 * unit price and a quantity with add and remove buttons. proTag picks which JSON keys fill each
 * row and which unit price the buttons use. Each row's buttons get an EventClick carrying that
 * price. A click changes the adapter-wide count and passes the count and price * count to the host
 * through EnsureOrderActivity.setAmount, so the context given to the constructor must be that
 * activity for the buttons to work.
 */
package com.ly.hengshan.business;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.utils.ZipTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("AccessStaticViaInstance")
public class EnsureOrderListAdapter extends BaseAdapter {

    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    private LayoutInflater mInflater;
    private JSONArray jary;
    /**
     * A single quantity shared by every row's EventClick; it starts at 1 and getView never resets
     * it.
     */
    private int count = 1;
    private View.OnClickListener listener;
    /**
     * 1 reads ticket keys, while 2 and 3 read the title, content and price keys; any other value
     * fills no text and leaves the unit price at 0.
     */
    private int proTag;//产品所属标志
    private TextView tvAmount;
    private BitmapUtils mapUtils;

    public EnsureOrderListAdapter(Context context, JSONArray jary,
                                  View.OnClickListener listener, int proTag, TextView tvAmount) {
        super();
        this.context = context;
        this.jary = jary;
        this.listener = listener;
        this.proTag = proTag;
        this.tvAmount = tvAmount;

        mInflater = LayoutInflater.from(context);
        mapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return jary.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and logs when the position is out of range or the element is not an object,
        // instead of throwing.
        JSONObject json = null;
        try {
            json = jary.getJSONObject(position);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return json;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static EnsureOrderListAdapter instance;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder pHolder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (convertView == null) {
            pHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_ensure, null);
            pHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_cart);
            pHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_product_title);
            pHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            pHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            pHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            pHolder.tvAdd = (TextView) convertView.findViewById(R.id.tvAdd);
            pHolder.tvDel = (TextView) convertView.findViewById(R.id.tvDel);
            pHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_order_bottom);
            // The bottom layout is hidden once at inflate time, and recycled rows keep it hidden
            // because nothing shows it again.
            pHolder.layout.setVisibility(View.GONE);
            convertView.setTag(pHolder);
        } else {
            pHolder = (ViewHolder) convertView.getTag();
        }

        try {
            DbUtils db = DbUtils.create(context, ZipTool.getPath(context, "DB") + "/",
                    "LYSS.db");
            db.configAllowTransaction(true);
            db.configDebug(true);

            JSONObject cJson = jary.getJSONObject(position);
            // The thumbnail is loaded from the item's "album_thumb" URL into the row icon.
            mapUtils.display(pHolder.ivIcon, "" + cJson.getString("album_thumb"));

            double price = 0;
            switch (proTag) {
                case 1:
                    // Ticket rows prefer "ticket_name" and fall back to "t_name" when that key is
                    // absent.
                    if (cJson.has("ticket_name"))
                        pHolder.tvTitle.setText(cJson.getString("ticket_name")); // 门票标题
                    else
                        pHolder.tvTitle.setText(cJson.getString("t_name")); // 门票标题
                    pHolder.tvContent.setText(cJson.getString("t_departure_date")); // 门票副标题
                    pHolder.tvPrice.setText("￥" + cJson.getString("t_price")); // 门票价格
                    // 门票没有数量，先写死
                    pHolder.tvCount.setText("1");// 门票数量
                    // For tickets the unit price passed to the buttons is fixed at 1, not read
                    // from "t_price". Adding from 1 to 2 therefore sends setAmount(2, 2.0).
                    price = 1;
                    break;
                case 2:
                    pHolder.tvTitle.setText(cJson.getString("title"));
                    pHolder.tvContent.setText(cJson.getString("content"));
                    pHolder.tvPrice.setText("￥" + cJson.getString("price"));
                    // The price text is parsed again as the unit price. For "25.5", a click taking
                    // count from 1 to 2 sends setAmount(2, 51.0).
                    price = Double.valueOf(cJson.getString("price"));
                    pHolder.tvCount.setText("1");
                    break;
                case 3:
                    pHolder.tvTitle.setText(cJson.getString("title"));
                    pHolder.tvContent.setText(cJson.getString("content"));
                    pHolder.tvPrice.setText("￥" + cJson.getString("price"));
                    price = Double.valueOf(cJson.getString("price"));
                    pHolder.tvCount.setText("1");
                    break;
            }
            // New listeners are set on every bind, so a recycled row uses the price of the item it
            // now shows.
            pHolder.tvAdd.setOnClickListener(new EventClick(context, price, pHolder.tvCount, tvAmount));
            pHolder.tvDel.setOnClickListener(new EventClick(context, price, pHolder.tvCount, tvAmount));

        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            pHolder.tvTitle.setText("");
            pHolder.tvContent.setText("");
            pHolder.tvPrice.setText("");
            pHolder.tvAdd.setOnClickListener(null);
            pHolder.tvDel.setOnClickListener(null);
        }
        return convertView;
    }

    public class EventClick implements android.view.View.OnClickListener {

        Context context;
        double price;
        TextView textCount;
        TextView tvAmount;

        public EventClick(Context context, double price,
                          TextView textCount, TextView tvAmount) {
            super();
            this.context = context;
            this.textCount = textCount;
            this.price = price;
            this.tvAmount = tvAmount;
        }

        @Override
        public void onClick(View v) {
            // Add raises count with no upper limit; remove lowers it only while it is above 1.
            switch (v.getId()) {
                case R.id.tvAdd:
                    count++;
                    textCount.setText("" + count);
                    ((EnsureOrderActivity) context).setAmount(count, price * count);
                    break;
                case R.id.tvDel:
                    // At count 1 the remove button keeps count at 1 but still calls setAmount with
                    // 1 and the unit price, so the host refreshes with the same values.
                    if (count > 1) {
                        count--;
                        textCount.setText("" + count);
                        ((EnsureOrderActivity) context).setAmount(count, price * count);
                    } else {
                        ((EnsureOrderActivity) context).setAmount(count, price * count);
                        Log.e("eeee", count + "======不能小于1");
                    }
                    break;
            }
        }

    }

    @SuppressWarnings("unused")
    private class ViewHolder {
        private LinearLayout layout;
        private ImageView ivIcon;
        private TextView tvTitle, tvContent, tvPrice, tvCount, tvAdd, tvDel;
    }

    private static String TAG = "EnsureOrderListAdapter";

}
