/*
 * Searches sellers or products by keyword and pages the results through the shared base list
 * fragment, keeping a location fix to send with seller searches. The type and the title tag come
 * from the newInstance arguments. search sets the type, stores the keyword under key 0 and sends a
 * first page tagged 3; later pages come from sendRequestData with tag 0 and the stored keyword.
 * The location client is created in lazyLoad, started in onResume and stopped in onStop, and its
 * latest fix is kept for the next seller request. Only product rows open a detail screen.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.SearchListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.StaticCode;

public class SearchListFragment extends BaseListFragment implements BDLocationListener {
    /*搜索类型：商家-0,  商品-1*/
    public static final int SEARCH_TYPE_SELLER = 0;
    public static final int SEARCH_TYPE_PRODUCT = 1;
    /**
     * Set at creation and replaced by every search call; it picks the request, the bean class and
     * the click action.
     */
    private int mSearchType;
    /*传入标题类型*/
    private String mTag;
    /*搜索关键字*/
    private SparseArray<String> mKeyWord = new SparseArray<>();


    /*百度定位服务*/
    private LocationClient mLocationClient;
    /*百度定位数据*/
    private BDLocation mBdLocation;

    private SearchListAdapter mSearchListAdapter;

    /**
     * @param tag        标题标签
     * @param searchType 类型：商家-0,  商品-1
     */
    public static SearchListFragment newInstance(String tag, int searchType) {
        Bundle args = new Bundle();
        args.putInt("search_type", searchType);
        args.putString("mall_title", tag);
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTag = bundle.getString("mall_title");
            mSearchType = bundle.getInt("search_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so each new view builds and registers a new location
        // client.
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // No request is sent here; results load only after search is called.
        mLocationClient = new LocationClient(getContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(this);
    }

    @Override
    protected void doAfterSuperInitView() {
        super.doAfterSuperInitView();
        mEmptyLayoutView.setShowType(5);
        // Paging works only by pulling from the end; there is no pull-down reload.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


    @Override
    protected BaseListViewAdapter getListAdapter() {
        mSearchListAdapter = new SearchListAdapter(getActivity(), mKeyWord, mSearchType, mTag);
        return mSearchListAdapter;
    }

    @Override
    protected void sendRequestData() {
        switch (mSearchType) {
            case SEARCH_TYPE_SELLER:
                // Load-more repeats the last search with the stored keyword at the current page,
                // using tag 0 so the rows are appended.
                AppApi.searchMallList(mPage, 8, "202", mKeyWord.get(0), mTag, mBdLocation, getResponseHandler(), 0);
                break;
            case SEARCH_TYPE_PRODUCT:
                // The product search sends no location and passes null in its place.
                AppApi.searchProductList(mPage, 8, "202", mKeyWord.get(0), null, getResponseHandler(), 0);
                break;

        }
    }

    /**
     * An empty keyword clears the list and turns paging off until the next search, which turns
     * the end pull back on.
     */
    public void search(int searchType, String keyWord) {
        mSearchType = searchType;
        // An empty or null keyword counts as empty.
        if (TextUtils.isEmpty(keyWord)) {
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            clearAdapter();
            mEmptyLayoutView.setShowType(5);
        } else {
            mKeyWord.put(0, keyWord);
            mEmptyLayoutView.setShowType(1);
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            switch (searchType) {
                case SEARCH_TYPE_SELLER:
                    executeSearchMallList(keyWord);
                    break;
                case SEARCH_TYPE_PRODUCT:
                    executeSearchProduct(keyWord);
                    break;
            }
        }
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        // Stays null for any type other than the two constants.
        Class<?> aClass = null;
        switch (mSearchType) {
            case SEARCH_TYPE_SELLER:
                aClass = SellerInfoBean.class;
                break;
            case SEARCH_TYPE_PRODUCT:
                aClass = SellerProductBean.class;
                break;
        }
        return aClass;
    }

    public void executeSearchMallList(String searchKey) {
        // A new search starts again at page 1 and uses tag 3 to mark the request as fresh.
        mPage = 1;
        AppApi.searchMallList(mPage, 8, "202", searchKey, mTag, mBdLocation, getResponseHandler(), 3);
    }

    public void executeSearchProduct(String searchKey) {
        mPage = 1;
        AppApi.searchProductList(mPage, 8, "202", searchKey, null, getResponseHandler(), 3);
    }

    public void clearAdapter() {
        mSearchListAdapter.clear();
        // The adapter is told to redraw right after the clear, so the empty list shows at once.
        mSearchListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        switch (mSearchType) {
            case SEARCH_TYPE_SELLER:
                // Seller rows have no click action.
                break;
            case SEARCH_TYPE_PRODUCT:
                // The clicked position is one ahead of the adapter index, so position 1 reads item
                // 0.
                SellerProductBean sellerProductBean = (SellerProductBean) mAdapter.getDate(position - 1);
                Intent intent = new Intent();
                intent.putExtra("id", sellerProductBean.getId());
                // The title tag given at creation is sent as the product type.
                intent.putExtra("type", mTag);
                intent.putExtra("proTag", 2);
                intent.setClass(getActivity(), SpecialtyInfoActivity.class);
                startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        mBdLocation = bdLocation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启定位
        mLocationClient.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止定位
        mLocationClient.stop();
    }
}
