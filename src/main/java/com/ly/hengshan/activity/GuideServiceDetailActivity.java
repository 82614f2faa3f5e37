/*
 * Fills a guide profile header from the GuideInfoBean passed under GUIDE_DETAIL_TAG: name, title,
 * service count, phone, star rating, avatar, the first album image, the price label and tag chips.
 * It runs inside BaseAppCompatActivity's hooks. bindLayoutId supplies the layout and initView does
 * all the work, while initTitleBar and initData are left empty. The view-filling steps mirror
 * GuideDetailActivity.initView, but two inputs are guarded: an empty star value and a missing tag
 * array. When no bean is passed, the views keep their layout defaults and only the click listeners
 * are attached.
 */
package com.ly.hengshan.activity;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.bean.GuideInfoBean;
import com.ly.hengshan.view.RatingBar;

import java.util.Map;

public class GuideServiceDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Same key string as GuideInfoDetailActivity.GUIDE_DETAIL_TAG, so a bean put under that key is
     * found by either screen.
     */
    public static final String GUIDE_DETAIL_TAG = "guide_detail_info" ;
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
    protected int bindLayoutId() {
        return R.layout.activity_guide_service_detail;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.title_bar_line).setVisibility(View.GONE);
        bitmapUtils = new BitmapUtils(this);
        guidInfo =getIntent().getParcelableExtra(GUIDE_DETAIL_TAG);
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
            // TextUtils.isEmpty is true for both null and "", so a guide with no rating shows 0
            // stars instead of going to Float.parseFloat.
            star.setStar(TextUtils.isEmpty(guidInfo.getStar()) ? 0f : Float.parseFloat(guidInfo.getStar()));
            star_degree.setText(guidInfo.getStar());
            // The "" prefix turns a null avatar value into the text "null", so Uri.parse is never
            // called with null.
            headImg.setImageURI(Uri.parse(""+guidInfo.getPic_head()));
            JSONArray objects = JSONArray.parseArray(guidInfo.getPic_album());
            // Only the first album entry is shown as the header background; a null or empty array
            // skips it.
            if (objects != null && !objects.isEmpty()) {
                bitmapUtils.display(baImg,""+objects.get(0));
            }
            serviceUrl = guidInfo.getService_content_url();
            commentUrl = guidInfo.getComment_url();
            service_price.setText("服务价格:￥" + guidInfo.getService_price());
            tag = JSON.parseArray(guidInfo.getGuide_tag());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 20, 0);
            // The tag != null test in the loop condition means an absent or unparsable tag field
            // adds no chips instead of failing on tag.size().
            for (int i = 0; tag != null && i < tag.size(); i++) {
                TextView text = new TextView(this);
                text.setText(tag.getString(i));
                text.setBackgroundResource(R.drawable.btn_shape_red);
                text.setTextColor(getResources().getColor(R.color.tab_text_pr));
                text.setPadding(10, 5, 10, 5);
                text.setLayoutParams(params);
                layout.addView(text);
            }

        }
        // These listeners target this activity's onClick.
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        findViewById(R.id.booking_online).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

    }
}
