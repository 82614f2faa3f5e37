/*
 * Small working replacement of ConvenientBanner, written for this project from its callers; it is
 * not the ConvenientBanner library. A ViewPager whose pages are made by the holders a
 * CBViewHolderCreator gives, one per data item, with a row of indicator dots at the bottom; once
 * startTurning(ms) is called it moves to the next page (after the last, back to the first) every ms
 * milliseconds until stopTurning().
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private int[] indicatorIds;
    private List<T> datas = new ArrayList<T>();
    private CBViewHolderCreator holderCreator;
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (turning && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            if (turning) {
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        frame.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) ConvenientBanner.this.holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, ConvenientBanner.this.datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** ids[0] is the dot of the other pages, ids[1] the dot of the page shown. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        dots.clear();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
            dots.add(dot);
        }
        selectDot(viewPager.getCurrentItem());
        return this;
    }

    private void selectDot(int position) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }
}
