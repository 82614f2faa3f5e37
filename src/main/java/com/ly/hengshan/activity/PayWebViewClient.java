/*
 * Loads every link a page follows in the same WebView and returns true, so the URL is not handed
 * to another app.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the pages of WelcomeWeb inside its WebView. */
class PayWebViewClient extends WebViewClient {
	private final Activity activity;

	PayWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
