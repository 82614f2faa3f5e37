/*
 * Builds the home screen and fills it from a chain of server replies that all arrive on mHandler.
 * onCreateView inflates the layout once and sends four requests, tagged for the update check, park
 * info, banner and grid icons. Each reply carries its tag and a status code in the message Bundle,
 * and handleMessage routes successful replies by tag. The park-info reply stores park settings in
 * the shared LoaderApp, fills the notice lists, starts the notice ticker and requests ticket
 * sellers. The first seller in that reply then triggers the hot product request that fills the
 * list. A Timer posts ticks to mNotifyHandler, which rotates the notice text in mTvMsg, and
 * onClick reads the same position to open the notice on screen.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.HotActActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.SpecialtyInfoActivity;
import com.ly.hengshan.activity.basic.wdp.NetworkImageHolderView;
import com.ly.hengshan.adapter.HomeGridAdapter;
import com.ly.hengshan.adapter.HotViewSpotAdapter;
import com.ly.hengshan.bean.HomeGridItemBean;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.utils.UpdateManager;
import com.ly.hengshan.view.AutoTextView;
import com.ly.hengshan.view.EmptyLayoutView;
import com.ly.hengshan.view.GridViewForScrollView;
import com.ly.hengshan.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Request tags handed to AppApi and read back from the reply Bundle's "tag" entry. Each value
     * must stay distinct, since handleMessage picks its branch by tag alone.
     */
    private static final int TAG_BANNER = 1;
    private static final int TAG_CHECK_UPDATE = 2;
    private static final int TAG_INIT_INFO = 3;
    private static final int TAG_HOME_GRID_ICON = 4;
    private static final int TAG_TICKET_SELLER = 5;
    private static final int TAG_TICKET_LIST = 6;
    private static final int TAG_HOT_HUODONG = 7;


    private ConvenientBanner mConvenientBanner;
    private GridViewForScrollView mGridView;
    private ListViewForScrollView mMainListView;
    private AutoTextView mTvMsg;
    /**
     * Parallel lists filled by initInfo: index i of mNoticeId belongs to the title at index i of
     * mNoticeTitle, and the notice click relies on this.
     */
    private ArrayList<String> mNoticeTitle = new ArrayList<>();
    private ArrayList<String> mNoticeId = new ArrayList<>();
    /**
     * One past the index of the notice now on screen. It is 0 only before the first tick, then
     * stays in 1..size because the ticker resets and increments within one message.
     */
    private int mNotifyPosition = 0;
    /**
     * Created with the fragment and scheduled at most once, from initInfo, which runs only on the
     * park-info reply of the first view inflation.
     */
    private Timer mTimer = new Timer();
    protected EmptyLayoutView mEmptyLayoutView;
    private View mRootView;
    /**
     * Banner auto-turn interval in milliseconds, used in onResume.
     */
    private final static int DEFAULT_TIME = 4000;
    private static final int ONE_SECOND_IN_MILLI = 1000;
    public LoaderApp mApp;
    /**
     * Receives every AppApi reply for this fragment. Handler() binds it to the looper of the
     * thread that builds the fragment, so the init methods below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 判断返回数据状态
            Bundle data = msg.getData();
            int code = data.getInt("code");
            //获取什么业务返回的数据
            int handlerTag = data.getInt("tag");
            // Code 0 marks success. Any other code goes to LoaderApp.toastError together with the
            // full Bundle, and the tag is not looked at.
            if (code == 0) {
                //说明数据成功
                switch (handlerTag) {
                    case TAG_BANNER:
                        //表示获取轮播图数据
                        initBanner(data);
                        break;
                    case TAG_CHECK_UPDATE:
                        //更新
                        checkUpdate(data);
                        break;
                    case TAG_INIT_INFO:
                        initInfo(data);
                        break;
                    case TAG_HOME_GRID_ICON:
                        initHomeGridIcon(data);
                        break;
                    case TAG_TICKET_SELLER:
                        initTicketSeller(data);
                        break;
                    case TAG_TICKET_LIST:
                        initTickView(data);
                        break;
                    // The reply body is not read; success alone opens the hot activity page.
                    case TAG_HOT_HUODONG:
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), HotActActivity.class);
                        startActivity(intent1);
                        break;
                }
            } else {
                mApp.toastError(code, data, getActivity());
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the whole fragment, because handleMessage and initInfo use it for errors and
        // shared app data.
        mApp = (LoaderApp) getActivity().getApplication();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view and its requests are created once per fragment instance. Later calls reuse
        // the cached view, so the data requests are not repeated when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, container, false);
            initView(mRootView);
            // 请求数据
            AppApi.checkUpdate(mHandler, TAG_CHECK_UPDATE);
            AppApi.getParkInfo(mHandler, TAG_INIT_INFO);
            AppApi.getHeaderBanner(mHandler, TAG_BANNER);
            AppApi.getHomeGridIcon(mHandler, TAG_HOME_GRID_ICON);
        }

        // A reused view may still be attached to its old container, and a view cannot have two
        // parents, so it is detached before being returned for the new container.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    private void initView(View view) {
        mEmptyLayoutView = (EmptyLayoutView) view.findViewById(R.id.empty_layout);
        mEmptyLayoutView.setShowType(1);
        mMainListView = (ListViewForScrollView) view.findViewById(R.id.home_list_view);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.right_icon);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.left_icon);
        title.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.search);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(R.drawable.scan);
        title.setText(getResources().getString(R.string.title_home));
        Drawable iconSmall = ContextCompat.getDrawable(getActivity(), R.drawable.icon_small);
        // setCompoundDrawables draws the icon only inside its bounds, so the bounds are set to its
        // minimum size first; with empty bounds the icon would not appear.
        iconSmall.setBounds(0, 0, iconSmall.getMinimumWidth(), iconSmall.getMinimumHeight());
        title.setCompoundDrawables(iconSmall, null, null, null);
        mTvMsg = (AutoTextView) view.findViewById(R.id.notify_title);
        // Every clickable view registers this fragment, and onClick picks the action by view id.
        mTvMsg.setOnClickListener(this);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        mGridView = (GridViewForScrollView) view.findViewById(R.id.grid_view);
        view.findViewById(R.id.quan_cheng_lv).setOnClickListener(this);
        view.findViewById(R.id.song_lu_jie).setOnClickListener(this);
        view.findViewById(R.id.huodong_rv).setOnClickListener(this);
        view.findViewById(R.id.hot_huodong).setOnClickListener(this);
        view.findViewById(R.id.travel_route).setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // 开始自动翻页
        super.onResume();
        mConvenientBanner.startTurning(DEFAULT_TIME);
    }

    @Override
    public void onPause() {
        // 停止翻页
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                UIHelper.showScanActivity(getActivity());
                break;
            case R.id.notify_title:
                // no notice has been shown yet
                if (mNotifyPosition == 0) {
                    break;
                }
                // mNotifyPosition - 1 is the notice now shown. With three notices, after ticks
                // showing 0, 1 and 2 the position is 3, so a click opens index 2.
                String url = "http://wap.scenic-app.example/notice?notice_id=" + mNoticeId.get(mNotifyPosition - 1) + "&notice_type=1&no_head=1";
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("huodong", mNoticeTitle.get(mNotifyPosition - 1));
                intent.setClass(getActivity(), HuoDongActivity.class);
                startActivity(intent);
                break;
            case R.id.quan_cheng_lv:
                UIHelper.showScenicSpotPage(getActivity());
                break;
            case R.id.song_lu_jie:
                UIHelper.showSongLuJieActivity(getActivity());
                break;
            case R.id.hot_huodong:
                // Tapping opens nothing directly. The page opens from handleMessage once this
                // request's reply arrives, so each tap costs one request.
                AppApi.getHuoDongList(1, 8, "1", SwitchAppTool.PARK_ID, mHandler, TAG_HOT_HUODONG);
                break;
            case R.id.huodong_rv:
                UIHelper.showHuoDongPage(getActivity());
                break;
            case R.id.travel_route:
                UIHelper.showTouristRoutesPage(getActivity());
                break;
            case R.id.right_icon:
                UIHelper.showSearchActivity(getActivity());
                break;
        }
    }

    private void initBanner(Bundle data) {
        String val = data.getString("value");
        JSONObject jo = JSONObject.parseObject(val);
        JSONArray rows = jo.getJSONArray("rows");
        List<String> url = new ArrayList<>();
        // Each row's "album" value becomes one banner page, in row order. The "" + prefix turns a
        // null album into the text "null" rather than a null entry.
        for (int i = 0; i < rows.size(); i++) {
            //获取data数据
            url.add("" + rows.getJSONObject(i).getString("album"));

        }
        // One NetworkImageHolderView is created per URL, and the two drawables are the unselected
        // and selected indicator dots.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, url)
                .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected});

    }

    private void checkUpdate(Bundle data) {
        String val = data.getString("value");
        // Only the "row" object of the reply is handed on, to a fresh UpdateManager tied to the
        // hosting activity.
        JSONObject jo = JSONObject.parseObject(val).getJSONObject("row");
        UpdateManager mUpdateManager = new UpdateManager(getActivity());
        mUpdateManager.checkUpdate2(jo);
    }

    private void initInfo(Bundle data) {

        String value = data.getString("value");
        JSONObject row = JSON.parseObject(value).getJSONObject("row");
        // Fixed values for this park go in first; the ones below come from the reply's "row"
        // object.
        mApp.setData("app_tag", 1);
        mApp.setData("parkid", SwitchAppTool.PARK_ID);
        mApp.setData("parkname", "南岳衡山");
        mApp.setData("cityid", "202");
        mApp.setData("cityName", "衡阳");
        mApp.setData("lat", "32.40803");
        mApp.setData("lon", "119.43348");
        mApp.setData("single", true);
        // parkLon and parkLat are stored as doubles and later turned back into text for the ticket
        // request. spotLat and spotLon keep the reply's string form of the same fields.
        mApp.setData("parkLon", row.getDouble("longitude"));
        mApp.setData("parkLat", row.getDouble("latitude"));
        mApp.setData("srcVersion", row.getDouble("source_version"));
        mApp.setData("parkTicket", row.getString("ticket_url"));
        mApp.setData("spotLat", row.getString("latitude"));
        mApp.setData("spotLon", row.getString("longitude"));
        mApp.setData("spotRadius", row.getString("radius"));
        mApp.setData("questionnaireUrl", "http://upload.scenic-app.example/" + row.getString("questionnaire_url"));
        // Notices are appended to the parallel title and id lists, not replaced.
        JSONArray jsonArray = row.getJSONArray("notice_rows");
        for (int i = 0; i < jsonArray.size(); i++) {
            String notify = jsonArray.getJSONObject(i).getString("title");
            mNoticeTitle.add(notify);
            String notifyId = jsonArray.getJSONObject(i).getString("id");
            mNoticeId.add(notifyId);
        }
        // The ticker starts only while the fragment is attached, first after 500 ms and then every
        // 3000 ms. The ticket-seller request that follows uses the park coordinates just stored
        // and answers under TAG_TICKET_SELLER.
        if (isAdded()) {
            mTimer.schedule(new MyTask(), 500, 3000);
        }

        //获取门票列表
        AppApi.getTickInfo(mApp.getData("parkLon").toString(), mApp.getData("parkLat").toString(), 1, 3, "202", SwitchAppTool.PARK_ID, "门票", mHandler, TAG_TICKET_SELLER);
    }

    private void initHomeGridIcon(Bundle data) {
        String val = data.getString("value");
        JSONArray jsonArray = JSONObject.parseObject(val).getJSONArray("data");
        // The "data" array is serialised again and parsed into HomeGridItemBean objects, and the
        // grid gets a new adapter on each reply.
        List<HomeGridItemBean> homeGridItemBeen = JSON.parseArray(jsonArray.toString(), HomeGridItemBean.class);
        HomeGridAdapter homeGridAdapter = new HomeGridAdapter(homeGridItemBeen, getActivity());
        mGridView.setAdapter(homeGridAdapter);
    }

    /**
     * Only the first seller in "data" is used, and its id drives the hot product request (page 1,
     * 3 items). With no seller, no hot products are requested.
     */
    private void initTicketSeller(Bundle data) {
        String value = data.getString("value");
        List<SellerInfoBean> sellerData = JSONArray.parseArray(JSONObject.parseObject(value).get("data").toString(), SellerInfoBean.class);
        if (sellerData == null || sellerData.isEmpty()) {
            return;
        }
        SellerInfoBean sellerInfoBean = sellerData.get(0);
        String mSellerId = sellerInfoBean.getId();
        AppApi.getHotProducetList(1, 3, "202", mSellerId, mHandler, TAG_TICKET_LIST);
    }

    private void initTickView(Bundle data) {
        String val = data.getString("value");
        JSONArray jsonArray = JSONObject.parseObject(val).getJSONArray("data");
        // Final because the anonymous click listener captures it, so clicks index the same list
        // the adapter was built from.
        final List<SellerProductBean> ticketsInfoBeen = JSON.parseArray(jsonArray.toString(), SellerProductBean.class);
        HotViewSpotAdapter homeGridAdapter = new HotViewSpotAdapter(getActivity(), ticketsInfoBeen);
        mMainListView.setAdapter(homeGridAdapter);
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes ticketsInfoBeen directly, with no offset, and the detail page
                // gets the product id with fixed type and proTag extras.
                intent.putExtra("id", ticketsInfoBeen.get(position).getId());
                intent.putExtra("type", "特产");
                intent.putExtra("proTag", 2);
                intent.setClass(getActivity(), SpecialtyInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message, so no queued reply reaches the init methods
        // and no queued tick touches mTvMsg after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        mNotifyHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Stops the notice ticker for good. It is started only once per fragment instance, so it is
     * kept running across view recreation and released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        mNotifyHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves the text change to
     * mNotifyHandler.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            // what = 1 is the only value mNotifyHandler acts on.
            message.what = 1;
            mNotifyHandler.sendMessage(message);
        }
    }

    Handler mNotifyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Ticks before any notice has loaded are ignored. With three notices the shown index
            // goes 0, 1, 2; then the position reaches 3, is reset to 0, and the cycle repeats.
            if (msg.what == 1 && !mNoticeTitle.isEmpty()) {
                if (mNotifyPosition == mNoticeTitle.size()) {
                    mNotifyPosition = 0;
                }
                mTvMsg.setText(mNoticeTitle.get(mNotifyPosition));
                mNotifyPosition++;
            }
            super.handleMessage(msg);
        }

    };

}
