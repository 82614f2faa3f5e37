/*
 * Shows a web page in a WebView with a title bar configured from intent extras. The "url" extra
 * gives the page address, and "huodong" gives the title, which otherwise defaults to a fixed
 * string. "isFromGongGao" adds a share icon, and "virtual" replaces the title bar with a floating
 * back icon. While a page loads the empty layout shows type 1, and it switches to type 4 when the
 * page finishes. Links stay inside the WebView, while tel: links ask the user before opening the
 * dialer. Push messages arriving through HandleMsg reload a fixed page.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicXGActivity;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.view.EmptyLayoutView;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongActivity extends BasicXGActivity implements View.OnClickListener {

    private WebView mWebView;
    private EmptyLayoutView mEmptyLayoutView;
    /**
     * Stays "" when no url extra is present; it is both the address loaded at start and the link
     * passed to the share.
     */
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        init();
    }

    protected void init() {
        if (hasParam("url")) {
            mUrl = this.getIntent().getStringExtra("url");
        }
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);

        if (this.getIntent().hasExtra("huodong")) {
            title.setText(this.getIntent().getStringExtra("huodong"));
        } else {
            title.setText("活动");

        }
        ImageView backArrow = (ImageView) findViewById(R.id.back_arrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(this);
        // 分享功能
        if (this.getIntent().hasExtra("isFromGongGao")){
            ImageView share = (ImageView) findViewById(R.id.right_icon);
            share.setImageResource(R.drawable.fenxiang);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(this);
        }
        // Hiding the whole title bar also hides back_arrow, so back_icon takes its place; onClick
        // finishes the activity for either id.
        if (hasParam("virtual")) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
            ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(this);
        }
        findViewById(R.id.title_bar_line).setVisibility(View.GONE);

        mEmptyLayoutView = (EmptyLayoutView) findViewById(R.id.empty_layout);
        mWebView = (WebView) findViewById(R.id.webview);
        // Must run after mEmptyLayoutView and mWebView are found, because prepareLoading and
        // loadUrl use both.
        prepareLoading(mUrl);
    }

    void prepareLoading(String url) {
        // Sets the loading state before the load starts; onPageFinished later sets type 4.
        mEmptyLayoutView.setShowType(1);
        loadUrl(url);
    }


    /**
     * Reapplies the settings and both clients on every call, so a reload from HandleMsg gets the
     * same setup. The geolocation database goes in the app's private "database" directory and
     * works with the location prompt in CustomWebChromeClient.
     */
    public void loadUrl(String path) {
        WebSettings wSet = mWebView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setUseWideViewPort(true);
        wSet.setSupportZoom(true);// 支持变焦
        wSet.setLoadWithOverviewMode(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setDefaultFontSize(18);
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheEnabled(false);
        wSet.setDatabaseEnabled(true);
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wSet.setGeolocationEnabled(true);
        wSet.setGeolocationDatabasePath(dbPath);

        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mEmptyLayoutView.setShowType(4);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never handles navigation by itself. Non-tel
                // addresses are loaded again in the same WebView.
                if (url.startsWith("tel:")) {
                    // replaceAll removes every "tel:", so "tel:12345" becomes "12345", which is
                    // prefixed again for the dial intent. ACTION_DIAL only opens the dialer and
                    // does not place the call.
                    final String tel = url.replaceAll("tel:", "");
                    AlertDialog.Builder builder = new AlertDialog.Builder(HuoDongActivity.this);
                    builder.setMessage("是否拨打该号码");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.DIAL");
                            intent.setData(Uri.parse("tel:" + tel));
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
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.loadUrl(path);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the activity as stopped to the XG push manager on each pause.
        XGPushManager.onActivityStoped(this);
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks the user for each requesting origin. invoke passes allow as true or false, with
            // retain false, so the answer is not remembered and later requests prompt again.
            // setCancelable(false) means the dialog closes only through one of its two buttons.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            new AlertDialog.Builder(HuoDongActivity.this)
                    .setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    protected void HandleMsg(JSONObject msg) {
        Log.e("json", "json=" + msg);
        try {
            // getString only checks that the key exists. A message without "url" throws, the
            // exception is printed, and nothing reloads. When the key is present, the fixed
            // address below is loaded, not the message's value.
            msg.getString("url");
            prepareLoading("http://wx.example/leyou/?c=activity.myTree&a=signUp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_icon:
                // The share icon appears only when the "isFromGongGao" extra exists, so getExtras
                // returns a bundle here. Title, description and album come from extras, and mUrl
                // is the link.
                Map<String, Object> shareParam = new HashMap<>();
                Bundle bundle = this.getIntent().getExtras();
                String title = bundle.getString("huodong");
                String cont = bundle.getString("description");
                String icon = bundle.getString("album"); //图标地址
                shareParam.put("title", title);
                shareParam.put("content", cont);
                shareParam.put("filePath", "");
                shareParam.put("activitylogo", icon);
                shareParam.put(ShareUtil.SHARE_LINK_URL, mUrl);
                ShareUtil.share(this, shareParam);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the cache, including files on disk because of true, and the history, then drops
        // the reference to the WebView.
        super.onDestroy();
        //清理资源
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView = null;
    }
}
