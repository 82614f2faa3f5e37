/*
 * Shows the merchants in one category, named by the "mall_title" extra, in a NewMallListFragment
 * with four sort tabs above it. The base class hooks build the title bar, the tabs and the
 * fragment. The location client runs only between onResume and onStop, and only its first fix
 * triggers a distance-sorted load. Every tab click reloads through executeBySort with the tab's
 * key and the last stored coordinates, whatever state the tab was in; the tab's state only decides
 * which arrow it shows.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.NewMallListFragment;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.view.MallSortTab;

/**
 * @description: 商圈分类列表
 * @fileName: NewMallListActivity.java
 */
public class NewMallListActivity extends BaseAppCompatActivity implements
        View.OnClickListener, BDLocationListener {

    private static final int ASCEND = -1; //权重由小到大排序
    private static final int DESCEND = 1; //权重由大到小排序

    //定位对象
    private LocationClient mLocationClient;
    /**
     * Maps tab index 0–3 to its tab view; TabListener reads it with get(i) for i from 0 up, so the
     * keys must stay contiguous from 0.
     */
    private SparseArray<MallSortTab> mMallSortTabs;
    private NewMallListFragment mNewMallListFragment;
    /**
     * Set on every tab click: DESCEND for the distance tab, ASCEND for the other three.
     */
    private int mSortDesc = ASCEND;
    private String mType;
    private double mLatitude;
    private double mLongitude;
    /**
     * Becomes true after the first fix so that only that fix starts a load; later fixes just
     * update the coordinates.
     */
    private boolean mIsFirstIn = false;

    private TextView title;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_mall_list;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        LinearLayout editTextSearch = (LinearLayout) findViewById(R.id.search_view_layout);
        editTextSearch.setOnClickListener(this);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        // The search field is hidden, so the right-hand search icon is the visible way to open
        // search.
        editTextSearch.setVisibility(View.GONE);
        ImageView rightIcon = (ImageView) findViewById(R.id.right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.search);
        rightIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        MallSortTab tabDistance = (MallSortTab) findViewById(R.id.tab_distance);
        MallSortTab tabCredit = (MallSortTab) findViewById(R.id.tab_credit);
        MallSortTab tabOrderNumber = (MallSortTab) findViewById(R.id.tab_order_number);
        MallSortTab tabEvaluate = (MallSortTab) findViewById(R.id.tab_evaluate);

        tabDistance.setOnClickListener(new TabListener(0));
        tabCredit.setOnClickListener(new TabListener(1));
        tabOrderNumber.setOnClickListener(new TabListener(2));
        tabEvaluate.setOnClickListener(new TabListener(3));

        mMallSortTabs = new SparseArray<>();
        mMallSortTabs.append(0, tabDistance);
        mMallSortTabs.append(1, tabCredit);
        mMallSortTabs.append(2, tabOrderNumber);
        mMallSortTabs.append(3, tabEvaluate);
        // The distance tab starts ascending, matching the distance-sorted load made on the first
        // location fix.
        tabDistance.setDefaultAscend();


        // The category is read before the fragment is created below, so newInstance receives it
        // here.
        mType = getIntent().getStringExtra("mall_title");
        title.setText(mType);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mNewMallListFragment = NewMallListFragment.newInstance(mType);
        transaction.replace(R.id.frame_content, mNewMallListFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        mLocationClient = new LocationClient(getApplicationContext());
        // Fixes reach onReceiveLocation only after start() in onResume.
        mLocationClient.registerLocationListener(this);    //注册监听函数
    }

    @Override
    protected void executeData() {
        super.executeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.search_view_layout:
                Intent intent = new Intent(this, SearchListActivity.class);
                intent.putExtra("mall_title", mType);
                String mallId = getIntent().getStringExtra("mall_title");
                startActivity(intent);
                break;
            case R.id.right_icon:
                // Opens the search screen for the current category.
                UIHelper.showSearchActivity(NewMallListActivity.this, mType);
                break;
        }
    }

    /**
     * On a click, the tapped tab goes through execute and every other tab is reset to default, so
     * at most one tab shows a sort arrow.
     */
    private class TabListener implements View.OnClickListener {
        private int mIndex;

        public TabListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < mMallSortTabs.size(); i++) {
                MallSortTab mallSortTab = mMallSortTabs.get(i);
                if (mIndex == i) {
                    execute(mallSortTab, i);
                } else {
                    mMallSortTabs.get(i).setDefault();
                }
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Coordinates are stored on every fix, so the next tab click uses the most recent
        // position; before any fix both are 0 and are sent as "0.0".
        mLatitude = bdLocation.getLatitude();
        mLongitude = bdLocation.getLongitude();
        if (!mIsFirstIn) {
            mNewMallListFragment.executeBySort("distance", String.valueOf(mLatitude),
                    String.valueOf(mLongitude));
            mIsFirstIn = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting on return does not reload the list, because mIsFirstIn is already true.
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.stop();
    }

    /**
     * Status 1 switches the tab to the descending arrow; 0 or any other status gives the ascending
     * arrow. The reload below runs on every click. Example: tapping tab 0 with status 0 shows
     * ascending, sets mSortDesc to DESCEND and sends "distance".
     */
    private void execute(MallSortTab mallSortTab, int searchType) {
        if (mallSortTab.getmStatus() == 1) {
            mSortDesc = ASCEND;
            mallSortTab.setDefaultDescend();
        } else if (mallSortTab.getmStatus() == 0) {
            mSortDesc = ASCEND;
            mallSortTab.setDefaultAscend();
        } else {
            mSortDesc = ASCEND;
            mallSortTab.setDefaultAscend();
        }

        String sortId = "";
        switch (searchType) {
            case 0:
                sortId = "distance";
                mSortDesc = DESCEND;
                break;
            case 1:
                sortId = "esteem";
                break;
            case 2:
                sortId = "order_num";
                break;
            case 3:
                sortId = "comment_num";
                break;
        }
        mNewMallListFragment.executeBySort(sortId, String.valueOf(mLatitude),
                String.valueOf(mLongitude));
    }
}
