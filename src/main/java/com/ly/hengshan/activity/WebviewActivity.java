/*
 * Shows a web page titled "报名详情" inside a WebView. The address is a fixed base with the "web"
 * intent extra appended as a token. Links the page opens stay in the same WebView through the
 * inner client. The back key steps through the WebView's history before it closes the screen.
 */
package com.ly.hengshan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;

public class WebviewActivity extends AppCompatActivity {
    private WebView webview;
    public static String type="type";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // The extra is concatenated as is, so a missing "web" extra puts the text "null" into the
        // address.
        String url = "http://app.example/leyou/?c=activity.myTree&token="+getIntent().getStringExtra("web");
        webview= (WebView) findViewById(R.id.webview);
        ImageView back_arrow = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("报名详情");
        back_arrow.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        WebSettings webSettings=webview.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        webview.loadUrl(url);
        webview.setWebViewClient(new webViewClient());

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Loads every requested link in the same WebView and returns true, so the system does not pass
     * the link to another app.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the previous page in the WebView. Only when there is no earlier page
        // does the default handling run, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
