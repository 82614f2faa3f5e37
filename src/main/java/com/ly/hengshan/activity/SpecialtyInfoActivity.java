/*
 * Shows one shop product's details. init finds the views, then initData posts the intent's id to
 * the product query, and getHandler parses the reply into the header fields and the first of three
 * detail pages shown in the WebView. There are two matching sets of three tab headers: an inline
 * set, and a second set that replaces it once the page scrolls past layoutTop. changBackgroud
 * keeps both sets highlighted alike and switches the WebView page. Buying goes through login when
 * needed and then to the order screen. A successful order result is handed back to the caller
 * before this screen closes.
 */
package com.ly.hengshan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.ly.hengshan.business.EnsureOrderActivity;
import com.ly.hengshan.page.basic.BasicFragmentActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.WebViewWithProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialtyInfoActivity extends BasicFragmentActivity implements View.OnClickListener,MyScrollView.OnScrollListener {

    private ImageView ivIcon;
    private ImageView ivBack;
    private ImageView ivShare;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvYuContent;
    private TextView tvRouteContent;
    private TextView tvPriceContent;
    private TextView tvOldPri;
    private LinearLayout layoutBottom;
    private TextView tvXl;
    private TextView tvCd;
    private Button btnBuy;
    private Button btnAddCart;
    private LinearLayout vPriceContent;
    private LinearLayout vYuContent;
    private LinearLayout vRouteContent;
    private BitmapUtils mapUtils;
    private String type;
    private int proTag;
    private String mShareLinkUrl;
    private String imageUrl;
    private File imageFile;
    private String id;
    private double price;
    private WebView webView;

    private WebViewWithProgress mWebViewWithProgress;

    private double width;

    /**
     * Holds three page URLs taken from product_introduce, product_attr and comment_url, indexed by
     * tab 0, 1 and 2. It stays null until initView runs, and until then tab clicks change only the
     * highlight.
     */
    private String[] toId;
    /**
     * Holds the raw JSON reply of the product query, forwarded unchanged as productInfo to the
     * order screen by both buy and onActivityResult.
     */
    private String val;
    /**
     * These two arrays run parallel to titleLayouts2 and titleTexts2, so the same index means the
     * same tab in both header sets.
     */
    private LinearLayout[] titleLayouts;
    private LinearLayout[] titleLayouts2;
    private TextView[] titleTexts;
    private TextView[] titleTexts2;

    private static final int CAN_SALE_TAG = 1;

    /**
     * Collects title and content in initView, and the image path and share link in share(), before
     * being handed to ShareUtil.
     */
    private Map<String,Object> shareMap = new HashMap<String, Object>();

    private MyScrollView myScrollView;
    LinearLayout layout_btn, tab1, tab2;
    RelativeLayout rlayout;
    RelativeLayout titleLayout;
    /**
     * The scroll offset at which the sticky tab set takes over; it is zero until the window first
     * gains focus.
     */
    private int layoutTop;
    private TextView tvRouteContent2;
    private TextView tvPriceContent2;
    private TextView tvYuContent2;
    private LinearLayout vRouteContent2;
    private LinearLayout vPriceContent2;
    private LinearLayout vYuContent2;

    /**
     * Stays an empty string unless the reply carries store_phone; the dial dialog reads it when it
     * is confirmed.
     */
    private String toPhone="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty_info_new);
        mapUtils = new BitmapUtils(this);
    }

    @Override
    protected void init() {

        // initSpecialEffects must run here, before anything calls changBackgroud, because that
        // method reads titleLayouts2 and titleTexts2.
        initWith();
        initSpecialEffects();
        type = getIntent().getStringExtra("type");
        // Defaults to 0 when the caller sends no proTag; buy forwards it to the order screen.
        proTag = getIntent().getIntExtra("proTag",0);
        ivIcon  = (ImageView)findViewById(R.id.iv_icon);
        ivShare = (ImageView)findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        ivBack  = (ImageView)findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvPrice = (TextView)findViewById(R.id.tv_price);
        tvOldPri = (TextView)findViewById(R.id.tv_old_price);
        // ORing in the strike-through flag keeps the paint's existing flags, so the old price is
        // drawn crossed out.
        tvOldPri.getPaint().setFlags(tvOldPri.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        tvXl = (TextView)findViewById(R.id.tv_xl);
        tvCd = (TextView)findViewById(R.id.tv_chandi);
        tvRouteContent  = (TextView)findViewById(R.id.tv_route_content);
        tvPriceContent  = (TextView)findViewById(R.id.tv_price_content);
        tvYuContent  = (TextView)findViewById(R.id.tv_yuding_content);
        vRouteContent = (LinearLayout)findViewById(R.id.layout_jj);
        vPriceContent  = (LinearLayout)findViewById(R.id.layout_fy);
        vYuContent  = (LinearLayout)findViewById(R.id.layout_xz);;
        vRouteContent.setOnClickListener(this);
        vPriceContent.setOnClickListener(this);
        vYuContent.setOnClickListener(this);

        layoutBottom  = (LinearLayout)findViewById(R.id.layout_bottom_btn);
        btnBuy = (Button)findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        btnAddCart = (Button)findViewById(R.id.btn_add_cart);
        btnAddCart.setOnClickListener(this);

        // The order must match the indices 0, 1 and 2 used in onClick and in toId.
        titleLayouts = new LinearLayout[]{
                vRouteContent,vPriceContent,vYuContent
        };

        //关于特产的简介  费用说明  预订须知
        titleTexts = new TextView[]{
                tvRouteContent,tvPriceContent,tvYuContent
        };

        mWebViewWithProgress = (WebViewWithProgress) findViewById(R.id.webview);
        webView = mWebViewWithProgress.getWebView();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Runs last because the reply handler writes into the views found above.
        initData();
    }

    /**
     * Called only when the reply has store_phone, so the phone view gets its click listener and
     * red colour only in that case.
     */
    private void setPhoneNo(String phoneNo){
    	TextView tv=(TextView)findViewById(R.id.tvPhoneNo);
    	tv.setText(phoneNo);
    	tv.setTextColor(getResources().getColor(R.color.buyRed));
    	tv.setOnClickListener(this);
    }

    private void initWith() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double density = dm.density;
        int screenWidth = dm.widthPixels;
        // For example, with a width of 1080 pixels and density 3, this gives (1080 - 3) * 0.325 =
        // 350.025.
        width = (screenWidth - density) * 0.325;
    }


    /**
     * Highlights tab index in both header sets, resets the other tabs to white with black6 text,
     * then loads that tab's page; index must be 0 to 2.
     */
    private void changBackgroud(int index) {
        for (int i = 0; i < titleLayouts2.length; i++) {
            if (index == i) {
                titleLayouts2[i].setBackgroundColor(getResources().getColor(R.color.hs_red_color));
                titleTexts2[i].setTextColor(getResources().getColor(R.color.hs_red_color));
                titleLayouts[i].setBackgroundColor(getResources().getColor(R.color.hs_red_color));
                titleTexts[i].setTextColor(getResources().getColor(R.color.hs_red_color));
            } else {
                titleLayouts2[i].setBackgroundColor(getResources().getColor(R.color.white));
                titleTexts2[i].setTextColor(getResources().getColor(R.color.black6));
                titleLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
                titleTexts[i].setTextColor(getResources().getColor(R.color.black6));

            }
        }

        initFramLayout(index);
    }

    /**
     * Returns without loading anything until initView has filled toId.
     */
    private void initFramLayout(int state) {
        if (toId == null) {
            return;
        }
        String url = "" + toId[state];
        loadUrl(url);
    }

    /**
     * Reapplies the settings and installs a new client on every tab switch. The client loads
     * followed links itself and returns true, so navigation stays inside this WebView.
     */
    private void loadUrl(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(18);
        webSettings.setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            // 当有新连接 在当前webview显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Without an id extra no request is made, and the screen keeps its empty layout.
     */
    private void initData() {
        if (getIntent().hasExtra("id")) {
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("id", getIntent().getStringExtra("id"));
            PostUtils.invoker(getHandler,"shop/product/queryById",map,this);
        }
    }

    /**
     * Code 0 means success, with the reply JSON under "value". Its row gives an optional
     * store_phone and a product_list, whose first entry fills the view. A JSONException is logged
     * and skips the remaining steps; for example, a missing product_list leaves the phone set but
     * the product empty. Any other code goes to app.toastError.
     */
    Handler getHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                // Stored before parsing, so val is kept even if the JSON later fails to parse.
                val = data.getString("value");
                try {
                    JSONObject json   = new JSONObject(val);
                    JSONObject row    = json.getJSONObject("row");
                    if(row.has("store_phone")){
                    	toPhone=row.getString("store_phone");
                    	setPhoneNo(toPhone);
                    }
                    JSONArray jsonArr = row.getJSONArray("product_list");
                    initView(jsonArr.getJSONObject(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                app.toastError(code, data, SpecialtyInfoActivity.this);
            }
        }
    };

    /**
     * Each action has one id in the inline header and one in the sticky header, and both ids map
     * to the same handler or tab index.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
            case R.id.iv_back2:
                onBackPressed();
                break;
            case R.id.iv_share:
            case R.id.headerRight:
            case R.id.iv_share2:
                share();
                break;
            // Both ids open a confirmation dialog; confirming it fires the DIAL action with
            // toPhone, which opens the dialer with the number filled in rather than placing the
            // call.
            case R.id.btn_add_cart:
            case R.id.tvPhoneNo:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否拨打该号码");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:"+toPhone));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.btn_buy:
                buy();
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
            default:break;
        }
    }

    /**
     * A logged-in user goes straight to the order screen with proTag and val. Otherwise the login
     * screen opens, and onActivityResult continues to the order screen after a successful sign-in.
     */
    private void buy() {
        Intent intent = new Intent();
        if (app.isLogin) {
            intent.putExtra("proTag",proTag);
            intent.putExtra("productInfo", val);
            intent.setClass(this, EnsureOrderActivity.class);
            startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
        } else {
            intent.setClass(this, UserLoginActivity.class);
            startActivityForResult(intent,StaticCode.SIGNIN_CODE);
        }
    }

    /**
     * Needs the cover image file from the disk cache. If it is not cached yet, the user is asked
     * to wait and the lookup is retried, so a later tap can succeed. The link is added only when
     * it is non-empty.
     */
    private void share() {
        if(imageFile!=null&&!imageFile.getPath().equals("")){
            shareMap.put("filePath",imageFile.getPath());
            if (!TextUtils.isEmpty(mShareLinkUrl))
                shareMap.put(ShareUtil.SHARE_LINK_URL, mShareLinkUrl);
            ShareUtil.share(getApplicationContext(),shareMap);
        }else{
            app.shortToast("请稍后操作");
            imageFile=mapUtils.getBitmapFileFromDiskCache(imageUrl);
        }
    }

    /**
     * album is a comma-separated list whose first entry becomes the cover, e.g. "a.jpg,b.jpg"
     * gives "a.jpg". Any exception stops the later steps; for example, a missing old_price leaves
     * toId unset and the buy button unchanged.
     */
    private void initView(JSONObject json) {
        try {
            String[] images = json.getString("album").split(",");
            imageUrl=""+images[0];
            mapUtils.display(ivIcon,""+images[0]);

            // The cache lookup can return nothing while display is still fetching the image;
            // share() repeats the lookup later.
            imageFile=mapUtils.getBitmapFileFromDiskCache(""+images[0]);
            tvName.setText(json.getString("title"));
            shareMap.put("title",json.getString("title"));
            shareMap.put("content",json.getString("content"));
            id = json.getString("id");
            price = json.getDouble("price");
            tvPrice.setText("￥"+json.getString("price"));
            tvOldPri.setText("￥" + json.getString("old_price"));
            tvXl.setText("月销量" + json.getString("sale_count") + "件");
            tvCd.setText(json.getString("city_name"));
            toId = new String[]{json.getString("product_introduce"), json.getString("product_attr"), json.getString("comment_url")};
            // Selects the first tab, which loads the product_introduce page.
            changBackgroud(0);
            int isCansale = json.getInt("can_sale");
            // The buy button is made visible only when can_sale is 1; other values leave it as it
            // is.
            if (isCansale == 1) {
                btnBuy.setVisibility(View.VISIBLE);
            }
            mShareLinkUrl = json.getString("share_link");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful sign-in, this opens the order screen with proTag 2, not the proTag field.
     * An order success is relayed with the same data intent before finishing, so a calling list
     * screen can close in turn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticCode.SIGNIN_CODE && resultCode == StaticCode.SIGNIN_SUCCESS) {
            Intent intent = new Intent();
            intent.putExtra("proTag",2);
            intent.putExtra("productInfo", val);
            intent.setClass(this, EnsureOrderActivity.class);
            startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
        }

        if (requestCode == StaticCode.CREATE_ORDER_CODE && resultCode == StaticCode.CREATE_ORDER_SUCCESS) {
            setResult(StaticCode.CREATE_ORDER_SUCCESS,data);
            finish();
        }
    }

    /**
     * Wires the scroll listener and the sticky header set (the second back, share and tab views)
     * that onScroll reveals.
     */
    void initSpecialEffects() {
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(this);
        rlayout = (RelativeLayout) findViewById(R.id.rlayout);
        tab1 = (LinearLayout) findViewById(R.id.titleTitle);
        TextView view = (TextView) tab1.findViewById(R.id.tv_route_content);
        tab2 = (LinearLayout) findViewById(R.id.titleTitle2);

        tvRouteContent2 = (TextView) findViewById(R.id.tv_route_content2);
        tvPriceContent2 = (TextView) findViewById(R.id.tv_price_content2);
        tvYuContent2 = (TextView) findViewById(R.id.tv_yuding_content2);
        vRouteContent2 = (LinearLayout) findViewById(R.id.layout_jj2);
        vPriceContent2 = (LinearLayout) findViewById(R.id.layout_fy2);
        vYuContent2 = (LinearLayout) findViewById(R.id.layout_xz2);;
        vRouteContent2.setOnClickListener(this);
        vPriceContent2.setOnClickListener(this);
        vYuContent2.setOnClickListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.titleHeader);

        ImageView back = (ImageView) findViewById(R.id.iv_back2);
        back.setOnClickListener(this);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share2);
        iv_share.setOnClickListener(this);

        titleLayouts2 = new LinearLayout[]{
                vRouteContent2,vPriceContent2,vYuContent2
        };

        titleTexts2 = new TextView[]{
                tvRouteContent2,tvPriceContent2,tvYuContent2
        };


    }

    /**
     * alphaPercent = (layoutTop - scrollY) / layoutTop. With layoutTop 500, scrollY 0 gives alpha
     * 0, scrollY 250 gives 0.5 and scrollY 500 gives 1. When scrollY equals layoutTop exactly, the
     * tab visibility stays as it was.
     */
    @Override
    public void onScroll(int scrollY) {
        float alphaPercent = (float) (layoutTop - scrollY) / layoutTop;
        if (scrollY > layoutTop) {
            tab2.setVisibility(View.VISIBLE);
            tab1.setVisibility(View.GONE);

        } else if (scrollY < layoutTop) {
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.GONE);
        }
        titleLayout.setAlpha(1.0f - alphaPercent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayMetrics dm = new DisplayMetrics();
            float density = dm.density;
            // Recomputed on every focus gain as the bottom of rlayout minus 100 pixels.
            layoutTop = rlayout.getBottom() - 100;

        }
    }
}
