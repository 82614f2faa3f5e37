/*
 * Shows the web page passed in the "url" extra inside a WebView with a progress indicator. The
 * title comes from the "title" extra, or a default. The base activity's init hook wires the back
 * view and loads the page. The hardware back key does not go back in the page or the activity
 * stack; it opens HomeMainActivity and closes this screen.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.WebViewWithProgress;

public class WelcomeWeb extends BasicActivity{
    private WebView webView;
    private WebViewWithProgress webViewWithProgress;
	
	/**
	 * Sets the default title first, then overrides it when a "title" extra is present.
	 */
	private void loadUrl(String url) {
	    TextView titleView = (TextView)findViewById(R.id.title);
	    titleView.setText("活动");
	    if (hasIntentExtra("title")) {
	        titleView.setText(getIntent().getStringExtra("title"));
	    }
	    
	    webViewWithProgress = (WebViewWithProgress) findViewById(R.id.webview);
        webView = webViewWithProgress.getWebView();

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
        WebSettings webSettings = webView.getSettings();

        // Turns on JavaScript, fits the page to the screen width, and allows zooming.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(18);

        webView.setWebViewClient(new PayWebViewClient(this));
        webView.loadUrl(url);
	}
	
	/**
	 * Finishing after starting the home screen keeps this page out of the back stack.
	 */
	final void goHome() {
		Intent intent = new Intent();
		intent.setClass(this, HomeMainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    // Consumes the back key so the default handling does not also finish the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	goHome();
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
	}

	@Override
	protected void init() {
		((TextView)findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
		
		String url = getIntent().getStringExtra("url");
		loadUrl(url);
	}

}
