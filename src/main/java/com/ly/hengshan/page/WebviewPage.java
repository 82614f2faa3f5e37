/*
 * Shows a single web page in a WebView, using the "url" string passed in the fragment arguments.
 * initView finds the view, applies the settings and a WebClient, and only then loads the url, so
 * every setting is in place before the first load.
 */
package com.ly.hengshan.page;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ly.hengshan.R;
import com.ly.hengshan.page.basic.BasicFragment;

@SuppressLint("ValidFragment")
public class WebviewPage extends BasicFragment {
    private WebSettings webSettings;// 存放webview具体信息
    private WebView webView;
    private String url;

    private void setupWebView() {
        configWebSettings();// websettings
        webView.setWebViewClient(new WebClient(this));// 客户端画面
    }

    /**
     * configure webview
     */
    private void configWebSettings() {
        // JavaScript is on, and the cache mode uses a cached copy when one is stored and the
        // network otherwise.
        webSettings = webView.getSettings();

        webSettings.setAppCacheEnabled(false);
        // 设置webview可以默认支持utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        // 让web支持js
        webSettings.setJavaScriptEnabled(true);
        // 不使用宽视口
        webSettings.setUseWideViewPort(false);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 显示缩放图标
        webSettings.setBuiltInZoomControls(true);
        // 缓存使用情况
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 关闭应用缓存
        webSettings.setAppCacheEnabled(false);
    }


    @Override
    protected void initView() {
        webView = (WebView) findView(R.id.webview);
        setupWebView();
        url = getArguments().getString("url");
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_webview;
    }

}
