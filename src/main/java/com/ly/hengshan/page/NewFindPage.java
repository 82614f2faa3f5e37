/*
 * Fragment with two swipeable tabs: a paged footprint list requested from user_travel/find, and a
 * recommendation list requested from user/queryRecommend. initView wires the two ColorTrackView
 * tabs to the ViewPager first, then inflates both page layouts and sets up their lists, so
 * viewPager must exist before initViewPager runs. Network responses go to two Handler fields built
 * on this fragment, and their pending messages are cleared in onDestroy. The photo button opens
 * WriteTravelActivity directly or goes through login first; onActivityResult continues to
 * WriteTravelActivity after login and swaps an edited travel item in at selectedPosition.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.TabPagerAdapter;
import com.ly.hengshan.adapter.TravelAdapter;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.WriteTravelActivity;
import com.ly.hengshan.page.basic.BasicFragment;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.view.ColorTrackView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFindPage extends BasicFragment implements View.OnClickListener {

    ViewPager viewPager;
    PullToRefreshListView findListView;
    LinearLayout noDataLayout;
    /**
     * Index into findItems that onActivityResult replaces after an edit returns; starts at 1.
     */
    int selectedPosition = 1;
    /**
     * Page number for the first footprint request made by initFindList.
     */
    int findPage = 1;
    boolean loaded;
    List findItems = new ArrayList();//足迹列表的集合
    /**
     * Holds the two tabs in ViewPager page order: the find tab at 0 and the recommend tab at 1,
     * added by initTabs.
     */
    List tabViews = new ArrayList();
    List recommendItems = new ArrayList();
    TravelAdapter findAdapter;
    PullToRefreshListView recommendListView;
    /**
     * 初始化足迹列表,设置上拉加载更多和下拉刷新
     *
     * @param root
     */
    private void initFindList(View root) {
        findListView = (PullToRefreshListView) root.findViewById(R.id.listview);
        // Mode.BOTH enables pull-down refresh and pull-up loading; the end-side proxy (false,
        // true) gets the load-more label for both the pull and release states.
        findListView.setMode(Mode.BOTH);
        findListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        findListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.load_more));
        // Requests page 1 straight away, before the click and refresh listeners are attached; the
        // response is handled by findHandler.
        loadFindPage(findPage);
        findListView.setOnItemClickListener(new FindItemClickListener(this));

        findListView.setOnRefreshListener(new FindRefreshListener(this));

    }

    /**
     * 初始化推荐列表,禁止下拉刷新
     *
     * @param root
     */
    private void initRecommendList(View root) {
        // Both page layouts use the id R.id.listview, but each lookup runs on its own inflated
        // root, so the footprint and recommend lists stay separate views.
        recommendListView = (PullToRefreshListView) root.findViewById(R.id.listview);
        // DISABLED turns off both pull gestures, so this list has neither refresh nor load-more.
        recommendListView.setMode(Mode.DISABLED);
        noDataLayout = (LinearLayout) root.findViewById(R.id.llno);
        noDataLayout.setVisibility(View.GONE);
    }

    private void initTabs() {
        ColorTrackView findTab = (ColorTrackView) findView(R.id.tv_find);
        findTab.setOnClickListener(this);
        ColorTrackView tuijianTab = (ColorTrackView) findView(R.id.tv_tuijian);
        tuijianTab.setOnClickListener(this);
        // viewPager is assigned here and used by initViewPager, so initTabs must run first.
        viewPager = (ViewPager) findView(R.id.vPager);
        findView(R.id.iv_photo).setOnClickListener(this);
        tabViews.add(findTab);
        tabViews.add(tuijianTab);
    }

    private void initViewPager() {
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the view
        // LinearLayout layout params without attaching it to any parent.
        View t1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_find_listview, new LinearLayout(getActivity()), false);
        initFindList(t1);
        View t2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tuijian_listview, new LinearLayout(getActivity()), false);
        initRecommendList(t2);
        View[] views = new View[]{t1, t2};
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity().getApplicationContext(), null, views);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages alive offscreen, so switching tabs
        // does not tear down either list.
        viewPager.setOffscreenPageLimit(views.length);
        viewPager.addOnPageChangeListener(new FindPageChangeListener(this));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        // Order matters: initTabs creates viewPager, which initViewPager then fills.
        initTabs();
        initViewPager();
    }

    /**
     * 上拉加载更多
     * @param page
     */
    public void loadFindPage(int page) {
        // Always sends userid, limit 10 and page; parkid is added only if the host activity's
        // intent has a parkId extra, and cityid only if the app stores one. For example, page 2
        // with neither present sends only userid, limit=10 and page=2.
        Map options = new HashMap();
        options.put("userid", app.userId);
        options.put("limit", 10);
        options.put("page", page);
        if (hasExtra("parkId")) {
            options.put("parkid", getActivity().getIntent().getStringExtra("parkId"));
        }
        if (app.hasData("cityid")) {
                options.put("cityid", app.getData("cityid"));
        }
        ApiClient.request(findHandler, "user_travel/find", options, getActivity());
    }

    private Handler findHandler = new FindListHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_find;
    }

    public void loadRecommend() {
        Map options = new HashMap();
        // This endpoint takes the key user_id, while the footprint query uses userid.
        options.put("user_id", app.userId);
        ApiClient.request(recommendHandler, "user/queryRecommend", options, getActivity());
    }

    private Handler recommendHandler = new RecommendHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login started from the photo button succeeds, goes on to WriteTravelActivity
        // without another tap.
        if (requestCode == RequestCodes.LOGIN_REQUEST && resultCode == RequestCodes.LOGIN_RESULT) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WriteTravelActivity.class);
            startActivity(intent);
        }

        // Replaces the entry at selectedPosition with the edited JSON from the result's json
        // extra. Removing and then adding at the same index keeps the list size and order. Any
        // exception here is caught and only logged.
        if (requestCode == RequestCodes.EDIT_TRAVEL_REQUEST && resultCode == RequestCodes.EDIT_TRAVEL_RESULT) {
            try {
                JSONObject result = JSON.parseObject(data.getStringExtra("json"));
                findItems.remove(selectedPosition);
                findItems.add(selectedPosition, result);
                findAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("JSONException", e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tuijian:
                viewPager.setCurrentItem(1);
                break;
            // Writing requires login; startActivityForResult with LOGIN_REQUEST lets
            // onActivityResult continue to the editor afterwards.
            case R.id.iv_photo:
                Intent intent = new Intent();
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivityForResult(intent, RequestCodes.LOGIN_REQUEST);
                } else {
                    intent.setClass(getActivity(), WriteTravelActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so neither handler acts on this fragment after it is destroyed.
        findHandler.removeCallbacksAndMessages(null);
        recommendHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // The recommendation list is re-requested every time the fragment resumes, after the
        // superclass call.
        super.onResume();
        //加载推荐列表
        loadRecommend();
    }
}
