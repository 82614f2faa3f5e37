/*
 * Searches sellers and products by keyword, business type and sort order, and shows the results in
 * a paged pull-to-refresh list. Every route to a search, whether typing, a hot-key label, the type
 * drop-down, a sort tab or pulling the list, ends in searchBy. searchBy stores the current
 * keyword, business id and sort id in fields so the other routes can reuse them, then calls AppApi
 * with the static BaseHandler. The handler uses the echoed tag and mIsPullDownToRefresh to decide
 * whether results replace or extend the adapter's data. It also sets the list's pull mode and the
 * empty-layout state from the reply.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.SearchAdapter;
import com.ly.hengshan.bean.KeyValueBean;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.TxtTool;
import com.ly.hengshan.view.DropMenuTabView;
import com.ly.hengshan.view.EmptyLayoutView;
import com.ly.hengshan.view.PopOneListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseAppCompatActivity implements OnClickListener, TextWatcher, DropMenuTabView.OnTabMenuListener, PullToRefreshBase.OnRefreshListener2 {

    private static final String TAG = "FLAG_TAG";
    /**
     * Intent extra key for the keyword the screen opens with; it becomes mKeyWord and the label of
     * the first drop-down tab.
     */
    public static final String INTENT_TAG_DEFAULT_TEXT = "default_text";

    /**
     * Receives AppApi search replies; being a static class with a weak reference, it does not keep
     * a finished activity alive.
     */
    protected BaseHandler mHandler;

    private View rootView;
    protected EmptyLayoutView mEmptyLayoutView;
    protected PullToRefreshListView mListView;
    private DropMenuTabView mDropMenuTabView;
    private EditText mEditTextSearch;

    protected SearchAdapter mAdapter;

    /**
     * Labels for the type drop-down; each label's position becomes its key in initSortTab, and the
     * first label is matched by text in addItem's listener as the all-types choice.
     */
    private String[] mTypeArray = {"全部", "香铺", "特产", "美食", "酒店", "民宿"};

    /**
     * True while the latest request came from pulling down, which tells the handler to replace the
     * list rather than append to it.
     */
    protected boolean mIsPullDownToRefresh;
    private String mKeyWord = "";
    private int mBusinessId = 1;
    private String mSortId = "";
    /**
     * Current result page; reset to 1 by new searches and pull-down, and raised by one on each
     * pull-up.
     */
    protected int mPage = 1;

    @Override
    protected int bindLayoutId() {
        return R.layout.new_activity_search;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        mEditTextSearch = (EditText) findViewById(R.id.search_view);
        back.setVisibility(View.VISIBLE);
        mEditTextSearch.setVisibility(View.VISIBLE);
        mEditTextSearch.setHint("搜索商家或商品");
        mEditTextSearch.setOnClickListener(this);
        mEditTextSearch.addTextChangedListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change stores the trimmed text and starts a fresh search (type 3, page 1),
        // unless it is empty or TxtTool.checkSpecialChar flags it.
        mKeyWord = s.toString().trim();
        if (!TextUtils.isEmpty(mKeyWord) && !TxtTool.checkSpecialChar(mKeyWord)) {
            // A search from typing reveals the tab bar if it was hidden.
            if (mDropMenuTabView != null && mDropMenuTabView.getVisibility() == View.GONE) {
                mDropMenuTabView.setVisibility(View.VISIBLE);
            }
            searchBy(mKeyWord, mBusinessId, mSortId, 3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {
        String defaultSelect = getIntent().getStringExtra(INTENT_TAG_DEFAULT_TEXT);
        // May be null when the extra is absent; initSortTab and initData both accept that through
        // TextUtils.isEmpty and setText.
        mKeyWord = defaultSelect;
        initSortTab();

        mHandler = new BaseHandler(this);

        LinearLayout lvHotKeys = (LinearLayout) findViewById(R.id.lv_hot_search);
        for (int i = 0; i < lvHotKeys.getChildCount(); i++) {
            final TextView hotKey = (TextView) lvHotKeys.getChildAt(i);
            hotKey.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String businessClassStr = hotKey.getText().toString();
                    // The label's position among StaticCode.PRODUCT_TYPE's values is stored as the
                    // business id, giving -1 when no value matches.
                    int businessId = StaticCode.PRODUCT_TYPE.indexOfValue(businessClassStr);
                    mBusinessId = businessId;
                    // showTab only acts while the tab bar is hidden; its setText fires
                    // onTextChanged, which is what actually sends the request, while search just
                    // saves the state and hides the hot-search panel.
                    showTab(businessClassStr, businessId, "");
                    search(businessClassStr, businessId, "");
                }
            });
        }
        lvHotKeys.setVisibility(View.VISIBLE);

        mEmptyLayoutView = (EmptyLayoutView) findViewById(R.id.empty_layout);
        mEmptyLayoutView.setShowType(1);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pulling stays disabled until a reply arrives, and the handler then sets the mode from
        // the result.
        mListView.setMode(Mode.DISABLED);
        // Only the end (pull-up) loading layout gets the load-more labels; the start layout keeps
        // its defaults.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.load_more));

        mListView.setOnRefreshListener(this);

        mAdapter = new SearchAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void initSortTab() {
        mDropMenuTabView = (DropMenuTabView) findViewById(R.id.drop_menu_view);

        List<KeyValueBean> levelList = new ArrayList<KeyValueBean>();
        for (int i = 0; i < mTypeArray.length; i++) {
            KeyValueBean keyValueBean = new KeyValueBean();
            // The key is the label's position as a string; the drop-down listener only uses the
            // value.
            keyValueBean.setKey(String.valueOf(i));
            keyValueBean.setValue(mTypeArray[i]);
            levelList.add(i, keyValueBean);
        }
        // The drop-down tab shows the incoming keyword when there is one, and the generic type
        // label otherwise.
        if (!TextUtils.isEmpty(mKeyWord)) {
            addItem(mDropMenuTabView, levelList, mKeyWord);
        } else {
            addItem(mDropMenuTabView, levelList, getResources().getString(R.string.type));
        }
        addItemWithoutDropView(mDropMenuTabView, getResources().getString(R.string.distance));
        addItemWithoutDropView(mDropMenuTabView, getResources().getString(R.string.sales));
        addItemWithoutDropView(mDropMenuTabView, getResources().getString(R.string.evaluate));
    }

    /**
     * 初始化menu
     */
    public void addItem(DropMenuTabView expandTabView, List<KeyValueBean> lists, String defaultShowText) {
        final PopOneListView popOneListView = new PopOneListView(this, "sort");
        popOneListView.setCallBackAndData(lists, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(String key, String value) {
                // Choosing a type clears the sort order and maps the label to a business id: the
                // first label gives 0, and any other gives the PRODUCT_TYPE key whose value equals
                // the label.
                mSortId = "";
                if (TextUtils.equals(value, "全部")) {
                    mBusinessId = 0;
                } else {
                    mBusinessId = StaticCode.PRODUCT_TYPE.keyAt(StaticCode.PRODUCT_TYPE.indexOfValue(value));
                }
                // Type 3 restarts at page 1 with the current keyword.
                searchBy(mKeyWord, mBusinessId, mSortId, 3);
            }
        });
        expandTabView.addSortExpandTab(defaultShowText, popOneListView);
    }

    /**
     * 初始化无下拉菜单的menu
     */
    public void addItemWithoutDropView(DropMenuTabView expandTabView, String defaultShowText) {
        // The same listener is set on each call; every plain sort tab reports through
        // onClick(String).
        expandTabView.setOnItemClickListener(this);
        expandTabView.addSortTab(defaultShowText);
    }

    /**
     * 设置选中menu并开始搜索
     */
    @Override
    public void onClick(String orderId) {
        // The order id from the tab is sent as the sort id and stored in mSortId by searchBy, with
        // the page reset to 1.
        searchBy(mKeyWord, mBusinessId, orderId, 3);
    }

    @Override
    protected void initData() {
        // Setting the text fires the TextWatcher added in initTitleBar, so a non-empty starting
        // keyword runs the first search through onTextChanged.
        mEditTextSearch.setText(mKeyWord);
    }

    /**
     * 设置menu view的显示
     */
    public void showTab(String keyWord, int businessId, String sortId) {
        if (mDropMenuTabView.getVisibility() == View.GONE) {
            mDropMenuTabView.setVisibility(View.VISIBLE);
            mKeyWord = keyWord;
            mBusinessId = businessId;
            mSortId = sortId;
            mEditTextSearch.setText(mKeyWord);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Type 0 keeps the page set here; the flag makes the handler replace the current results.
        mPage = 1;
        mIsPullDownToRefresh = true;
        searchBy(mKeyWord, mBusinessId, mSortId, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: after the page-1 results, a pull-up asks for page 2 with the flag false, so the
        // handler appends the new rows.
        mPage++;
        mIsPullDownToRefresh = false;
        searchBy(mKeyWord, mBusinessId, mSortId, 0);
    }

    /**
     * 保存搜索条件并隐藏热门搜索
     */
    public void search(String keyWord, int businessId, String sortId) {
        mKeyWord = keyWord;
        mSortId = sortId;
        mBusinessId = businessId;
        findViewById(R.id.hot_search).setVisibility(View.GONE);
    }

    /**
     * 正式搜索
     */
    public void searchBy(String keyWord, int businessId, String sortId, int searchType) {
        // Stores the search state first, so later pulls and tab changes repeat it with the same
        // keyword, type and sort.
        mKeyWord = keyWord;
        mSortId = sortId;
        mBusinessId = businessId;
        findViewById(R.id.hot_search).setVisibility(View.GONE);
        // Only type 3 resets paging; the type is also sent as the request tag, which the handler
        // checks to clear old results.
        if (searchType == 3) {
            mPage = 1;
        }
        AppApi.search(mPage, 8, keyWord, "202", String.valueOf(businessId),
                "1", sortId, mBaseApp.getAppLongitude(), mBaseApp.getAppLatitude(), mHandler, searchType);
    }

    private static class BaseHandler extends Handler {

        private final WeakReference<SearchActivity> mInstance;

        public BaseHandler(SearchActivity searchActivity) {
            this.mInstance = new WeakReference<SearchActivity>(searchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be gone when a reply arrives, and then the reply is
            // ignored.
            SearchActivity searchActivity = mInstance.get();
            if (searchActivity == null) {
                return;
            }
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                // The old results are cleared on a new search (tag 3) or a pull-down; on a pull-up
                // they are kept and the new page is appended.
                if (bundle.getInt("tag") == 3 || searchActivity.mIsPullDownToRefresh) {
                    searchActivity.mAdapter.clear();
                    searchActivity.mEmptyLayoutView.setShowType(4);
                }
                String value = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(value);
                // A "total" of exactly "0" means no hits, so pulling is turned off; a missing
                // "total" reads as null and goes to the else branch.
                if (TextUtils.equals(jsonObject.getString("total"), "0")) {
                    searchActivity.mAdapter.clear();
                    searchActivity.mEmptyLayoutView.setShowType(7);
                    searchActivity.mListView.setMode(Mode.DISABLED);
                    searchActivity.mListView.onRefreshComplete();
                } else {
                    String valueStr = "";
                    // The rows may come under "rows" or "data"; when both keys exist, "data" wins
                    // because it is read last.
                    if (jsonObject.containsKey("rows")) {
                        valueStr = jsonObject.getString("rows");
                    }
                    if (jsonObject.containsKey("data")) {
                        valueStr = jsonObject.getString("data");
                    }
                    // A missing or empty list still leaves both pull directions on, so the user
                    // can retry.
                    if (TextUtils.isEmpty(valueStr)) {
                        searchActivity.mAdapter.clear();
                        searchActivity.mListView.setMode(Mode.BOTH);
                        searchActivity.mEmptyLayoutView.setShowType(7);
                        searchActivity.mListView.onRefreshComplete();
                    } else {
                        searchActivity.mListView.setMode(Mode.BOTH);
                        searchActivity.mEmptyLayoutView.setShowType(4);
                        // fastjson parses the list into SellerInfoBean objects, which are copied
                        // into a new ArrayList before being passed to the adapter.
                        List<?> list = new ArrayList<>(JSONArray.parseArray(valueStr, SellerInfoBean.class));
                        searchActivity.mAdapter.addData(list);
                        searchActivity.mListView.onRefreshComplete();
                    }
                }
            } else {
                searchActivity.mAdapter.clear();
                // Code -12 turns pulling off with show type 6; any other error keeps both pull
                // directions on with show type 3.
                if (code == -12) {
                    searchActivity.mListView.setMode(Mode.DISABLED);
                    searchActivity.mEmptyLayoutView.setShowType(6);
                } else {
                    searchActivity.mListView.setMode(Mode.BOTH);
                    searchActivity.mEmptyLayoutView.setShowType(3);
                }
                // The refresh indicator is stopped on every path, so the pull animation never
                // stays running after a reply.
                searchActivity.mListView.onRefreshComplete();
                searchActivity.mBaseApp.toastError(code, bundle, searchActivity);
            }
        }
    }

}
