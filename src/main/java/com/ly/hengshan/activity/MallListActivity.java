/*
 * Shows the merchants in one category, named by the "mall_title" extra, in a MallListFragment with
 * four sort tabs above it. The base class hooks build the title bar, the tabs and the fragment.
 * The location client is created in initData and runs only between onResume and onStop. The first
 * location fix starts a distance-sorted load, and later tab clicks reuse the last stored
 * coordinates. Every load goes through the fragment's executeBySort, which takes a sort key plus
 * latitude and longitude as strings.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.MallListFragment;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.view.MallSortTab;

/**
 * @description: 商圈分类列表
 * @fileName: MallListActivity.java
 */
public class MallListActivity extends BaseAppCompatActivity implements
        View.OnClickListener, BDLocationListener {

    private static final int ASCEND = -1; //权重由小到大排序
    //定位对象
    private LocationClient mLocationClient;
    /**
     * Maps tab index 0–3 to its tab view. TabListener loops i from 0 to size-1 and calls get(i),
     * so the keys must stay contiguous from 0 for each tab to be found.
     */
    private SparseArray<MallSortTab> mMallSortTabs;
    private MallListFragment mMallListFragment;
    private int mSortDesc = 1;
    private String mType;
    /**
     * Both coordinates stay 0 until the first fix, so a tab clicked before then sends "0.0" for
     * latitude and longitude.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Becomes true after the first fix, so only that fix starts a load; later fixes just refresh
     * the stored coordinates.
     */
    private boolean mIsFirstIn = false;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_mall_list;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);

        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        // initView reads mType when it creates the fragment, so the fragment gets null unless this
        // hook has already run.
        mType = getIntent().getStringExtra("mall_title");
        title.setText(mType);

        ImageView rightIcon = (ImageView) findViewById(R.id.right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.search);
        rightIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        MallSortTab tabDistance = (MallSortTab) findViewById(R.id.tab_distance);
        MallSortTab tabCredit = (MallSortTab) findViewById(R.id.tab_credit);
        MallSortTab tabOrderNumber = (MallSortTab) findViewById(R.id.tab_order_number);
        MallSortTab tabEvaluate = (MallSortTab) findViewById(R.id.tab_evaluate);

        // Each listener holds its tab's index, the same key the tab is stored under in
        // mMallSortTabs below.
        tabDistance.setOnClickListener(new TabListener(0));
        tabCredit.setOnClickListener(new TabListener(1));
        tabOrderNumber.setOnClickListener(new TabListener(2));
        tabEvaluate.setOnClickListener(new TabListener(3));

        mMallSortTabs = new SparseArray<>();
        mMallSortTabs.append(0, tabDistance);
        mMallSortTabs.append(1, tabCredit);
        mMallSortTabs.append(2, tabOrderNumber);
        mMallSortTabs.append(3, tabEvaluate);

        // The distance tab starts in the ascending state, matching the distance-sorted load made
        // on the first location fix.
        tabDistance.setDefaultAscend();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The instance is kept so the location callback and the tab clicks can call executeBySort
        // on it later.
        mMallListFragment = MallListFragment.newInstance(mType);
        transaction.replace(R.id.frame_content, mMallListFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        mLocationClient = new LocationClient(getApplicationContext());
        // Registration routes fixes to onReceiveLocation, but no fix arrives until start() is
        // called in onResume.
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
                // The search screen receives the current category name.
                UIHelper.showSearchActivity(this, mType);
                break;
        }
    }

    /**
     * On a click, walks all four tabs. The clicked tab goes through execute and every other tab is
     * reset to default, so at most one tab shows a sort state.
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
        // The coordinates are stored on every fix, so later tab clicks always sort by the most
        // recent position.
        mLatitude = bdLocation.getLatitude();
        mLongitude = bdLocation.getLongitude();
        if(!mIsFirstIn) {
            mMallListFragment.executeBySort("distance", String.valueOf(mLatitude),
                    String.valueOf(mLongitude));
            mIsFirstIn=true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location runs only while the screen is visible. When the user returns, mIsFirstIn is
        // still true, so restarting the client does not trigger another automatic load.
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationClient.stop();
    }

    /**
     * Acts only when the tab's status is 0; a tab in any other status ignores the click. It shows
     * the ascending arrow, maps the index to a sort key (index 2 gives "order_num") and reloads
     * with the stored coordinates. An index outside 0–3 would leave the key empty.
     */
    private void execute(MallSortTab mallSortTab, int searchType) {
        if (mallSortTab.getmStatus() == 0) {
            mSortDesc = ASCEND;
            mallSortTab.setDefaultAscend();
            String sortId = "";
            switch (searchType) {
                case 0:
                    sortId = "distance";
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
            mMallListFragment.executeBySort(sortId, String.valueOf(mLatitude),
                    String.valueOf(mLongitude));
        }
    }
}
