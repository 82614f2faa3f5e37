/*
 * Shows a paged list of guides under a header that holds a banner carousel and a filter bar, and
 * opens a detail screen for a tapped guide. onCreateView builds the views and requests banner
 * data, and initView sets up the header, filter tabs and adapter, then asks for page 1. Pull-down,
 * pull-up and filter choices set mPage and mIsPullDownToRefresh before each query.
 * mGuideInfoHandler reads both fields when the reply arrives to decide whether to clear the list,
 * or to step the page back on failure. mBannerHandler turns banner replies into image URLs for the
 * carousel, which turns only between onResume and onPause.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.GuideInfoDetailActivity;
import com.ly.hengshan.activity.base.BaseFragment;
import com.ly.hengshan.activity.basic.wdp.NetworkImageHolderView;
import com.ly.hengshan.adapter.GuideListInfoAdapter;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.bean.KeyValueBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.ListViewUtils;
import com.ly.hengshan.view.DropMenuTabView;
import com.ly.hengshan.view.EmptyLayoutView;
import com.ly.hengshan.view.PopOneListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 向导列表页面
 */
public class GuideListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener, DropMenuTabView.OnTabMenuListener {
    private static final int DEFAULT_TIME = 4000;//banner轮播时间间隔
    private static final int DELAY_ONE_SECOND = 1000;//延时时间
    /**
     * Prefixes for filter item keys: a chosen key's prefix tells getValue which tab it came from,
     * e.g. "Level2" is the third level entry.
     */
    private static final String TAB_MENU_LEVEL = "Level";
    private static final String TAB_MENU_LANGUAGE = "Language";

