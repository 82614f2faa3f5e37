/*
 * Shows one seller's products as a paged pull-to-refresh list under a header built from the seller
 * passed in the launching intent, and opens a product's detail screen on tap. initView reads the
 * seller, wires the list, adds the header and requests page 1. Pull-down and pull-up reset or
 * advance mPage and call executeRunnable, which posts the query through PostUtils with mHandler as
 * the reply target. The handler replaces or appends to mBeanList depending on isPullUpToRefresh,
 * so that flag must be set before each request, and it steps mPage back when a load-more request
 * fails.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.GotoParkMapActivity;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.ListViewUtils;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelListItemActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = "HotelListItemActivity";
    private HotelListItemAdapter mAdapter;
    /**
     * Page number of the most recent request, starting at 1; it is advanced before a load-more
     * request and stepped back if that request fails.
     */
    private int mPage = 1;
    private PullToRefreshListView mHotelList;
    private String mSellerId;
    /**
     * The adapter is built over this same list instance, so clearing and adding in place and then
     * calling notifyDataSetChanged is enough to refresh the rows.
     */
    private List<SellerProductBean> mBeanList = new ArrayList<SellerProductBean>();
    /**
     * True while the pending request is a load-more, which tells the handler to append rather than
     * replace and to undo the page increment on failure.
     */
    private boolean isPullUpToRefresh;
    /**
     * Seller type, kept from initHeaderView so it can be forwarded to the product detail screen.
     */
    private String type;
    /**
     * A code of 0 carries the JSON reply text under "value"; any other code is handed to
     * app.toastError with the same bundle.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String value = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(value);
                // A total of 0 disables both pull directions and swaps in the empty-data view
                // instead of building rows.
                if (jsonObject.getIntValue("total") == 0) {
                    mHotelList.setMode(PullToRefreshBase.Mode.DISABLED);
                    ListViewUtils.showEmptyListView((ListView) mHotelList.getRefreshableView(), R.layout.listview_empty, getString(R.string.empty_data), HotelListItemActivity.this);
                } else {
                    List<SellerProductBean> list = JSONArray.parseArray(jsonObject.get("data").toString(), SellerProductBean.class);
                    // A pull-down or the first load replaces the current rows; only a load-more
                    // keeps them and appends.
                    if (!isPullUpToRefresh) {
                        mBeanList.clear();
                    }
                    mBeanList.addAll(list);
                    // The first successful reply creates and attaches the adapter; later replies
                    // reuse it.
                    if (mAdapter == null) {
                        mAdapter = new HotelListItemAdapter(mBeanList, HotelListItemActivity.this);
                        mHotelList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    mHotelList.onRefreshComplete();
                }
            } else {
                app.toastError(code, bundle, HotelListItemActivity.this);
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again: if mPage was 2 and was bumped to 3, a failure restores it to 2.
                if (isPullUpToRefresh) {
                    --mPage;
                }
                mHotelList.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list_item);
        initView();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // After pages 1 and 2 have loaded, mPage becomes 3 and page 3 is requested with 8 items
        // per page.
        ++mPage;
        isPullUpToRefresh = true;
        executeRunnable("202", mSellerId, mPage, 8);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts from the first page, and the cleared flag makes the reply replace the whole
        // list.
        mPage = 1;
        isPullUpToRefresh = false;
        executeRunnable("202", mSellerId, mPage, 8);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void init() {
    }

    private void initView() {
        SellerInfoBean sellerInfoBean = getIntent().getParcelableExtra("SellerInfoBean");
        // Without a seller in the intent nothing is wired and no request is made; only a debug log
        // is written.
        if (sellerInfoBean == null) {
            Log.d(TAG, "sellerInfoBean is null");
        } else {
            findViewById(R.id.title_back).setOnClickListener(this);
            mHotelList = (PullToRefreshListView) findViewById(R.id.listview);
            // BOTH enables pull-down refresh and pull-up loading; the two calls below relabel only
            // the end (pull-up) loading layout.
            mHotelList.setMode(PullToRefreshBase.Mode.BOTH);
            mHotelList.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
            mHotelList.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.load_more));
            mHotelList.setOnRefreshListener(this);
            mSellerId = sellerInfoBean.getId();
            // Must run after mHotelList is assigned, because the header is added to that list.
            initHeaderView(sellerInfoBean);
            mHotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    // Product rows are offset by two list positions, so position 2 maps to
                    // mBeanList index 0; position 1 is the seller header and is ignored.
                    if (position != 1) {
                        String sId = mBeanList.get(position - 2).getId();
                        Intent intent = new Intent();
                        intent.putExtra("id", sId);
                        intent.putExtra("type", type);
                        intent.putExtra("proTag", 2);
                        intent.setClass(HotelListItemActivity.this, SpecialtyInfoActivity.class);
                        startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
                    }
                }
            });
            // Initial load: page 1 with the flag false, so the reply fills an empty list.
            executeRunnable("202", mSellerId, mPage, 8);
        }
    }

    /**
     * Fills the seller_detail layout from the bean and adds it as a list header; it also sets the
     * screen title to the seller type and stores that type.
     */
    private void initHeaderView(final SellerInfoBean sellerInfoBean) {
        type = sellerInfoBean.getType();
        TextView sellerType = (TextView) findViewById(R.id.hengshan_title);
        sellerType.setText(sellerInfoBean.getType());
        View view = LayoutInflater.from(this).inflate(R.layout.seller_detail, null);
        SimpleDraweeView sellerIcon = (SimpleDraweeView) view.findViewById(R.id.seller_pic);
        // Concatenating with "" turns a null thumbnail into the text "null" instead of passing
        // null to Uri.parse.
        String url = "" + sellerInfoBean.getPic_album_thumb();
        sellerIcon.setImageURI(Uri.parse(url));
        TextView sellerTitle = (TextView) view.findViewById(R.id.seller_title);
        sellerTitle.setText(sellerInfoBean.getTitle());
        TextView sellerAvgPag = (TextView) view.findViewById(R.id.seller_avg_pay);
        String avgPriceStr = getResources().getString(R.string.seller_avg_pay, sellerInfoBean.getAvg_price());
        sellerAvgPag.setText(avgPriceStr);
        TextView sellerServiceScore = (TextView) view.findViewById(R.id.seller_product_sales);
        String serviceScoreStr = getResources().getString(R.string.seller_product_sales, sellerInfoBean.getTotal_sale_num());
        sellerServiceScore.setText(serviceScoreStr);
        RatingBar sellerProductScore = (RatingBar) view.findViewById(R.id.seller_star);
        String productScoreStr = sellerInfoBean.getStar();
        // Float.parseFloat throws on a null or non-numeric star value; "4.5" becomes 4.5f.
        sellerProductScore.setStar(Float.parseFloat(productScoreStr));
        TextView sellerDecorationScore = (TextView) view.findViewById(R.id.seller_decoration_score);
        String DecorationScoreStr = getResources().getString(R.string.seller_decoration_score, sellerInfoBean.getAvg_score());
        sellerDecorationScore.setText(DecorationScoreStr);
        TextView sellerAddress = (TextView) view.findViewById(R.id.seller_address);
        sellerAddress.setText(sellerInfoBean.getAddress());
        sellerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(sellerInfoBean);
            }
        });
        TextView sellerPhone = (TextView) view.findViewById(R.id.seller_phone);
        sellerPhone.setText(sellerInfoBean.getPhone());
        // A tap asks for confirmation first; ACTION_DIAL opens the dialer with the number filled
        // in and does not place the call itself.
        sellerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HotelListItemActivity.this);
                builder.setMessage("是否拨打该号码");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + sellerInfoBean.getPhone()));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Added while initView runs, before any reply attaches the adapter.
        mHotelList.getRefreshableView().addHeaderView(view);
    }

    /**
     * Sends every parameter as a string form value; the result comes back asynchronously to
     * mHandler, not as a return value.
     */
    public void executeRunnable(String paramsCityId, String storeId, int page, int limit) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("city_id", paramsCityId);
        map.put("store_id", storeId);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        PostUtils.invoker(mHandler, "shop/product/query", map, this);
    }

    private void gotoActivity(SellerInfoBean sellerInfoBean) {
        // Double.parseDouble throws on null or non-numeric coordinates.
        double longitude = Double.parseDouble(sellerInfoBean.getLongitude());
        double latitude = Double.parseDouble(sellerInfoBean.getLatitude());
        // A zero in either coordinate counts as no location, so a latitude of "0" shows a toast
        // and the map is not opened.
        if (longitude == 0 || latitude == 0) {
            Toast.makeText(this, getResources().getString(R.string.title_bar_administration), Toast.LENGTH_LONG).show();
            return;
        }
        // Latitude is passed before longitude.
        GotoParkMapActivity.actionStart(this, latitude, longitude, null);
    }
}
