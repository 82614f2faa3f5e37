/*
 * Shows a paged list of coupons fetched from the "coupon" endpoint and, when opened for choosing,
 * returns the picked coupon to the caller. initView reads the launch bundle to set mTag and, in
 * choose mode, the product class and order total that filter the request; initData then asks for
 * page 1 with 8 items. Pull gestures call executeRunnable again, and mHandler receives every reply
 * and merges it into mCouponBeanList, which the adapter shares by reference. A row tap or the
 * cancel button ends the screen with SELECT_COUPON_SUCCESS and the coupon money and id as extras.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.CouponBean;
import com.ly.hengshan.utils.ListViewUtils;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseAppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2{
    private CouponAdapter couponAdapter;
    private PullToRefreshListView mListView;
    /**
     * Shared with CouponAdapter as the same list object, so clearing or adding here and then
     * calling notifyDataSetChanged is how a new page reaches the screen.
     */
    private List<CouponBean> mCouponBeanList = new ArrayList<>();
    private String mProductClassId = null;
    private String mOrderTotalAmount = null;
    /**
     * Page to request next: reset to 1 on pull-down, raised on pull-up, and stepped back after a
     * failed pull-up so the same page is asked for again, for example 2 becomes 3 and then returns
     * to 2.
     */
    private int mPage = 1;
    /**
     * Sent as both money and id when the user declines a coupon; it is the four-letter text, not a
     * Java null.
     */
    private static final  String COUPON_DEFAULT = "null";
    /**
     * Launch mode from the bundle: START_DETAIL_COUPON turns on selection, and START_ALL_COUPON
     * keeps the cancel button hidden and hides each row's use title.
     */
    private int mTag;
    private Button mBtnCancelUseCoupon;
    /**
     * Keeps the value from the last gesture and is false for the first load from initData, so the
     * first reply replaces the list instead of appending to it.
     */
    private boolean isPullUpToRefresh;

    /**
     * Handles replies posted by PostUtils.invoker. Code 0 carries JSON text under value, and its
     * data field is parsed as an array of CouponBean; any other code is reported through
     * toastError.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String value = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(value);
                List<CouponBean> list = JSONArray.parseArray(jsonObject.get("data").toString(), CouponBean.class);
                // An empty page, whether the first or a later one, switches off both pull
                // directions and installs the empty view, so no further paging can start from a
                // gesture.
                if (list.isEmpty()) {
                    //如果没有数据，设置空视图
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    ListViewUtils.showEmptyListView((ListView) mListView.getRefreshableView(),R.layout.listview_empty,
                            getString(R.string.empty_coupon),CouponActivity.this);
                }

                //分页
                if (!isPullUpToRefresh) {
                    mCouponBeanList.clear();
                }
                mCouponBeanList.addAll(list);

                //支付的时候跳出使用优惠券
                if (!mCouponBeanList.isEmpty() && mTag != StaticCode.START_ALL_COUPON) {
                    mBtnCancelUseCoupon.setVisibility(View.VISIBLE);
                    mBtnCancelUseCoupon.setEnabled(true);
                }

                //判断如果是第一次加载，则new个新的适配器，否则则刷新数据
                if (couponAdapter == null) {
                    couponAdapter = new CouponAdapter(mCouponBeanList,CouponActivity.this,mTag);
                    mListView.setAdapter(couponAdapter);
                }else {
                    couponAdapter.notifyDataSetChanged();
                }
                // Called on both branches to end the refresh animation that the pull gesture
                // started.
                mListView.onRefreshComplete();
            }else {
                mBaseApp.toastError(code,bundle,CouponActivity.this);
                if (isPullUpToRefresh) {
                    mPage--;
                }
                mListView.onRefreshComplete();
            }
        }
    };

    /**
     * Registered only in START_DETAIL_COUPON mode. Positions are shifted down by one, so position
     * 1 picks the first coupon and position 0 is not treated as a coupon row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        chooseCoupon(mCouponBeanList.get(i - 1).getMoney(), mCouponBeanList.get(i - 1).getId());
    }

    /**
     * Passes money and id back as string extras with result SELECT_COUPON_SUCCESS and closes. The
     * cancel path uses the same result code, so the caller tells the two apart only by the values.
     */
    private void chooseCoupon(String money,String couponId) {
        Intent intent = new Intent();
        intent.putExtra("coupon_money",money);
        intent.putExtra("coupon_id",couponId);
        setResult(StaticCode.SELECT_COUPON_SUCCESS, intent);
        finish();
    }

    @Override
    protected int bindLayoutId() {
        return  R.layout.activity_coupon;
    }

    @Override
    protected void initTitleBar() {
        ImageView backIv = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);

        backIv.setVisibility(View.VISIBLE);//返回键
        title.setVisibility(View.VISIBLE);//标题

        backIv.setOnClickListener(this);

        title.setText(getResources().getString(R.string.title_bar_coupon));
    }

    @Override
    protected void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mBtnCancelUseCoupon = (Button) findViewById(R.id.cancel_use_coupon);
        //上拉和下拉都可刷新
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        //修改刷新
        mListView.getLoadingLayoutProxy(false,true).setPullLabel(getString(R.string.load_more));
        mListView.getLoadingLayoutProxy(false,true).setReleaseLabel(getString(R.string.load_more));
        //设置监听
        mListView.setOnRefreshListener(this);
        //获取值
        Bundle bundle = getIntent().getBundleExtra("search_coupon_key");
        mTag = bundle.getInt(StaticCode.START_COUNPON_TAG);
        // Only in this mode do rows become clickable and the filter values get read; in other
        // modes both filters stay null and are left out of the request.
        if (mTag == StaticCode.START_DETAIL_COUPON) {
            //选择优惠券点击
            mListView.setOnItemClickListener(this);
            mBtnCancelUseCoupon.setOnClickListener(this);
            mProductClassId = bundle.getString("product_class_id");
            mOrderTotalAmount = bundle.getString("order_total_amount");
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having already set the two filter fields.
        executeRunnable(mProductClassId, mOrderTotalAmount, mPage, 8);
    }

    /**
     * The parameters shadow the fields with the same names. page and limit are always sent as
     * strings, while each filter is added only when it is non-empty, so null or "" leaves it out.
     */
    public void executeRunnable(String mProductClassId, String mOrderTotalAmount, int page, int number) {
        Map<String, Object> map  = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(number));
        if (!TextUtils.isEmpty(mProductClassId)) {
            map.put("product_class_id",String.valueOf(mProductClassId));
        }
        if (!TextUtils.isEmpty(mOrderTotalAmount)) {
            map.put("order_total_amount",String.valueOf(mOrderTotalAmount));
        }
        PostUtils.invoker(mHandler,"coupon",map,CouponActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.cancel_use_coupon:
                chooseCoupon(COUPON_DEFAULT, COUPON_DEFAULT);
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPage++;
        isPullUpToRefresh = true;
        executeRunnable(mProductClassId, mOrderTotalAmount, mPage, 8);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPage = 1;
        isPullUpToRefresh = false;
        executeRunnable(mProductClassId, mOrderTotalAmount, mPage, 8);
    }

    /**
     * Adapter over the activity's coupon list; its own copy of mTag decides whether the use title
     * is shown.
     */
    private class CouponAdapter extends BaseAdapter {
        private List<CouponBean> mList;
        private Context mContext;
        private int mTag;
        public CouponAdapter(List<CouponBean> list,Context context,int tag) {
            mList = list;
            mContext = context;
            mTag = tag;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view  = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list, viewGroup, false);
                holder.couponName = (TextView) view.findViewById(R.id.coupon_name);
                holder.limitMoney = (TextView) view.findViewById(R.id.limit_money);
                holder.expireData = (TextView) view.findViewById(R.id.expire_data);
                holder.money = (TextView) view.findViewById(R.id.coupon_money);
                holder.useTitle = (TextView) view.findViewById(R.id.use_title);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            // Rows are recycled, but the tag is fixed for the adapter's lifetime, so a hidden
            // title never has to be shown again.
            if (mTag == StaticCode.START_ALL_COUPON) {
                holder.useTitle.setVisibility(View.GONE);
            }
            holder.couponName.setText(mList.get(position).getCoupon_name());
            // Resource templates fill in the limit amount and the start and end of validity.
            String limit = getResources().getString(R.string.limit_money,mList.get(position).getLimit_money());
            holder.limitMoney.setText(limit);
            String expire = getResources().getString(R.string.expire_data,mList.get(position).getExpire_start(),
                    mList.get(position).getExpire_end());
            holder.expireData.setText(expire);
            holder.money.setText(mList.get(position).getMoney());

            return view;
        }

        public class ViewHolder {
            private TextView couponName;
            private TextView limitMoney;
            private TextView expireData;
            private TextView money;
            private TextView useTitle;
        }
    }
}
