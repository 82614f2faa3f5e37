/*
 * Shows one specialty product. init reads the intent extras and binds views, then, when an "id"
 * extra is present, posts a query whose reply the Handler parses and passes to inView. inView
 * fills the price labels, loads the album image and the two web pages named by the intent's
 * SellerProductBean, and prepares the share data. The share, dial and buy actions read the fields
 * this load leaves behind, so until the reply arrives price, title, imageFile and mShareLinkUrl
 * are still empty or null.
 */
package com.ly.hengshan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.page.basic.BasicFragmentActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.WebViewWithProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSpecialtyInfoActivity extends BasicFragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener{
	private TextView titleView,buyView;
	private ImageView image,left,right,phone;
	private TextView tvPrice;
	private TextView tvaddress;
	private String price;	
	private SellerInfoBean sellerInfoBean; 
	private SellerProductBean sellerProductBean; 
	private String address;
	private BitmapUtils bitmapUtils;
	private File imageFile;
	private String imageUrl;
	private WebViewWithProgress mWebViewWithProgress,mWebViewWithProgress1;
	private String title,type;
	private TextView tvOldPri;
	private String val;
	private WebView webView;
	private WebView webview1;
	/**
	 * Gathers title, content, image path and the optional share link for ShareUtil; inView fills
	 * it and share adds the last two entries just before sharing.
	 */
	private Map<String, Object> shareMap = new HashMap<String, Object>();
	private String mShareLinkUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_specialty_info_new);
	}



	@Override
	public void onScroll(int paramInt) {
		
	}

	@Override
	protected void init() {
		initView();
		initData();
	}
	
	/**
	 * Fills the page from one product object. A missing title or price throws and skips every
	 * later step; the other fields fall back to empty text when absent.
	 */
	private void inView(JSONObject object){
		// share later reuses this instance to look up the cached image file.
		bitmapUtils = new BitmapUtils(this);
		try {
			title = object.getString("title");
			price = object.getString("price");
				tvPrice.setText("￥" + object.getString("price"));
				tvOldPri.setText("原价: ￥" + object.optString("old_price"));
				shareMap.put("title", object.getString("title"));
				shareMap.put("content", object.optString("content"));
				
				// The disk-cache lookup below finds a file only if the album image is already
				// cached, so on a first view imageFile can stay null until share retries it.
				bitmapUtils.display(image, object.optString("album"));
				// The two web pages come from the intent's product bean, not from the reply
				// object.
				loadUrl(sellerProductBean.getProduct_introduce(),sellerProductBean.getBuying_tips());
				imageUrl = object.optString("album")+"";
				imageFile = bitmapUtils.getBitmapFileFromDiskCache(imageUrl);
				// These puts replace the title and content taken from the reply a few lines up
				// with the intent bean's values.
				shareMap.put("title", sellerProductBean.getTitle());
				shareMap.put("content", sellerProductBean.getContent());
				mShareLinkUrl = object.optString("share_link");
				
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	private void initView() {
		// The launching screen must supply the "sellerProductBean" extra, since its title is read
		// a few lines below without a check.
		sellerInfoBean = getIntent().getParcelableExtra("SellerInfoBean");
		sellerProductBean = (SellerProductBean) getIntent().getSerializableExtra("sellerProductBean");
		address = getIntent().getStringExtra("address");
		type = getIntent().getStringExtra("type");
		phone = (ImageView) findViewById(R.id.phone);
		titleView = (TextView) findViewById(R.id.titleview);
		titleView.setText(sellerProductBean.getTitle());
		image = (ImageView) findViewById(R.id.image);
		tvPrice = (TextView) findViewById(R.id.price);
		tvaddress = (TextView) findViewById(R.id.address);
		tvaddress.setText(address);
		tvOldPri = (TextView)findViewById(R.id.tv_old_price);
		// ORs the strike-through flag into the existing paint flags, so the old price is crossed
		// out and the other flags are kept.
		tvOldPri.getPaint().setFlags(tvOldPri.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线 

		buyView = (TextView) findViewById(R.id.buy);
		left = (ImageView) findViewById(R.id.iv_back);
		right = (ImageView) findViewById(R.id.iv_share);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		buyView.setOnClickListener(this);
		phone.setOnClickListener(this);
		mWebViewWithProgress1 =(WebViewWithProgress)findViewById(R.id.webview1);
		mWebViewWithProgress = (WebViewWithProgress)findViewById(R.id.webview);
		webView = mWebViewWithProgress.getWebView();
		webview1 = mWebViewWithProgress1.getWebView();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}
		
	/**
	 * url feeds the main web view and url1 the second one; both get identical settings: JavaScript
	 * on, single-column layout, zoom, overview mode, font size 18 and no app cache.
	 */
	private void loadUrl(String url,String url1) {
		WebSettings webSettings = webView.getSettings();
		WebSettings webSettings1 = webview1.getSettings();
		webSettings1.setJavaScriptEnabled(true);
		webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings1.setUseWideViewPort(true);
		webSettings1.setSupportZoom(true);
		webSettings1.setLoadWithOverviewMode(true);
		webSettings1.setBuiltInZoomControls(true);
		webSettings1.setDefaultFontSize(18);
		webSettings1.setAppCacheEnabled(false);
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultFontSize(18);
		webSettings.setAppCacheEnabled(false);
		

		// Loading the link in the same view and returning true keeps navigation inside this page
		// instead of passing the URL to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.loadUrl( url);
		
		webview1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				view.loadUrl(url);
				return true;
			}
		});	
		webview1.loadUrl(url1);
	
	}
	private void initData() {
		// Without an "id" extra no request is made, and the page keeps only what initView set from
		// the intent.
		if (getIntent().hasExtra("id")) {
			Map<String, Object> map = new HashMap<>();
			map.put("id", getIntent().getStringExtra("id"));
			PostUtils.invoker(getHandler, "shop/product/queryById", map, this);
		}
	}
	Handler getHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			if (code == 0) {
				val = bundle.getString("value");
				
		           try {
		        	   	
		           		// Expects a reply shaped like {"row":{"product_list":[...]}} and uses only
		           		// the first product; an empty list throws here and is caught, leaving the
		           		// page unfilled.
		           		JSONArray array = new JSONObject(val).getJSONObject("row").getJSONArray("product_list");
		           		
		           		inView(array.getJSONObject(0));
		       			
		       		} catch (JSONException e) {
		       			e.printStackTrace();
		       		}
		           
			} else {
				// Non-zero codes go to the application's error toast together with the reply
				// bundle.
				app.toastError(code, bundle, NewSpecialtyInfoActivity.this);
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			share();
			break;
		case R.id.phone:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 // The number shown and dialled comes from the intent's SellerInfoBean, not from the
			 // product reply.
			 builder.setMessage("是否拨打该号码:"+sellerInfoBean.getPhone());  
			 builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		                //调用系统拨号功能：  
		                Intent intent = new Intent();  
		                // ACTION_DIAL opens the dialer with the number filled in; the user still
		                // places the call.
		                intent.setAction(Intent.ACTION_DIAL);  
		                intent.setData(Uri.parse("tel:"+sellerInfoBean.getPhone()));  
		                startActivity(intent);  
		                
		            } });
			 builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

	                @Override
	                public void onClick(DialogInterface dialogInterface, int i) {
	                    dialogInterface.dismiss();
	                }
	            });
			 builder.create().show();
			break;
		case R.id.buy:
			// type, price and title are passed as they stand; if buy is tapped before the reply
			// arrives, price and title are null.
			Intent intent = new Intent(NewSpecialtyInfoActivity.this,SpecialtyFillInOrderActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("price", price);
			intent.putExtra("title", title);
			intent.putExtra("sellerInfoBean", sellerInfoBean);
			// Reuses the same id extra that drove the product query.
			intent.putExtra("id", getIntent().getStringExtra("id"));
			intent.putExtra("product_class_id", sellerProductBean.getProduct_class_id());
			startActivity(intent);
			break;
		default:
			break;
		}
	}	
	/**
	 * Sharing needs the cached image file. Without it the user is told to wait, and the lookup is
	 * retried for the next tap. The retry uses imageUrl, the product album address.
	 */
	private void share() {
		if(imageFile != null&&!imageFile.getPath().equals("")){
			shareMap.put("filePath", imageFile.getPath());
			if (!TextUtils.isEmpty(mShareLinkUrl)) {
				shareMap.put(ShareUtil.SHARE_LINK_URL, mShareLinkUrl);
			}
			ShareUtil.share(getApplicationContext(), shareMap);
		}else {
			app.shortToast("请稍后操作");

			// product data may not have loaded yet
			if (bitmapUtils != null) {
				imageFile = bitmapUtils.getBitmapFileFromDiskCache(imageUrl );
			}
		}
	}
}
