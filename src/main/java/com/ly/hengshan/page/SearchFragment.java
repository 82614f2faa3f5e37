/*
 * Runs a keyword search with paged results in a pull-to-refresh list, above which a row of
 * hot-search labels starts a search by business type. search only stores the keyword, sort and
 * business id and hides the hot-search panel, while searchBy stores them and also sends the
 * request. The pull gestures reuse the stored criteria through searchBy. Results arrive on
 * BaseHandler, which clears or appends rows, sets the empty-view state and the list's pull mode,
 * and steps the page back when a load-more fails. Paging stays off until a successful response
 * with rows turns both pull directions on.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.SearchActivity;
import com.ly.hengshan.adapter.SearchAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.EmptyLayoutView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Created in initViews and handed to every request as the callback target.
     */
    protected BaseHandler mHandler;

    /*搜索关键字*/
    private String mKeyWord = "";
    /*排序条件*/
    private String mSortId = "";
    /*业务类型*/
    private int mBusinessId;

    /*当前页面*/
    protected int mPage = 1;
    /*是否下拉刷新*/
    protected boolean mIsPullDownToRefresh;
    /*容器*/
    protected PullToRefreshListView mListView;
    /*适配器*/
    protected SearchAdapter mAdapter;
    /*显示没有数据界面*/
    protected EmptyLayoutView mEmptyLayoutView;
    private LoaderApp mBaseApp;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseApp = (LoaderApp) getActivity().getApplication();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(rootView);
        return rootView;
    }

    protected void initViews(View view) {
        mHandler = new BaseHandler(this);

        LinearLayout lvHotKeys = (LinearLayout) view.findViewById(R.id.lv_hot_search);

        // Every child of the hot-search row is cast to TextView, so that layout may hold only text
        // labels.
        for (int i = 0; i < lvHotKeys.getChildCount(); i++) {
            final TextView hotKey = (TextView) lvHotKeys.getChildAt(i);
            hotKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String businessClassStr = hotKey.getText().toString();
                    // The label's position among PRODUCT_TYPE's values is used as the business id.
                    int businessId=StaticCode.PRODUCT_TYPE.indexOfValue(businessClassStr);

                    mBusinessId = businessId;

                    // When the host is SearchActivity, its tab is updated to the chosen business
                    // before the criteria are stored.
                    if (getActivity() instanceof SearchActivity){
                        ((SearchActivity) getActivity()).showTab(businessClassStr, businessId, "");

                    }
                    // search only stores the criteria and hides the panel; this tap sends no
                    // request.
                    search(businessClassStr,businessId,"");

                }
            });
        }
        lvHotKeys.setVisibility(View.VISIBLE);

        mEmptyLayoutView = (EmptyLayoutView) view.findViewById(R.id.empty_layout);
        mEmptyLayoutView.setShowType(1);

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Pulling stays off until the handler receives a successful response with rows.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Only the end loading layout gets the load-more labels, because pulling from the end is
        // what appends pages.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.load_more));
        mListView.setOnRefreshListener(this);

        mAdapter = new SearchAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A reload starts again at page 1 and flags the handler to replace the rows.
        mPage = 1;
        mIsPullDownToRefresh = true;
        searchBy(mKeyWord, mBusinessId, mSortId, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Load-more asks for the next page. If that request fails the handler steps the counter
        // back, so a failed page 3 leaves mPage at 2.
        mPage++;
        mIsPullDownToRefresh = false;
        searchBy(mKeyWord, mBusinessId, mSortId, 0);
    }

    public void search(String keyWord, int businessId, String sortId) {
        mPage = 1;
        mKeyWord = keyWord;
        mSortId = sortId;
        mBusinessId = businessId;
        rootView.findViewById(R.id.hot_search).setVisibility(View.GONE);
    }

    /**
     * A searchType of 3 marks a fresh search: the page resets to 1, and the same value returns as
     * the response tag, which makes the handler clear the old rows. Any other type keeps the
     * current page.
     */
    public void searchBy(String keyWord, int businessId, String sortId, int searchType) {
        if (searchType == 3) {
            mPage = 1;
        }
        mKeyWord = keyWord;
        mSortId = sortId;
        mBusinessId = businessId;
        rootView.findViewById(R.id.hot_search).setVisibility(View.GONE);
        // Page size is fixed at 8; the app's current longitude and latitude go with the query, and
        // searchType travels as the tag.
        AppApi.search(mPage, 8, keyWord, "202", String.valueOf(businessId), "1", sortId, mBaseApp.getAppLongitude(),
                mBaseApp.getAppLatitude(), mHandler, searchType);
    }

    private static class BaseHandler extends Handler {
        private final WeakReference<SearchFragment> mInstance;

        public BaseHandler(SearchFragment searchFragment) {
            mInstance = new WeakReference<>(searchFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchFragment fragment = mInstance.get();
            // 页面已被回收时不再处理结果
            if (fragment == null) {
                return;
            }

            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            // Code 0 means success; every other code takes the error branch below.
            if (code == 0) {
                // A fresh search or a pull-down reload replaces the list, so the old rows are
                // cleared before the new ones are added.
                if (bundle.getInt("tag") == 3 || fragment.mIsPullDownToRefresh) {
                    fragment.mAdapter.clear();

                    fragment.mEmptyLayoutView.setShowType(4);
                }
                String value = bundle.getString("value");

                JSONObject jsonObject = JSONObject.parseObject(value);

                // A total of "0" means no matches: the list is emptied, the empty view shows state
                // 7 and paging is turned off.
                if (TextUtils.equals(jsonObject.getString("total"), "0")) {
                    fragment.mAdapter.clear();
                    fragment.mEmptyLayoutView.setShowType(7);
                    fragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    fragment.mListView.onRefreshComplete();
                } else {
                    String valueStr = "";
                    // Rows can arrive under "rows" or "data"; when both keys are present "data"
                    // wins, because it is read last.
                    if (jsonObject.containsKey("rows")) {
                        valueStr = jsonObject.getString("rows");
                    }
                    if (jsonObject.containsKey("data")) {
                        valueStr = jsonObject.getString("data");
                    }


                    // Empty rows with a non-zero total also show state 7, but pulling stays on so
                    // the user can try again.
                    if (TextUtils.isEmpty(valueStr)) {
                        fragment.mAdapter.clear();
                        fragment.mListView.setMode(PullToRefreshBase.Mode.BOTH);

                        fragment.mEmptyLayoutView.setShowType(7);
                        fragment.mListView.onRefreshComplete();
                    } else {
                        fragment.mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        fragment.mEmptyLayoutView.setShowType(4);

                        // Rows are parsed as SellerInfoBean and appended after any rows kept from
                        // earlier pages.
                        List<?> list = new ArrayList<>(JSONArray.parseArray(valueStr, SellerInfoBean.class));

                        fragment.mAdapter.addData(list);
                        fragment.mListView.onRefreshComplete();
                    }
                }
            } else {

                // A failed fresh search or reload clears the list. A failed load-more steps the
                // page counter back, so the next pull asks for the same page again.
                if (bundle.getInt("tag") == 3 || fragment.mIsPullDownToRefresh) {
                    fragment.mAdapter.clear();
                } else {
                    fragment.mPage--;
                }
                // Code -12 turns paging off and shows state 6; any other error keeps both pulls on
                // and shows state 3.
                if (code == -12) {

                    fragment.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    fragment.mEmptyLayoutView.setShowType(6);
                } else {
                    fragment.mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    fragment.mEmptyLayoutView.setShowType(3);
                }
                fragment.mListView.onRefreshComplete();

                // The app shows the error message built from the code and the response bundle.
                fragment.mBaseApp.toastError(code, bundle, fragment.getContext());
            }
        }
    }

}
