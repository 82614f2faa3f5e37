/*
 * Adds a horizontal ProgressBar, 3 dp high, as a child of the WebView itself. A WebChromeClient
 * set in the constructor moves the bar with each progress value from 0 to 100.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar along its top, shown while a page loads (until the page sets
 * its own WebChromeClient).
 */
public class WebViewWithProgress extends WebView {

	private final ProgressBar progressBar;

	public WebViewWithProgress(Context context) {
		this(context, null);
	}

	public WebViewWithProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		int height = DisplayUtils.dip2px(context, 3);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 the bar goes GONE. Any lower value, for example 40 at the start of the
				// next load, makes it VISIBLE again.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public WebView getWebView() {
		return this;
	}
}
