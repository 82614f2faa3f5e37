/*
 * Shows one master's profile: name, temple, phone number, head and album images, and an
 * introduction page loaded from a URL into a WebView. The master arrives as the "masterInfo" JSON
 * string. initView, reached through the base class's init hook, parses it into jsonObject, fills
 * the views and starts loading the "introduce" URL. The same object also feeds the booking screen,
 * which receives it re-serialised, and the share payload. Taps on the phone number, back icon,
 * share icon and online-booking button all go through onClick.
 */
package com.ly.hengshan.activity.masterBooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.music.BaseActivity;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.WebViewWithProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 大师预约详情
 */
public class MasterBookingDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw JSON text from the intent; jsonObject is parsed from it and used by every later step.
     */
    private String masterInfo;
    private TextView master_name;
    private TextView temple_name;
    private TextView phoneView;
    private JSONObject jsonObject;
    private BitmapUtils bitmapUtils;
    private ImageView left;
    private ImageView back_arrow;
    private ImageView bgImg;
    private ImageView right;
    private SimpleDraweeView headImg;
    private WebView webView;
    private WebViewWithProgress mWebViewWithProgress;
    private Map<String, Object> shareMap;
    /**
     * Introduction page address; it is loaded into the WebView and reused as the shared link.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_detail);
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        bitmapUtils = new BitmapUtils(this);
        mWebViewWithProgress = (WebViewWithProgress) findViewById(R.id.webview);
        webView = mWebViewWithProgress.getWebView();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        masterInfo = getIntent().getStringExtra("masterInfo");
        jsonObject = JSONObject.parseObject(masterInfo);
        left = (ImageView) findViewById(R.id.left_icon);
        left.setVisibility(View.VISIBLE);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        // On this layout the left icon acts as the back button, so the standard back arrow and the
        // title bar divider are hidden and the right icon becomes a share button.
        back_arrow.setVisibility(View.GONE);
        master_name = (TextView) findViewById(R.id.master_name);
        temple_name = (TextView) findViewById(R.id.temple_name);
        phoneView = (TextView) findViewById(R.id.master_phone_number);
        bgImg = (ImageView) findViewById(R.id.collapsing_icon);
        headImg = (SimpleDraweeView) findViewById(R.id.head_img);
        left.setImageResource(R.drawable.back_icon);
        right = (ImageView) findViewById(R.id.right_icon);
        findViewById(R.id.title_bar_line).setVisibility(View.GONE);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.share_icon);

        if (masterInfo != null) {
            // Each field is read with get(...).toString(), so every key used here has to be
            // present in the master JSON.
            master_name.setText(jsonObject.get("title").toString());
            temple_name.setText(jsonObject.get("monastery").toString());
            // The head image is loaded through the SimpleDraweeView from a URI, while the album
            // backdrop is loaded by BitmapUtils from its URL string.
            headImg.setImageURI(Uri.parse("" + jsonObject.get("pic_head").toString()));
            phoneView.setText(jsonObject.get("mobile").toString());
            bitmapUtils.display(bgImg, "" + jsonObject.get("pic_album").toString());
            // The "introduce" field holds a page address rather than inline HTML, and it is kept
            // in url for sharing.
            url = jsonObject.get("introduce").toString();
            loadUrl(url);
        }

        phoneView.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        findViewById(R.id.order_online).setOnClickListener(this);
    }

    private void loadUrl(String url) {
        WebSettings webSettings = webView.getSettings();

        //=======支持javascript
        webSettings.setJavaScriptEnabled(true);
        //=======排版自适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //设置图片是否支持缩放
        webSettings.setSupportZoom(true);
        //设置适应Html的layout布局，overView：缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //=======设置是否应该使用其内置的缩放机制。如果使用的是false，WebView的没有缩放机制可用，并且，zoomcontrols被忽略
        webSettings.setBuiltInZoomControls(true);
        // A default font size of 18 is set, and the WebView's application cache is switched off
        // for this page.
        webSettings.setDefaultFontSize(18);
        webSettings.setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient() {//点击超链接操作都在WebView中响应，不跳转系统内置WebBrowers
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here is what actually navigates; returning true tells the
                // WebView that the app has handled the request itself.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.master_phone_number:
                // The number is taken from the displayed text and is final so that the dialog's
                // button listener can capture it.
                final String phone = phoneView.getText().toString();
                //新建并显示一个对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否拨打该号码");
                // 添加确认按钮
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The DIAL action with a tel: URI only opens the dialer with the number
                        // filled in, so the user still has to press call.
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phone));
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
            case R.id.order_online:
                Intent intent = new Intent(this, FillInfoActivity.class);
                // The parsed object is written back to JSON for FillInfoActivity, which reads its
                // "id" and "title".
                intent.putExtra("masterInfo", jsonObject.toJSONString());
                startActivity(intent);
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // A new map is built on every share. It carries the master's name as the title, the temple
        // as the content, the head image as the logo, an empty file path, and the introduction URL
        // as the link.
        shareMap = new HashMap<>();
        shareMap.put("title", jsonObject.get("title").toString());
        shareMap.put("content", jsonObject.get("monastery").toString());
        shareMap.put("filePath", "");
        shareMap.put("activitylogo", jsonObject.get("pic_head").toString());
        shareMap.put(ShareUtil.SHARE_LINK_URL, url);
        ShareUtil.share(getApplicationContext(), shareMap);
    }
}
