/*
 * Shows an introduction page as HTML in a WebView. init sends about/introduce with id 2 and passes
 * the reply to IntroHandler. loadContent takes its HTML from the intent's "content" extra, not
 * from that reply. It rewrites every img tag to full width, sets up zoomable single-column
 * rendering, and loads the markup.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关于横山 - 简介
 * 
 * 
 */
public class IntroduceActivity extends BasicActivity {
	private WebView webView;
	Handler handler = new IntroHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
	}

	@Override
	protected void init() {
		// 请求内容
		requestIntroduce();
	}

	// 加载WebView内容
	final void loadContent() {
		String data = getIntent().getStringExtra("content");
		Log.e("data", data);
		this.webView = (WebView) this.findViewById(R.id.webview);
		// 正则调整图片宽度
		Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
		Matcher m = p.matcher(data);
		while (m.find()) {
			String img = m.group(1);
			String newImg = "<img width='100%' src='" + img + "' />";
			data = data.replace(m.group(), newImg);
			Log.w("img = ", m.group() + "-------------↓↓↓↓↓↓");
		}
		configureWebSettings();
		webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
		webView.setWebViewClient(new IntroWebViewClient(this));
	}

	private void configureWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultFontSize(18);
	}

	private void requestIntroduce() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The id is always 2.
		params.put("id", 2);
		ApiClient.request(handler, "about/introduce", params,
				this);
	}
}
