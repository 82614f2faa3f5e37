/*
 * Shows the details of one nearby business. On init it posts the business id from the launching
 * intent to "Businesses/query", and getHandler passes the reply to initView(String), which fills
 * the name, badges, scores, price, rating, address, phone and an introduction page in a WebView
 * from the first returned row. The header title comes from the "ambitusTag" parameter (1 to 3 map
 * to fixed labels) or else a "title" parameter, falling back to "商业". The coordinates and phone
 * number parsed from the reply are kept in fields, so later taps on the address or phone can open
 * a map screen or place a call.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;
import com.ly.hengshan.utils.PostUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 周边信息详情界面
 */
public class AmbitusInfoActivity extends BasicBackActivity implements View.OnClickListener{

	private static String TAG = "AmbitusInfoActivity";
	private int ambitusTag;
	private TextView title,tv_dname,tv_hui,tv_tuan,tvPrice,tvKouwei,tvKouwei1,tvKouwei2,tvAddress,tvPhone;
	private ImageView iv_icon;
	private TextView tv_ding;
	private RatingBar ratingBar;
	private BitmapUtils bitmapUtils;
	private WebView wbBusinessInfo;
	WebSettings webSettings;
	/**
	 * Launch variant that carries a category tag; initViewData turns tags 1, 2 and 3 into the
	 * food, hotel and entertainment labels.
	 */
	public static void actionStart(Context context, int ambitusTag, String ambId, String data) {
        Intent intent = new Intent();
        intent.putExtra("ambitusTag", ambitusTag );
        intent.putExtra("ambId", ambId);
        intent.putExtra("data", data);
        intent.setClass(context, AmbitusInfoActivity.class);
        context.startActivity(intent);
    }
	/**
	 * Launch variant with no tag, so ambitusTag stays 0 and the header shows the given title
	 * instead.
	 */
	public static void actionStart(Context context, String title,String ambId) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("ambId", ambId);
		intent.setClass(context, AmbitusInfoActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ambitus_info);
	}
	@Override
	protected void init() {
		// Views must be looked up before the request goes out, because the handler writes into
		// them when the reply arrives.
		initView();
		initData();
	}
	 
	private void initView(){
		bitmapUtils =new BitmapUtils(this);
		title = (TextView) findViewById(R.id.title);
		tv_dname = (TextView) findViewById(R.id.tv_dname);
		tv_ding= (TextView) findViewById(R.id.tv_ding);
		tv_tuan= (TextView) findViewById(R.id.tv_tuan);
		tv_hui= (TextView) findViewById(R.id.tv_hui);
		tvPrice= (TextView) findViewById(R.id.tvPrice);
		tvKouwei= (TextView) findViewById(R.id.tvKouwei);
		tvKouwei1= (TextView) findViewById(R.id.tvKouwei1);
		tvKouwei2= (TextView) findViewById(R.id.tvKouwei2);
		tvAddress= (TextView) findViewById(R.id.tvAddress);
		tvAddress.setOnClickListener(this);
		tvPhone= (TextView) findViewById(R.id.tvPhone);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		wbBusinessInfo = (WebView) findViewById(R.id.wbBusinessInfo);
		 tvPhone.setOnClickListener(this);
	}
	
	private void initData() {
		Map<String,Object> map=new HashMap<>();
		// Only the business id is sent; the full record comes back through getHandler.
		map.put("business_id", getIntent().getStringExtra("ambId"));
		PostUtils.invoker(getHandler, "Businesses/query", map, this);
	}
	
	Handler getHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int code = data.getInt("code");
			Log.e("ARGS", "" + data);
			// Code 0 is success; any other code is ignored, so the views keep their layout
			// defaults.
			switch (code) {
			case 0:
				// 成功
				String value = data.getString("value");
				 initView(value);
				break;
			default:
				break;
			}
		}

	};
	 /**
	  * Both stay 0 until a reply that carries coordinates is parsed; gotoActivity reads 0 as "no
	  * location".
	  */
	 double longitude=0;
	 double latitude =0;
	@SuppressWarnings("deprecation")
	private void initView(String val ){
		if(hasParam("ambitusTag")){
			ambitusTag=(Integer) getParam("ambitusTag");
	    }
		try {
			JSONObject json = new JSONObject(val);
			JSONArray jarr=json.getJSONArray("rows");
			JSONObject jobj = jarr.getJSONObject(0);
			Log.e("ambitus_json", jobj.toString());
			bitmapUtils.display(iv_icon, jobj.getString("s_photo_url")+"");
			// Coordinates arrive as strings and are parsed with Double.valueOf; an absent key
			// gives 0.
			latitude=jobj.has("latitude")?Double.valueOf(jobj.getString("latitude")):0;
			longitude=jobj.has("longitude")?Double.valueOf(jobj.getString("longitude")):0;
			 String branch_name=jobj.getString("branch_name");
			 // The branch name is appended only when it is non-empty and not "无". For example,
			 // name "A" with branch "B" shows "AB", and branch "无" shows just "A".
			 if(!"".equals(branch_name) && !"无".equals(branch_name) && branch_name!=null){
				 tv_dname.setText(jobj.getString("name")+jobj.getString("branch_name"));
			 }else{
				 tv_dname.setText(jobj.getString("name"));
			 }
			  // A flag other than 0 or 1 leaves the badge's visibility as it is in the layout; the
			  // same holds for the deal and reservation flags below.
			  if(jobj.getInt("has_coupon")==1){
				  tv_hui.setVisibility(View.VISIBLE);
			  }else if(jobj.getInt("has_coupon")==0){
				  tv_hui.setVisibility(View.GONE);
			  }
			  if(jobj.getInt("has_deal")==1){
				  tv_tuan.setVisibility(View.VISIBLE);
			  }else if(jobj.getInt("has_deal")==0){
				  tv_tuan.setVisibility(View.GONE);
			  }
			  if(jobj.getInt("has_online_reservation")==1){
				  tv_ding.setVisibility(View.VISIBLE);
			  }else if(jobj.getInt("has_online_reservation")==0){
				  tv_ding.setVisibility(View.GONE);
			  }
			tvAddress.setText(jobj.getString("address"));	 
			 toPhone=jobj.getString("telephone");
			tvPhone.setText(toPhone);
			// The three sub-scores are labelled taste, environment and service, and are printed as
			// doubles, for example "口味:4.5".
			tvKouwei.setText("口味:"+jobj.getDouble("product_score"));
			tvKouwei1.setText("环境:"+jobj.getDouble("decoration_score"));
			tvKouwei2.setText("服务:"+jobj.getDouble("service_score"));
			tvPrice.setText(jobj.getString("avg_price")+"元/人");
			ratingBar.setRating((float) jobj.getDouble("avg_rating"));
			// The WebView is configured before loadUrl so that JavaScript and the client below
			// apply to the first page as well.
			initWebView(); 
			wbBusinessInfo.loadUrl(jobj.getString("introduction_url")+"" ); 
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		initViewData();
	}
	
	private void initViewData() {
		switch (ambitusTag) {
		case 1:
			title.setText("美食");
			break;
		case 2:
			title.setText("酒店");
			break;
		case 3:
			title.setText("娱乐");
			break;

		default:
			// Tag 0, or any tag not listed above, uses the launch "title" extra if one is present.
			title.setText(hasParam("title")?getParam("title").toString():"商业");
			break;
		}

	}
	
	private void initWebView(){
		WebViewSetting();
		wbBusinessInfo.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 调用loadUrl方法为WebView加入链接
				// Returning true after loading the link ourselves keeps navigation inside this
				// WebView, rather than handing it to another app.
				return true;
			}
		});
	}
	
	private void WebViewSetting(){
		webSettings = wbBusinessInfo.getSettings();
		webSettings.setAppCacheEnabled(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		// 是否使用Javascript脚本语言
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		// 是否支持缩放
		webSettings.setSupportZoom(false);
		 
		// 是否使用内置的缩放组件
		webSettings.setBuiltInZoomControls(true);
		// Cached copies are served whenever present, even if stale; the network is used only on a
		// cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAppCacheEnabled(false);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAddress:	
			gotoActivity();						
			break;
		case R.id.tvPhone:
			toPhone();
			break;
		default:
			break;
		}
	}
	private void gotoActivity() {
		// The map opens only when both coordinates are non-zero, so a missing or unparsed location
		// makes the tap do nothing.
		if(longitude !=0 &&latitude !=0){
			GotoParkMapActivity.actionStart(this, latitude, longitude,getIntent().getStringExtra("ambId"));
		}
		
	}

	private String toPhone;
	private void toPhone(){
		 // ACTION_CALL places the call directly, without the dialer step, and requires the
		 // CALL_PHONE permission.
		 Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+toPhone) );
		 startActivity(intent);
	}
	
}
