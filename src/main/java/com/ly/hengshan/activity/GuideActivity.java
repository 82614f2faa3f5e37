/*
 * Builds each guide page in code as a full-screen TextView whose text comes from the guide_pages
 * string array and whose background cycles through PAGE_COLORS. A page listener shows the enter
 * button only while the last page is selected. The click then records the flag, opens
 * HengShanMainActivity and finishes.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.activity.basic.wdp.HengShanMainActivity;

/*
 * 首次运行的引导页：滑到最后一页点“立即体验”，记下 shownum（之后启动不再显示）并进入首页
 * */
public class GuideActivity extends BasicAppCompatActivity {

    /**
     * Backgrounds are reused by position modulo three, so a fourth page takes the first colour
     * again.
     */
    private static final int[] PAGE_COLORS = {R.color.guide_page_1, R.color.guide_page_2, R.color.guide_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The page count equals this array's length, and the enter button belongs to its last
        // index.
        final String[] titles = getResources().getStringArray(R.array.guide_pages);
        final Button enter = (Button) findViewById(R.id.btn_guide_enter);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is itself the key returned by instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(24);
                page.setTextColor(0xffffffff);
                // For example, position 3 gives 3 % 3 = 0, the first colour; position 1 gives the
                // second.
                page.setBackgroundResource(PAGE_COLORS[position % PAGE_COLORS.length]);
                page.setText(titles[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view keeps the container in step with the pages ViewPager keeps.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three titles, only position 2 shows the button. onPageSelected is not
                // called for the page first shown, so the visibility before any swipe comes from
                // the layout.
                enter.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes in the background, which is enough because nothing here reads the
                // value back.
                getSharedPreferences("showWelcomm", Context.MODE_PRIVATE).edit().putInt("shownum", 1).apply();
                startActivity(new Intent(GuideActivity.this, HengShanMainActivity.class));
                // Finishing takes the guide off the back stack, so Back from the home screen does
                // not return to it.
                finish();
            }
        });
    }
}
