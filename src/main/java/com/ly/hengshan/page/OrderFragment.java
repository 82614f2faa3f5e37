/*
 * Order screen that hosts five PayOrderDetailFragment pages, for status codes 0, 101, 102, 104 and
 * 105, in a ViewPager linked to a TabLayout. It registers itself with RefreshUtils as the
 * order-refresh listener, so a change reported elsewhere reloads every live page. It clears that
 * registration in onDestroy only if it is still the one registered. The root view is cached, so
 * the pager and tabs are built only once per fragment instance.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseFragmentPageAdapter;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.RefreshUtils;

public class OrderFragment extends Fragment implements ICallBack.IOrderRefresh {

    private View mRootView;
    /**
     * The pages are built with this fragment. After a recreation the pager shows the restored
     * pages instead, so onOrderRefresh looks the pages up in the fragment manager.
     */
    private PayOrderDetailFragment mFragmentAll = PayOrderDetailFragment.newInstance(0);
    private PayOrderDetailFragment mFragmentPrePay = PayOrderDetailFragment.newInstance(101);
    private PayOrderDetailFragment mFragmentUse = PayOrderDetailFragment.newInstance(102);
    private PayOrderDetailFragment mFragmentEvaluate = PayOrderDetailFragment.newInstance(104);
    private PayOrderDetailFragment mFragmentReFound = PayOrderDetailFragment.newInstance(105);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only on the first call; later calls reuse it, so the
        // adapter and listener registration are not redone.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_order,container,false);
            initView(mRootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if(parent != null){
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        RefreshUtils.setOrderRefresh(this);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.tab_order));
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vPager);
        Fragment[] frags = {mFragmentAll, mFragmentPrePay, mFragmentUse, mFragmentEvaluate, mFragmentReFound};
        FragmentManager mFragmentManager =  getChildFragmentManager();
        // Pages keep the order of frags, and the titles below are set by the same index; for
        // example, index 1 is status 101, titled pending payment.
        viewPager.setAdapter(new BaseFragmentPageAdapter(mFragmentManager, frags));
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so this loop sees five tabs.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            String title1 = "";
            switch (i) {
                case 0:
                    title1 = getResources().getString(R.string.all);
                    break;
                case 1:
                    title1 = getResources().getString(R.string.pending_payment);
                    break;
                case 2:
                    title1 = getResources().getString(R.string.prepare_use);
                    break;
                case 3:
                    title1 = getResources().getString(R.string.prepare_evaluate);
                    break;
                case 4:
                    title1 = getResources().getString(R.string.title_refund_order);
                    break;
            }
            tab.setText(title1);
        }
        // A limit equal to the tab count keeps every page alive, so onOrderRefresh can reach each
        // one with its view in place.
        viewPager.setOffscreenPageLimit(tabCount);
    }

    @Override
    public void onDestroy() {
        // Another instance may have registered since this one, so the field is cleared only if it
        // still points here.
        if (RefreshUtils.orderRefresh == this) {
            RefreshUtils.orderRefresh = null;
        }
        super.onDestroy();
    }

    @Override
    public void onOrderRefresh() {
        FragmentManager fm = getChildFragmentManager();
        // Returns quietly when the child manager has no fragment list.
        if (fm == null || fm.getFragments() == null) {
            return;
        }
        for (Fragment f : fm.getFragments()) {
            // Only pages that are attached and have a view are refreshed, because onRefresh works
            // on the page's list view.
            if (f instanceof PayOrderDetailFragment && f.isAdded() && f.getView() != null) {
                ((PayOrderDetailFragment) f).onRefresh();
            }
        }
    }
}
