/*
 * Shows the reviews page in a WebView under a title bar with a back arrow. It fills in the base
 * activity's layout, title bar and view hooks, and it has no data of its own to load.
 */
package com.ly.hengshan.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;

/**
 * The reviews of a store or ticket: the web page named by the "comment_url" extra.
 */
public class CommentActivity extends BaseAppCompatActivity {

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_comment;
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.title_comment);
	}

	@Override
	protected void initView() {
		WebView webView = (WebView) findViewById(R.id.webview);
		// JavaScript is switched on for the loaded page, because a WebView leaves it off by
		// default.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links that are followed inside this WebView instead of
		// handing them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("comment_url"));
	}

	/**
	 * Left empty because the WebView fetches its own content in initView.
	 */
	@Override
	protected void initData() {

	}
}
