/*
 * Hosts the user's order lists as five tabbed pages. Each page is a PayOrderDetailFragment made
 * with a status filter (0 for all, then 101, 102, 104 and 105) and placed in a ViewPager that a
 * TabLayout follows. The "itemTag" extra picks the opening tab. The activity registers itself in
 * RefreshUtils so other code can ask it to reload every live page, and unregisters on destroy.
 * Leaving through the back arrow returns the opening tab index as "resultStatus".
 */
package com.ly.hengshan.business;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.BaseFragmentPageAdapter;
import com.ly.hengshan.page.PayOrderDetailFragment;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;

public class OrderMainActivity extends BaseAppCompatActivity
        implements View.OnClickListener, ICallBack.IOrderActivityRefresh {

    private int mItemTag = 0;

    /**
     * The fragments are built along with the activity; their order in initView must match the tab
     * titles assigned there by index.
     */
    private PayOrderDetailFragment mFragmentAll = PayOrderDetailFragment.newInstance(0);
    private PayOrderDetailFragment mFragmentPrePay = PayOrderDetailFragment.newInstance(101);
    private PayOrderDetailFragment mFragmentPreUse = PayOrderDetailFragment.newInstance(102);
    private PayOrderDetailFragment mFragmentRreEvaluate = PayOrderDetailFragment.newInstance(104);
    private PayOrderDetailFragment mFragmentReFound = PayOrderDetailFragment.newInstance(105);

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, OrderMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText(getResources().getString(R.string.title_my_order));
    }

    @Override
    protected void initView() {
        // Index of the tab shown first; it is also the value thisFinish sends back.
        mItemTag = getIntent().getIntExtra("itemTag", 0);
        // While this activity is alive, RefreshUtils.orderActivityRefresh points to it, so
        // onOrderRefresh can be called from elsewhere.
        RefreshUtils.orderActivityRefresh = this;

        ViewPager viewPager = (ViewPager) findViewById(R.id.vPager);
        Fragment[] frags = {mFragmentAll, mFragmentPrePay,
                mFragmentPreUse, mFragmentRreEvaluate, mFragmentReFound};
        FragmentManager mFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new BaseFragmentPageAdapter(mFragmentManager, frags));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per page, so the loop below sees five tabs and
        // renames them by position.
        tabLayout.setupWithViewPager(viewPager);
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            String titleStr = "";
            switch (i) {
                case 0:
                    titleStr = getResources().getString(R.string.all);
                    break;
                case 1:
                    titleStr = getResources().getString(R.string.pending_payment);
                    break;
                case 2:
                    titleStr = getResources().getString(R.string.prepare_use);
                    break;
                case 3:
                    titleStr = getResources().getString(R.string.prepare_evaluate);
                    break;
                case 4:
                    titleStr = getResources().getString(R.string.title_refund_order);
                    break;
                default:
                    break;
            }
            tab.setText(titleStr);
        }
        // A limit equal to the tab count keeps all five pages and their views alive, so
        // onOrderRefresh can reach each one.
        viewPager.setOffscreenPageLimit(tabCount);
        viewPager.setCurrentItem(mItemTag);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that has replaced the
        // reference keeps it.
        if (RefreshUtils.orderActivityRefresh == this) {
            RefreshUtils.orderActivityRefresh = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                thisFinish();
                break;
            default:
                break;
        }
    }

    private void thisFinish() {
        Intent i = new Intent();
        i.putExtra("resultStatus", mItemTag);
        // The result carries the opening tab index under "resultStatus" with CREATE_ORDER_SUCCESS,
        // not the tab the user last viewed.
        setResult(StaticCode.CREATE_ORDER_SUCCESS, i);
        finish();
    }

    @Override
    public void onOrderRefresh() {
        // Pages that are not added or have no view are skipped; a null entry in the list fails
        // instanceof and is skipped too.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof PayOrderDetailFragment && f.isAdded() && f.getView() != null) {
                ((PayOrderDetailFragment) f).onRefresh();
            }
        }
    }
}
