/*
 * Shows one guide's profile from the GuideInfoBean passed in the intent under "guidInfo": header
 * views, rating, tag chips, a service price button and a two-page tab pager. onCreate must call
 * initView before initTab, because initView copies the service and comment URLs out of the bean
 * and initTab hands them to the two fragments; without a bean both stay "". Clicks are routed
 * through one onClick: the phone views open a confirm dialog and then the dialer, booking depends
 * on login state, the left icon closes the screen and the right icon shares the guide.
 */
package com.ly.hengshan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.activity.basic.wdp.HenshanSelectDateMensActivity;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.page.GuideServiceFragment;
import com.ly.hengshan.page.TouristEvaluateFragment;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.RatingBar;

import java.util.HashMap;
import java.util.Map;

public class GuideDetailActivity extends BasicAppCompatActivity implements View.OnClickListener {

    //==联系电话==
    private TextView phoneNumb;
    //==服务列表数目==
    private TextView serviceNumb;
    //==导游背景==
    private SimpleDraweeView headImg;
    //==导游名字==
    private TextView nickName;
    //==标签的线性布局==
    private LinearLayout layout;
    private ImageView baImg;
    //==导游的详情==
    private GuideInfoBean guidInfo;
    private BitmapUtils bitmapUtils;

    private ViewPager mViewPager;
    private FragmentManager fragmentManager;
    private Fragment[] mFrags;
    private ImageView right;
    private ImageView left;
    private TextView star_degree;
    private RatingBar star;
    private String serviceUrl = "";
    private String commentUrl = "";
    //==服务tag=
    private JSONArray tag;
    private Button service_price;
    private Map<String, Object> shareMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before setContentView inflates the layout, since the layout
        // contains SimpleDraweeView widgets.
        Fresco.initialize(this);
        setContentView(R.layout.activity_guide_detail);
        bitmapUtils = new BitmapUtils(this);
        // Order matters: initView fills serviceUrl and commentUrl, which initTab reads when it
        // creates the fragments.
        initView();
        initTab();
    }

    private void initView() {
        findViewById(R.id.title_bar_line).setVisibility(View.GONE);
        guidInfo = getIntent().getParcelableExtra("guidInfo");
        service_price = (Button) findViewById(R.id.service_price);
        nickName = (TextView) findViewById(R.id.info);
        baImg = (ImageView)findViewById(R.id.collapsing_icon);
        //===标题==
        left = (ImageView) findViewById(R.id.left_icon);
        left.setVisibility(View.VISIBLE);
        serviceNumb = (TextView) findViewById(R.id.service_numb);
        headImg = (SimpleDraweeView) findViewById(R.id.hotel_bg);
        left.setImageResource(R.drawable.back_icon);
        star_degree = (TextView) findViewById(R.id.star_numb);
        right = (ImageView) findViewById(R.id.right_icon);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.share_icon);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        findViewById(R.id.phone_icon_rv).setOnClickListener(this);
        phoneNumb = (TextView)findViewById(R.id.guide_phone_number);
        star = (RatingBar) findViewById(R.id.evaluation_star);
        phoneNumb.setOnClickListener(this);
        layout = (LinearLayout) findViewById(R.id.tag_line);
        if (guidInfo != null) {
            nickName.setText(guidInfo.getNickname());
            title.setText(guidInfo.getNickname());
            serviceNumb.setText(guidInfo.getService_count());
            phoneNumb.setText(guidInfo.getMobile());
            star.setStar(Float.parseFloat(guidInfo.getStar()));
            star_degree.setText(guidInfo.getStar());
            // Prefixing "" turns a null head-picture value into the text "null", so Uri.parse
            // never gets a null argument.
            headImg.setImageURI(Uri.parse(""+guidInfo.getPic_head()));
            // pic_album holds a JSON array of image addresses; only its first entry is loaded into
            // the collapsing header image, and an absent or empty array leaves that image
            // unchanged.
            JSONArray objects = JSONArray.parseArray(guidInfo.getPic_album());
            if (objects != null && !objects.isEmpty()) {
                bitmapUtils.display(baImg,""+objects.get(0));
            }
            serviceUrl = guidInfo.getService_content_url();
            commentUrl = guidInfo.getComment_url();
            service_price.setText("服务价格:￥" + guidInfo.getService_price());
            tag = JSON.parseArray(guidInfo.getGuide_tag());
            // A single LayoutParams object is shared by every tag view, giving each a 20 px right
            // margin so the chips sit in a row with gaps.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 20, 0);
            for (int i = 0; i < tag.size(); i++) {
                TextView text = new TextView(this);
                text.setText(tag.getString(i));
                text.setBackgroundResource(R.drawable.btn_shape_red);
                text.setTextColor(getResources().getColor(R.color.tab_text_pr));
                text.setPadding(10, 5, 10, 5);
                text.setLayoutParams(params);
                layout.addView(text);
            }

        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        findViewById(R.id.booking_online).setOnClickListener(this);

    }

    private void initTab() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        Fragment mGuideServiceFrag = new GuideServiceFragment();
        mGuideServiceFrag = GuideServiceFragment.newInstance(serviceUrl);
        Fragment mTouristEvaluateFrag = new TouristEvaluateFragment();
        mTouristEvaluateFrag = TouristEvaluateFragment.newInstance(commentUrl);
        // The position in this array sets the page order: index 0 is the service page and index 1
        // is the evaluation page, which matches the tab titles set below.
        mFrags = new Fragment[]{mGuideServiceFrag, mTouristEvaluateFrag};
        fragmentManager = getSupportFragmentManager();
        mViewPager.setAdapter(new GuideDetailActivity.MyFragmentPagerAdapter(fragmentManager));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page. With getCount returning 2, tabs 0
        // and 1 exist, and their titles are set afterwards because the adapter supplies none.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.title_guide_service));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.title_tourist_evaluate));
    }

    @Override
    public void onClick(View view) {
        // This intent is used only by the login branch; the dial branch builds its own intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.phone_icon_rv:
            case R.id.guide_phone_number:
                // The number is read from the displayed text and kept in a final local so the
                // dialog listener can use it after onClick returns.
                final String phone = phoneNumb.getText().toString();
                AlertDialog.Builder dialog_phone = new AlertDialog.Builder(
                        this);
                dialog_phone.setMessage("是否拨打该号码");
                dialog_phone.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call there.
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        });
                dialog_phone.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.booking_online:
                // app.isLogin comes from the base activity. Logged-in users go to date and people
                // selection with this guide's bean and CREATE_ORDER_CODE; everyone else is sent to
                // the login screen.
                if(app.isLogin){
                    HenshanSelectDateMensActivity.actionStart(this, guidInfo, StaticCode.CREATE_ORDER_CODE);
                }else{
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                share();
                break;
        }
    }

    private void share() {
        // A new map is built on each share. The content reads as nickname, a dash, then price plus
        // the unit, and the link shared is the service content URL.
        shareMap = new HashMap<>();
        shareMap.put("title", "导游预约");
        shareMap.put("content", guidInfo.getNickname() + "—" + guidInfo.getService_price() + "元");
        shareMap.put("filePath", "");
        shareMap.put("activitylogo", guidInfo.getPic_head());
        shareMap.put(ShareUtil.SHARE_LINK_URL, serviceUrl);
        ShareUtil.share(getApplicationContext(), shareMap);
    }


    /**
     * Non-static inner adapter that serves the activity's mFrags array directly, so its page count
     * and order follow that array.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFrags[position];
        }

        @Override
        public int getCount() {
            return mFrags.length;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
