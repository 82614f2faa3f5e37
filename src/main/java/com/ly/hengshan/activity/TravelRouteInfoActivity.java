/*
 * Shows one travel route's details, fetched with the t_id from the "id" extra, with three web-page
 * tabs, sharing, a call button and a buy button. init binds the views, then initData posts the id
 * to the details endpoint; getHandler receives the JSON string, and initViewData fills the header
 * fields, the share text, the phone number and the three tab URLs in toId. Each tab exists twice,
 * once in the page and once in a header copy. changBackgroud highlights the same index in both
 * copies and loads the matching URL, while onScroll swaps which copy is visible once the page
 * scrolls past layoutTop. An order success from the next screen is returned to this screen's
 * caller.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.gzl.SelectDateMensActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.StaticCode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 路线详情..
 */
public class TravelRouteInfoActivity extends BasicActivity implements
        View.OnClickListener, MyScrollView.OnScrollListener {
    private BitmapUtils bitmapUtil;
    private LinearLayout[] titleLayouts;
    private TextView[] titleTexts;
    private LinearLayout vRouteContent;
    private LinearLayout vPriceContent;
    private LinearLayout vYuContent;
    private LinearLayout layoutBottom;

    private ImageView ivShare;
    private ImageView back;
    private ImageView ivIcon;

    private TextView tvName;
    private TextView tvVehicle;
    private TextView tvPrice;
    private TextView tvOldPrice;
    private TextView tvTuan;

    private TextView tvRouteContent;

    private TextView tvPriceContent;

    private TextView tvYuContent;

    private WebView webView;
    private Button btnToPhone;
    private Button btnBuy;

    /**
     * Raw details response, kept so buy can hand the whole JSON string to SelectDateMensActivity.
     */
    private String val;
    /**
     * Tab URLs, in the same order as titleLayouts: index 0 from in_characteristic, 1 from
     * in_tariff_description, 2 from in_reservation_information; filled by initViewData.
     */
    private String[] toId = new String[3];
    private String toPhone;

    private String imageUrl;

    /**
     * Holds title and content from initViewData, plus filePath added by share just before
     * ShareUtil is called.
     */
    private Map<String, Object> shareMap = new HashMap<String, Object>();
    private File imageFile;

    private double width;
    WebSettings webSettings;
    private TextView tvRouteContent2;
    private TextView tvPriceContent2;
    private TextView tvYuContent2;
    LinearLayout tab2;
    LinearLayout tab1;
    RelativeLayout titleLayout;
    private LinearLayout vRouteContent2;
    private LinearLayout vPriceContent2;
    private LinearLayout vYuContent2;
    private MyScrollView myScrollView;
    /**
     * Stays 0 until the window first gains focus.
     */
    private int layoutTop;// 距离顶部的高度
    /**
     * Header copy of the tab bar, matched by index with titleLayouts and titleTexts.
     */
    private LinearLayout[] titleLayouts2;
    private TextView[] titleTexts2;
    RelativeLayout rlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_route_info);
    }

    @Override
    protected void init() {
        initWith();

        initSpecialEffects();

        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);

        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);

        ivIcon = (ImageView) findViewById(R.id.iv_icon);

        tvName = (TextView) findViewById(R.id.tv_content);
        tvVehicle = (TextView) findViewById(R.id.tv_traffic);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        // ORs in the strike-through flag and keeps the paint's other flags, so the old price shows
        // crossed out.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvTuan = (TextView) findViewById(R.id.tv_tuanqi);

        tvRouteContent = (TextView) findViewById(R.id.tv_route_content);
        tvPriceContent = (TextView) findViewById(R.id.tv_price_content);
        tvYuContent = (TextView) findViewById(R.id.tv_yuding_content);

        vRouteContent = (LinearLayout) findViewById(R.id.layout_jj);
        vPriceContent = (LinearLayout) findViewById(R.id.layout_fy);
        vYuContent = (LinearLayout) findViewById(R.id.layout_xz);

        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom_btn);

        // 切换
        vRouteContent.setOnClickListener(this);
        vPriceContent.setOnClickListener(this);
        vYuContent.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview);

        btnToPhone = (Button) findViewById(R.id.btn_add_cart);
        btnToPhone.setOnClickListener(this);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);

        // This order fixes the tab index used by changBackgroud and by toId.
        titleLayouts = new LinearLayout[]{vRouteContent, vPriceContent,
                vYuContent};
        titleTexts = new TextView[]{tvRouteContent, tvPriceContent,
                tvYuContent,};

        // The request goes out only after every view is bound, because initViewData writes into
        // them.
        initData();
    }

    private void initWith() {
        // 获取分辨率..
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double density = dm.density;
        int screenWidth = dm.widthPixels;
        // Example: 1080 px wide at density 3.0 gives (1080 - 3) × 0.65 = 700.05.
        width = (screenWidth - density) * 0.65D;
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("t_id", getIntent().getStringExtra("id"));
        // The response comes back through getHandler.
        PostUtils.invoker(getHandler, "shop/Tourism/details", params, this);
    }

    Handler getHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Only code 0 is handled; any other code leaves the detail fields unset.
            switch (data.getInt("code")) {
                case 0:
                    val = data.getString("value");
                    Log.e("val---route---", val);
                    initViewData(val);
                    break;
            }
        }
    };

    private void initViewData(String val) {
        try {
            JSONObject object = new JSONObject(val);
            // Each getString throws when its key is absent, which jumps to the catch and leaves
            // every field after it unset.
            JSONObject jj = object.getJSONObject("row");
            tvName.setText(jj.getString("t_name"));
            shareMap.put("title", jj.getString("t_name"));
            // Share text is the price followed by the per-person-from wording, e.g. 1280 becomes
            // 1280元起/人.
            shareMap.put("content", jj.getString("t_price") + "元起/人");

            tvVehicle.setText(jj.getString("t_vehicle"));
            tvOldPrice.setText("￥" + jj.getString("t_oldprice"));
            tvPrice.setText(jj.getString("t_price"));
            toPhone = jj.getString("a_tel");
            tvTuan.setText(jj.getString("t_departure_date"));
            toId[0] = ""
                    + jj.getString("in_characteristic");
            // The first tab's page starts loading at once, and initWebView then applies the
            // settings and the link client.
            webView.loadUrl(toId[0]);
            initWebView();
            toId[1] = ""
                    + jj.getString("in_tariff_description");
            toId[2] = ""
                    + jj.getString("in_reservation_information");
            imageUrl = ""
                    + jj.getString("t_image_url");
            bitmapUtil = new BitmapUtils(this.getApplicationContext());
            bitmapUtil.display(
                    ivIcon,
                    ""
                            + jj.getString("t_image_url"));
            // Cached file used for sharing; it can be null if the image is not on disk yet, and
            // share handles that case.
            imageFile = bitmapUtil
                    .getBitmapFileFromDiskCache(""
                            + jj.getString("t_image_url"));

            // A missing can_sale key counts as "0" and hides the buy button; INVISIBLE keeps the
            // button's space in the layout.
            String can_sales = "0";
            if (jj.has("can_sale")) {
                can_sales = jj.getString("can_sale");
            }
            btnBuy.setVisibility(can_sales.equals("0") ? View.INVISIBLE
                    : View.VISIBLE);

        } catch (Exception e) {
            Log.e("e", e.toString());
        }

    }

    /**
     * 初始化webView..
     */
    private void initWebView() {
        WebViewSetting();
        // Each link tapped in the page loads in this same WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 继续加载..
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void WebViewSetting() {
        webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(false);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            // Each action has two source views, one in the page and one in the header copy, so
            // both ids share a case.
            case R.id.iv_back2:
                onBackPressed();
                break;
            case R.id.iv_share:
            case R.id.headerRight:
            case R.id.iv_share2:
                share();
                break;
            case R.id.btn_add_cart:
                toPhone();
                break;
            case R.id.btn_buy:
                // When not signed in, the login screen is opened for SIGNIN_CODE; onActivityResult
                // does not act on that result, so buying needs a new tap.
                if (app.isLogin) {
                    buy();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivityForResult(intent, StaticCode.SIGNIN_CODE);
                }
                break;
            case R.id.layout_jj:
            case R.id.layout_jj2:
                changBackgroud(0);
                break;
            case R.id.layout_fy:
            case R.id.layout_fy2:
                changBackgroud(1);
                break;
            case R.id.layout_xz:
            case R.id.layout_xz2:
                changBackgroud(2);
                break;
            default:
                break;
        }
    }

    private void toPhone() {
        // ACTION_CALL places the call without the dialer step and needs the CALL_PHONE permission;
        // before the details arrive, toPhone is null and the URI reads tel:null.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + toPhone));
        startActivity(intent);
    }

    private void buy() {
        if (app.isLogin) {
            // salerPhone comes from the base activity's parameters; when it is present it is
            // forwarded together with the details JSON.
            if (hasParam("salerPhone")) {
                SelectDateMensActivity.actionStart(this, val,
                        getParam("salerPhone").toString(),
                        StaticCode.CREATE_ORDER_CODE);
            } else {
                SelectDateMensActivity.actionStart(this, val,
                        StaticCode.CREATE_ORDER_CODE);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivityForResult(intent, StaticCode.SIGNIN_CODE);
        }
    }

    private void share() {
        // With no image file yet, the user is asked to retry, and the disk cache is checked again
        // so a later tap can succeed; bitmapUtil stays null until the details response is parsed.
        if (imageFile == null || imageFile.getPath().equals("")) {
            app.shortToast("请稍后操作");
            if (bitmapUtil != null) {
                imageFile = bitmapUtil.getBitmapFileFromDiskCache(imageUrl);
            }
        } else {
            // The local image path is stored first, so ShareUtil gets title, content and filePath
            // together.
            shareMap.put("filePath", imageFile.getPath());
            ShareUtil.share(getApplicationContext(), shareMap);
        }
    }

    private void changBackgroud(int changBackgroudId) {
        // Walks all three indexes: the chosen one turns green in both tab bars and the rest go
        // back to white with black6 text, so the two copies always agree.
        for (int i = 0; i < titleLayouts2.length; i++) {

            if (changBackgroudId == i) {
                titleLayouts2[i].setBackgroundColor(getResources().getColor(
                        R.color.green));
                titleTexts2[i].setTextColor(getResources().getColor(
                        R.color.green));
                titleLayouts[i]
                        .setBackgroundColor(getResources().getColor(
                                R.color.green));
                titleTexts[i].setTextColor(getResources().getColor(
                        R.color.green));
            } else {
                titleLayouts2[i].setBackgroundColor(getResources().getColor(
                        R.color.white));
                titleTexts2[i].setTextColor(getResources().getColor(
                        R.color.black6));
                titleLayouts[i].setBackgroundColor(getResources().getColor(
                        R.color.white));
                titleTexts[i].setTextColor(getResources().getColor(
                        R.color.black6));
            }
        }

        webView = null;
        // Finds the same WebView again and reapplies the settings and client before loading the
        // chosen tab's URL; toId entries stay null until the details are parsed.
        webView = (WebView) findViewById(R.id.webview);

        initWebView();
        webView.loadUrl(toId[changBackgroudId]);
    }

    // 滚动时标题特效..
    void initSpecialEffects() {
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(this);
        rlayout = (RelativeLayout) findViewById(R.id.rlayout);
        tab1 = (LinearLayout) findViewById(R.id.titleTitle);
        tab2 = (LinearLayout) findViewById(R.id.titleTitle2);
        tvRouteContent2 = (TextView) findViewById(R.id.tv_route_content2);
        tvPriceContent2 = (TextView) findViewById(R.id.tv_price_content2);
        tvYuContent2 = (TextView) findViewById(R.id.tv_yuding_content2);
        vRouteContent2 = (LinearLayout) findViewById(R.id.layout_jj2);
        vRouteContent2.setOnClickListener(this);
        vPriceContent2 = (LinearLayout) findViewById(R.id.layout_fy2);
        vPriceContent2.setOnClickListener(this);
        vYuContent2 = (LinearLayout) findViewById(R.id.layout_xz2);
        vYuContent2.setOnClickListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.titleHeader);
        ImageView back = (ImageView) findViewById(R.id.iv_back2);
        back.setOnClickListener(this);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share2);
        iv_share.setOnClickListener(this);
        titleLayouts2 = new LinearLayout[]{vRouteContent2, vPriceContent2,
                vYuContent2};
        titleTexts2 = new TextView[]{tvRouteContent2, tvPriceContent2,
                tvYuContent2,};
    }

    // tab控制标题效果
    @Override
    public void onScroll(int scrollY) {
        // alpha = 1 - f reduces to scrollY / layoutTop: with layoutTop 400 and scrollY 100, f is
        // 0.75 and alpha 0.25, and at scrollY 400 alpha reaches 1. While layoutTop is still 0, the
        // float division yields infinity or NaN instead of throwing.
        float f = (float) (this.layoutTop - scrollY) / this.layoutTop;// 1-0向上滑动
        // f = 0-1向下滑动
        if (scrollY > this.layoutTop) {
            tab2.setVisibility(View.VISIBLE);
            tab1.setVisibility(View.GONE);
        } else if (scrollY < this.layoutTop) {
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.GONE);
        }
        titleLayout.setAlpha(1 - f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {//加载完成运行...
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayMetrics dm = new DisplayMetrics();
            // Read here because rlayout's bottom edge is known only once the layout has run; it is
            // read again each time focus returns.
            layoutTop = rlayout.getBottom() - 100;// 距离顶部高度
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticCode.SIGNIN_CODE
                && resultCode == StaticCode.SIGNIN_SUCCESS) {

        }
        if (requestCode == StaticCode.CREATE_ORDER_CODE
                && resultCode == StaticCode.CREATE_ORDER_SUCCESS) {
            // Passes the order success and its data up to this screen's caller, then closes.
            setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // true also clears the disk files, so cached pages do not outlast this screen.
        webView.clearCache(true);
    }

}