    /**
     * True makes the next successful reply replace the list rows; false makes it append them, and
     * makes a failed reply undo the page increment.
     */
    protected boolean mIsPullDownToRefresh;//是否是下拉刷新
    protected EmptyLayoutView mEmptyLayoutView;
    protected PullToRefreshListView mListView;//下拉视图
    /**
     * One-based page number sent with each query; pull-up raises it before the request is made.
     */
    protected int mPage = 1;
    /**
     * After a menu choice at most one of these two filters is non-empty; refreshGuideInfo sends
     * both, so pulling keeps the current filter.
     */
    private String mLanguageFilter = "";//当前语言筛选
    private String mLevelFilter = "";//当前级别筛选
    private GuideListInfoAdapter mGuideListInfoAdapter;//列表适配器
    private ConvenientBanner mConvenientBanner;//轮播组件
    private String[] mLevelArray = {"初级", "中级", "高级", "特级"};
    private String[] mLanguage = {"中文", "英文", "日语", "韩语"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pull_listview, container, false);
        initView(view);
        // The banner request runs once per view creation, and its reply is handled by
        // mBannerHandler.
        AppApi.getHeaderBanner(mBannerHandler, 0);
        return view;
    }



    private void initView(View view) {
        mEmptyLayoutView = (EmptyLayoutView) view.findViewById(R.id.empty_layout);
        mEmptyLayoutView.setShowType(1);

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // BOTH lets the user pull down to reload and pull up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The header holds the filter bar and the banner; adding it as a list header makes both
        // scroll with the rows.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_banner, null);

        DropMenuTabView mDropMenuTabView = (DropMenuTabView) headView.findViewById(R.id.drop_menu_view);
        List<KeyValueBean> mLevelList = new ArrayList<KeyValueBean>();
        // Builds keys "Level0" to "Level3" with the level labels as values; i is both the key
        // suffix and the list position.
        for (int i = 0; i < mLevelArray.length; i++) {
            KeyValueBean mKeyValueBean = new KeyValueBean();
            mKeyValueBean.setKey(TAB_MENU_LEVEL + String.valueOf(i));
            mKeyValueBean.setValue(mLevelArray[i]);
            mLevelList.add(i, mKeyValueBean);
        }
        List<KeyValueBean> languageList = new ArrayList<KeyValueBean>();
        for (int i = 0; i < mLanguage.length; i++) {
            KeyValueBean mKeyValueBean = new KeyValueBean();
            mKeyValueBean.setKey(TAB_MENU_LANGUAGE + String.valueOf(i));
            mKeyValueBean.setValue(mLanguage[i]);
            languageList.add(i, mKeyValueBean);
        }
        // Tabs appear in this order: two drop-down tabs, then an evaluate tab with no drop list.
        addItem(mDropMenuTabView, mLevelList, getResources().getString(R.string.level));
        addItem(mDropMenuTabView, languageList, getResources().getString(R.string.language));
        addItemWithoutDropView(mDropMenuTabView, getResources().getString(R.string.evaluate));

        mConvenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);

        // The header is added before setAdapter below; on older Android versions ListView rejects
        // headers added after an adapter is set.
        mListView.getRefreshableView().addHeaderView(headView);
        // Only the pull-up (end) loading layout gets the load-more labels; the pull-down one keeps
        // its defaults.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.load_more));
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

        mGuideListInfoAdapter = new GuideListInfoAdapter(getActivity());
        mListView.setAdapter(mGuideListInfoAdapter);
        // mPage is still 1 here and both filters are empty, so the first request is the unfiltered
        // first page.
        refreshGuideInfo(mPage);
    }

    public void addItem(DropMenuTabView expandTabView, List<KeyValueBean> lists, String showText) {
        PopOneListView chooseview = new PopOneListView(getActivity());
        chooseview.setCallBackAndData(lists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(String key, String value) {
                // A filter choice restarts at page 1 and sets the pull-down flag, so the handler
                // clears the old rows before adding the filtered ones.
                mPage = 1;
                mIsPullDownToRefresh = true;
                // Picking a level clears the language filter and the reverse, so filters never
                // combine; e.g. key "Language1" sends its label as language with an empty level.
                if (key.startsWith(TAB_MENU_LEVEL)) {
                    mLanguageFilter = "";
                    mLevelFilter = value;
                    AppApi.queryGuideListInfo(mPage, 8,"",value,mGuideInfoHandler, 0);
                }else if (key.startsWith(TAB_MENU_LANGUAGE)){
                    mLanguageFilter = value;
                    mLevelFilter = "";
                    AppApi.queryGuideListInfo(mPage, 8,value,"",mGuideInfoHandler, 0);
                }
            }
        });
        expandTabView.addItemToExpandTab(showText, chooseview);

    }

    /**
     * The evaluate tab has no drop list; its clicks reach onClick(String), which does nothing.
     */
    public void addItemWithoutDropView(DropMenuTabView expandTabView, String showText) {
        expandTabView.setOnItemClickListener(this);
        expandTabView.addItemOnlyTab(showText);
    }

    @Override
    public void onClick(View v) {
        mConvenientBanner.setVisibility(View.GONE);
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // While the fragment is visible the banner turns every DEFAULT_TIME milliseconds; onPause
        // stops it.
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(DEFAULT_TIME);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(String text) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPage = 1;
        mIsPullDownToRefresh = true;
        refreshGuideInfo(mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request; the handler lowers it again on error, so a retry
        // asks for the same page.
        mPage++;
        mIsPullDownToRefresh = false;
        refreshGuideInfo(mPage);

    }

    //列表项的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GuideInfoDetailActivity.class);
        // The position counts the list's header rows; subtracting two gives the adapter index, so
        // position 2 maps to the first guide.
        GuideInfoBean guideInfoStr = (GuideInfoBean) mGuideListInfoAdapter.getDate(position - 2);
        intent.putExtra("guide_detail_info", guideInfoStr);
        startActivity(intent);
    }

    /**
     * 刷新向导列表数据
     */
    private void refreshGuideInfo(int page) {
        // Page size 8 with the currently selected language and level filters.
        AppApi.queryGuideListInfo(page, 8,mLanguageFilter,mLevelFilter,mGuideInfoHandler, 0);
    }

    /**
     * guideInfo结果处理
     */
    private Handler mGuideInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            // Code 0 means success; any other code is shown as an error toast.
            if (code == 0) {
                // Only a page-1 reply clears the rows, so pull-up pages are appended to what is
                // already shown.
                if (mIsPullDownToRefresh) {
                    mGuideListInfoAdapter.clear();
                }
                String value = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(value);
                String total = jsonObject.getString("total");
                // Total is compared as the string "0"; an empty result clears the rows, shows the
                // empty layout and disables pulling.
                if (TextUtils.equals(total, "0")) {
                    mGuideListInfoAdapter.clear();
                    mEmptyLayoutView.setShowType(3);
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    mListView.onRefreshComplete();
                } else {
                    // Pulling is re-enabled because an earlier empty result may have disabled it.
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    String valueStr = "";
                    if (jsonObject.containsKey("rows")) {
                        valueStr = jsonObject.getString("rows");
                    }
                    // "data" is read after "rows", so when a reply has both, "data" wins.
                    if (jsonObject.containsKey("data")) {
                        valueStr = jsonObject.getString("data");
                    }
                    if (TextUtils.isEmpty(valueStr)) {
                        mGuideListInfoAdapter.clear();
                        ListViewUtils.showEmptyListView(mListView.getRefreshableView(), R.layout.listview_empty, getActivity().getString(R.string.no_data), getActivity());
                        mListView.onRefreshComplete();
                    } else {
                        // Parses the row array into GuideInfoBean objects and appends them to the
                        // adapter.
                        List<?> list = new ArrayList<GuideInfoBean>(JSONArray.parseArray(valueStr, GuideInfoBean.class));
                        mGuideListInfoAdapter.addData(list);
                        mListView.onRefreshComplete();
                        mEmptyLayoutView.setShowType(4);
                    }
                }
            } else {
                mBaseApp.toastError(code, bundle, getActivity());
                // Only pull-up raises the page, so only it is rolled back; e.g. a failed request
                // for page 3 returns mPage to 2.
                if (!mIsPullDownToRefresh) {
                    mPage--;
                }
                // onRefreshComplete is called on every reply path so the pull indicator never
                // stays visible.
                mListView.onRefreshComplete();
            }

        }
    };
    /**
     * banner结果处理
     */
    private Handler mBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String val = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(val);
                JSONArray bannerList = jsonObject.getJSONArray("rows");
                List<String> strings = new ArrayList<>();
                // Each row's album field becomes one banner page URL, kept in row order.
                for (int i = 0; i < bannerList.size(); i++) {
                    strings.add("" + bannerList.getJSONObject(i).getString("album"));
                    initBanner(strings);
                }


            } else {
                mBaseApp.toastError(code, bundle, getActivity());
            }
        }
    };

    /**
     * 初始化轮播图
     */
    private void initBanner(List<String> url) {
        // 设置样式
        mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            // The banner asks this creator for a holder per page, pairs the holders with the url
            // list in order, and uses the two dot drawables as its indicator.
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, url)
                .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued guide-list replies so the handler does not touch this fragment's views
        // after it is destroyed.
        mGuideInfoHandler.removeCallbacksAndMessages(null);
    }
}
