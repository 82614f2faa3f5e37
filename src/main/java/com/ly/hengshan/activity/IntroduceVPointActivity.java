/*
 * Shows a scenic spot's details (rating, photo, hours, prices, address, comment count) and lets
 * the user share it, call its phone number, open its location on a map and expand its
 * introduction. Details come either from a "json" extra parsed directly or, without one, from a
 * "park/queryById" request whose reply reaches getHandler. Both paths end in initData(JSONObject),
 * which fills the views and the shared fields read later by onClick: phone number, coordinates,
 * image URL and file, and shareMap.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.view.CAlertDialog;
import com.ly.hengshan.view.RatingBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点简介界面
 *
 */
public class IntroduceVPointActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView ivIcon, tvPhone, ivBack,iv_tianqi, ivShare, ivCollect;
	private RatingBar ratingBar;
	private TextView tvIntro, tvOpenTime, tvAddress,tvWendu, tvPrice, tvName,tvComCnt;
	private String mPhoneNumber;
	private double latitude, longitude;
	private File imageFile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce_visit);
	}

	@Override
	protected void init() {
		utils = new BitmapUtils(this);
		jd_id = getIntent().getStringExtra("id");
		initView();
		initData();
	}

	/**
	 * Recreates shareMap on every call, so a reload from onRestart starts from an empty share
	 * payload before the row is applied again.
	 */
	private void initData() {
		shareMap = new HashMap<String, Object>();
		if (hasParam("json")) {
			try {
				JSONObject jsonObject = new JSONObject(getIntent()
						.getStringExtra("json").toString());
				initData(jsonObject);
				

			} catch (JSONException e) {
				Log.e("JSONException222", e.toString());
			}
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", jd_id);
			map.put("appid", 2);
			// The reply is delivered asynchronously to getHandler, so the views stay empty until
			// the request completes.
			PostUtils.invoker(getHandler, "park/queryById", map, this, null,true);

		}
	}

	private void initView() {
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		ivShare = (ImageView) findViewById(R.id.share);
		ivShare.setOnClickListener(this);
		ivCollect = (ImageView) findViewById(R.id.iv_collect);
		ivCollect.setOnClickListener(this);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		tvIntro = (TextView) findViewById(R.id.tv_jianjie);
		tvIntro.setOnClickListener(this);
		tvOpenTime = (TextView) findViewById(R.id.tv_opTime);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvPhone = (ImageView) findViewById(R.id.tv_phone);
		tvPhone.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvAddress.setOnClickListener(this);
		tvComCnt = (TextView)findViewById(R.id.tv_comcnt);
		findViewById(R.id.pinglun).setOnClickListener(this );
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_address:
			// Coordinates are 0.0 until a row has been applied.
			intent.putExtra("parkLat", latitude);
			intent.putExtra("parkLon", longitude);
			intent.setClass(IntroduceVPointActivity.this,
					GotoParkMapActivity.class);
			intent.putExtra("id",jd_id);
			startActivity(intent);
			break;
		case R.id.share:
			// The image may not be in the disk cache yet when the row arrives, so the first tap
			// retries the cache lookup and asks the user to tap again; a later tap shares once the
			// file is found.
			if (imageFile == null||imageFile.getPath().equals("")) {
				imageFile = utils.getBitmapFileFromDiskCache(imageUrl);
				app.shortToast("请稍后点击");
			} else {
				shareMap.put("filePath", imageFile.getPath());
				ShareUtil.share(IntroduceVPointActivity.this, shareMap);
			}
			break;
		case R.id.tv_phone:
			if (TextUtils.isEmpty(mPhoneNumber)) {
				Toast.makeText(this, "该商家号码不存在", Toast.LENGTH_LONG).show();
			} else
				alertDialog(mPhoneNumber);

			break;
		// Toggles the introduction between collapsed and expanded; isAppand starts false, so the
		// first tap expands it to 50 lines with the up arrow and the next collapses it to 5 with
		// the down arrow.
		case R.id.tv_jianjie:
			if (isAppand) {
				isAppand = false;

				tvIntro.setMaxLines(5);
				Drawable drawable = getResources().getDrawable(R.drawable.down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvIntro.setCompoundDrawables(null, null, null, drawable);

			} else {
				isAppand = true;
				tvIntro.setMaxLines(50);
				Drawable drawable = getResources().getDrawable(R.drawable.up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvIntro.setCompoundDrawables(null, null, null, drawable);
			}
			break;

		}
	}

	/**
	 * 弹出对话框
	 */
	private void alertDialog(final String phone) {

		// Sets a message and an OK button whose click starts an ACTION_CALL intent with a "tel:"
		// URI built from the number.
		final CAlertDialog dialog = new CAlertDialog(IntroduceVPointActivity.this);
		dialog.setMsg("拨号："+phone);
		dialog.setOkButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 用intent启动拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});

	}

	boolean isAppand;
	private String fileName;
	private String imageUrl;

	/**
	 * Keys are read in order, and the first missing or mistyped one throws and skips everything
	 * after it; for example, a row without "phone" leaves the name, introduction, prices,
	 * coordinates and share text unset.
	 */
	private void initData(JSONObject row) {
		try {

			ratingBar.setStar((float) row.getDouble("star"));
			imageUrl = row.getString("album");
			utils.display(ivIcon, row.getString("album"));
			imageFile = utils.getBitmapFileFromDiskCache(row.getString("album"));
			mPhoneNumber = row.getString("phone");
			fileName = PostUtils.getFileName();
			tvName.setText(row.getString("title"));
			tvIntro.setText(row.getString("content"));
			tvOpenTime.setText("旺季：" + row.getString("time1") + "\n淡季："
					+ row.getString("time2"));
			tvPrice.setText("旺季：" + row.getString("price1") + "\n淡季："
					+ row.getString("price2"));
			tvAddress.setText(row.getString("address"));
			tvComCnt.setText(row.getString("comment_count")+"条评论");
			longitude = row.getDouble("longitude");
			latitude = row.getDouble("latitude");
			shareMap.put("title", row.getString("title"));
			String content = row.getString("content");
			// Trims the share text to at most 30 characters plus "...": 100 characters of content
			// give the first 30 followed by "...", while 10 characters give all 10 followed by
			// "...".
			int length = Math.min(content.length(), 30);
			content = content.substring(0, length) + "...";
			shareMap.put("content", content);
			app.setData("parkTicket", row.getString("ticket_url"));

		} catch (JSONException e) {
			Log.e("Exception", e.toString());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		initData();
	}

	Handler getHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int code = data.getInt("code");

			// Only code 0 is handled; any other code leaves the screen unchanged, and the reply's
			// "row" object is what gets applied.
			if (code == 0) {
				String val = data.getString("value");
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject row = jsonObject.getJSONObject("row");
					initData(row);

				} catch (JSONException e) {
					Log.e("e", e.toString());
				}

			}
		}
	};
	String jd_id;
	private Map<String, Object> shareMap;
	BitmapUtils utils;
}
