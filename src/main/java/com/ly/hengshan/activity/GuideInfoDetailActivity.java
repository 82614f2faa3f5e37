/*
 * Shows a guide's avatar, name and tag chips in a collapsing app-bar layout, taking the
 * GuideInfoBean from the intent extra named by GUIDE_DETAIL_TAG. The base activity supplies the
 * layout through bindLayoutId and the other setup through the overridden hooks. initTitleBar shows
 * white back and share icons, and initData does nothing. When the bean is missing, initView shows
 * a short toast and fills nothing. The app-bar offset listener only computes how far the bar has
 * collapsed and logs it.
 */
package com.ly.hengshan.activity;

import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.utils.DisplayUtils;
import com.ly.hengshan.view.BorderTextView;

public class GuideInfoDetailActivity extends BaseAppCompatActivity{
    /**
     * Callers must put the bean under this key; GuideServiceDetailActivity uses the same string
     * for its own extra.
     */
    public static final String GUIDE_DETAIL_TAG = "guide_detail_info" ;
    private AppBarLayout mAppBarLayout;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_guide_info_detail;
    }

    @Override
    protected void initTitleBar() {
        findViewById(R.id.title_bar_line).setVisibility(View.GONE);
        //===标题==
        ImageView leftBack = (ImageView) findViewById(R.id.left_icon);
        leftBack.setVisibility(View.VISIBLE);
        leftBack.setImageResource(R.drawable.back_white);
        ImageView rightShare = (ImageView) findViewById(R.id.right_icon);
        rightShare.setVisibility(View.VISIBLE);
        rightShare.setImageResource(R.drawable.share_white);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // The fraction is 0 when the bar is fully expanded and 1 when fully collapsed, for
                // example an offset of -150 against a scroll range of 300 gives 0.5.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                Log.e("GuideInfoDetail","verticalOffset="+verticalOffset+";getTotalScrollRange"+maxScroll+";percentage="+percentage);
            }
        });
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        GuideInfoBean guideBean = getIntent().getParcelableExtra(GUIDE_DETAIL_TAG);
        if (guideBean == null){
            mBaseApp.shortToast("获取导游信息失败");
        }else {
            LinearLayout guideTag = (LinearLayout) findViewById(R.id.guide_tag);
            JSONArray tag = JSONArray.parseArray(guideBean.getGuide_tag());
            // Each tag is copied into tagArray and shown in its own BorderTextView. All of them
            // share one LayoutParams with a 10 px right margin.
            String[] tagArray = new String[tag.size()];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            for (int i=0; i<tagArray.length; i++){
                BorderTextView borderTextView = new BorderTextView(this);
                tagArray[i] = tag.get(i).toString();
                borderTextView.setText(tagArray[i]);
                borderTextView.setLayoutParams(params);
                guideTag.addView(borderTextView);
                // setShowColor is called after the view has been added, with white and the result
                // of DisplayUtils.px2dip applied to 14.
                borderTextView.setShowColor(ContextCompat.getColor(this,R.color.white), DisplayUtils.px2dip(this,14));
            }

            SimpleDraweeView guideIcon = (SimpleDraweeView) findViewById(R.id.guide_icon);
            guideIcon.setImageURI(Uri.parse(guideBean.getPic_head()));
            TextView tvGuideName = (TextView) findViewById(R.id.guide_name);
            tvGuideName.setText(guideBean.getNickname());
        }
    }
}
