/*
 * Loads every link the introduction page follows in the same WebView. Returning true tells the
 * WebView the load was already handled here.
 */
package com.ly.hengshan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the introduction page inside IntroduceActivity's WebView.
 */
public class IntroWebViewClient extends WebViewClient {

    private final IntroduceActivity mActivity;

    public IntroWebViewClient(IntroduceActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
