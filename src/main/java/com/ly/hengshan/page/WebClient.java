package com.ly.hengshan.page;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of a WebviewPage inside its WebView. */
class WebClient extends WebViewClient {
	private final WebviewPage page;

	WebClient(WebviewPage page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
