/*
 * Shows and edits the signed-in user's profile (nickname, sex, birthday, area, signature, avatar)
 * and uploads a new avatar. Without the "loginFlag" extra the screen opens locked and requests the
 * profile from "user/queryById". The reply goes to getHandler, which stores it through app.setUser
 * and fills the views in initView. With the flag the screen opens already editable and loads
 * nothing. The "next" button toggles between editable and locked; locking after an edit calls
 * saveInfo, whose "user/edit" reply in saveHandler stores the new user and finishes with
 * SIGNIN_SUCCESS, while a photo result starts a worker thread that runs uploadFile.
 */
package com.ly.hengshan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.CustomProgress;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.PhotographUtils;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UploadFileUtil;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BasicAppCompatActivity implements View.OnClickListener {

	private TextView back, title, next, tvBirthday;
	private EditText tvName, tvArea, tvSignature;
	private LinearLayout layout;
	private Spinner spinnerSex;
	private MyImageView ivIcon;
	private ArrayAdapter adapter;
	private BitmapUtils utils;
	/**
	 * True while the fields are editable and the next button reads "保存"; onClick uses it to choose
	 * which state to switch to.
	 */
	private boolean isShow = false;
	/**
	 * Lets the first setEditEnabled call lock the fields without saving; both branches of initData
	 * leave it false, so every later lock calls saveInfo.
	 */
	private boolean isFirst = true;

	/**
	 * Spinner position, 0, 1 or 2 for the three entries built in initData; saveInfo sends it as a
	 * string.
	 */
	private int sex = 0;
	private String address = "";
	/**
	 * Path returned by PhotographUtils; written on the main thread before the upload thread starts
	 * and read by uploadFile on that thread.
	 */
	private String filepath = "";
	/**
	 * Holds only the gallery-picked bitmap, so onDestroy can recycle it.
	 */
	private Bitmap bitmap = null;

	/**
	 * Created in onActivityResult before the upload thread starts, because each branch of
	 * uploadFile that reports a result dismisses it.
	 */
	private CustomProgress customProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		utils = new BitmapUtils(this);
		init();
	}

	protected void init() {

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		title.setText("个人信息");

		next = (TextView) findViewById(R.id.next);
		next.setVisibility(View.VISIBLE);
		next.setOnClickListener(this);

		tvName = (EditText) findViewById(R.id.tv_name);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvBirthday.setOnClickListener(this);
		tvArea = (EditText) findViewById(R.id.tv_area);
		tvSignature = (EditText) findViewById(R.id.tv_signature);
		layout = (LinearLayout) findViewById(R.id.layout_signature);
		layout.setOnClickListener(this);
		ivIcon = (MyImageView) findViewById(R.id.headIcon);
		ivIcon.setRect_adius(360);
		ivIcon.setOnClickListener(this);
		spinnerSex = (Spinner) findViewById(R.id.spinner_sex);

		initData();
	}

	private void initData() {
		// Order matters: the selected position becomes sex, so a stored sex of 2 selects the third
		// entry.
		String[] sexs = { "保密", "男", "女" };
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				sexs);
		spinnerSex.setAdapter(adapter);
		spinnerSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				sex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Locked mode: setEditEnabled runs while isFirst is still true, so nothing is saved, then
		// the profile of the "uid" extra, or else of the current user, is requested. Opened with
		// the flag, fields start unlocked with isShow true, so the first tap on next locks and
		// saves.
		if (!getIntent().hasExtra("loginFlag")) {
			setEditEnabled();
			Map<String, Object> map = new HashMap<String, Object>();
			if (getIntent().hasExtra("uid")) {
				map.put("userid", getIntent().getStringExtra("uid"));
			} else {
				map.put("userid", app.userid);
			}
			PostUtils.invoker(getHandler, "user/queryById", map, this);
		} else {
			isShow = true;
			setSaveEnabled();
			isFirst = false;
		}
	}

	Handler getHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();

			int code = data.getInt("code");
			if (code == 0) {
				String val = data.getString("value");
				JSONObject row = JSONObject.parseObject(val).getJSONObject(
						"row");
				// The row carries no session id of its own, so the app's current one is attached
				// before initUserInfo copies it into the stored user.
				String sessioId = LoaderApp.mSessionId;
				row.put("session_id", sessioId);
				initUserInfo(row);
			} else {
				app.toastError(code, data, UserInfoActivity.this);
			}
		};
	};

	private void initUserInfo(JSONObject jo) {
		// The stored user is a fixed subset of the reply, with the count keys renamed (good_count
		// becomes goodCount); initView reads back only some of these keys through app.getUserInfo.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("birthday", jo.getString("birthday"));
		jsonObject.put("nickname", jo.getString("nickname"));
		jsonObject.put("signature", jo.getString("signature"));
		jsonObject.put("user_id", jo.getString("user_id"));
		jsonObject.put("goodCount", jo.getString("good_count"));
		jsonObject.put("attentionCount", jo.getString("attention_count"));
		jsonObject.put("user_album", jo.getString("user_album"));
		jsonObject.put("fansCount", jo.getString("fans_count"));
		jsonObject.put("travelCount", jo.getString("travel_count"));
		jsonObject.put("city_name", jo.getString("city_name"));
		jsonObject.put("session_id", jo.getString("session_id"));

		// Integer.valueOf throws NumberFormatException on a non-numeric value, so the reply must
		// carry a number or an empty sex.
		if (!TextUtils.isEmpty(jo.getString("sex"))) {
			sex = Integer.valueOf(jo.getString("sex"));
		}
		// The area is taken only when both the province and city names are present; otherwise
		// address keeps its previous value ("" on first load).
		if (!TextUtils.isEmpty(jo.getString("pro_name")) && !TextUtils.isEmpty( jo.getString("city_name"))) {
			address = jo.getString("city_name");
		}

		if (!TextUtils.isEmpty(jo.getString("is_vip"))) {
			Integer.parseInt(jo.getString("is_vip"));
		}
		app.setUser(jsonObject);
		initView();
	}

	private void initView() {
		spinnerSex.setSelection(sex);
		// This value is replaced further down by city_name or its hint text.
		tvArea.setText(address);
		tvName.setText(app.getUserInfo("nickname").toString());
		utils.display(ivIcon, "" + app.getUserInfo("user_album").toString());
		String signature = app.getUserInfo("signature").toString();
		// Hints are written as real text, not as EditText hints, so an unedited field still holds
		// the hint when saveInfo reads and sends it.
		if (TextUtils.isEmpty(signature)) {
			signature = "点击编辑输入个性签名";
		}
		tvSignature.setText(signature);
		String birthday = app.getUserInfo("birthday").toString();
		if (TextUtils.isEmpty(birthday)) {
			birthday = "点击编辑输入生日";
		}
		tvBirthday.setText(birthday);
		String cityName = app.getUserInfo("city_name").toString();
		if (TextUtils.isEmpty(cityName)) {
			cityName = "点击编辑输入地区";
		}
		tvArea.setText(cityName);
		String nickName = app.getUserInfo("nickname").toString();
		if (TextUtils.isEmpty(nickName)) {
			nickName = "点击编辑输入昵称";
		}
		tvName.setText(nickName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.headIcon:
			showPhotoDialog();
			break;
		case R.id.tv_birthday:
			DateTimePickDialogUtil dataTimeUtil = new DateTimePickDialogUtil(
					UserInfoActivity.this, null);
			dataTimeUtil.dateTimePicKDialog(tvBirthday).show();
			break;
		// Example in locked mode: isShow is false, so the first tap calls setSaveEnabled and sets
		// isShow true; the second tap calls setEditEnabled, which saves because isFirst is already
		// false.
		case R.id.next:
			if (isShow) {
				setEditEnabled();
			} else {
				setSaveEnabled();
			}
			isShow = !isShow;
			break;
		}
	}

	private void setSaveEnabled() {
		next.setText("保存");
		spinnerSex.setEnabled(true);
		tvBirthday.setEnabled(true);
		tvName.setEnabled(true);
		tvArea.setEnabled(true);
		tvSignature.setEnabled(true);
		ivIcon.setEnabled(true);
	}

	private void setEditEnabled() {
		next.setText("编辑");
		spinnerSex.setEnabled(false);
		tvBirthday.setEnabled(false);
		tvName.setEnabled(false);
		tvArea.setEnabled(false);
		tvSignature.setEnabled(false);
		ivIcon.setEnabled(false);
		// Fields are locked before saveInfo runs, so if validation fails only a toast appears and
		// the next tap unlocks them again.
		if (isFirst) {
			isFirst = false;
		} else {
			saveInfo();
		}
	}

	/**
	 * 修改头像
	 */
	private void showPhotoDialog() {
		new AlertDialog.Builder(UserInfoActivity.this)
				.setItems(new String[] { "拍照", "本地相册" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								// Item 0 takes a photo whose result arrives as RESULT_OK; item 1
								// opens the in-app image list and returns under SELECT_PHOTO_CODE.
								switch (which) {
								case 0:
									photograph();
									break;
								case 1:
									intent.putExtra("photoFlag", 2);
									intent.setClass(UserInfoActivity.this,
											ShowImageListActivity.class);
									startActivityForResult(intent,
											StaticCode.SELECT_PHOTO_CODE);
									break;
								}
							}
						}).setNegativeButton("返回", null).show();
	}

	/**
	 * 保存个人信息
	 */
	private void saveInfo() {
		String nickName = tvName.getText().toString().trim();
		// Rules: trimmed nickname of 1 to 8 characters, untrimmed signature of at most 30. For
		// example "  Tom  " passes as "Tom" (3 characters), while a nine-character name shows the
		// length toast and sends nothing.
		if (TextUtils.isEmpty(nickName)) {
			app.shortToast("请输入昵称");
		} else if (nickName.length() > 8) {
			app.shortToast("昵称长度需小于8个字");
		} else if (tvSignature.getText().toString().length() > 30) {
			app.shortToast("个性签名不得大于30字");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			// The edit always targets the signed-in user's id, even when the screen was opened
			// with another "uid".
			map.put("id", app.userid);
			map.put("sex", "" + sex);
			map.put("nickname", nickName);
			map.put("birthday", tvBirthday.getText().toString());
			map.put("cityname", tvArea.getText().toString());
			map.put("signature", tvSignature.getText().toString());
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nickname", nickName);
			jsonObject.put("birthday", tvBirthday.getText().toString());
			jsonObject.put("cityname", tvArea.getText().toString());
			jsonObject.put("signature", tvSignature.getText().toString());
			PostUtils.invoker(saveHandler, "user/edit", map, this);
		}
	}

	// 基本信息更改
	Handler saveHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int code = data.getInt("code");
			if (code == 0) {
				String val = data.getString("value");
				JSONObject row = JSONObject.parseObject(val).getJSONObject(
						"row");
				String sessioId = LoaderApp.mSessionId;
				row.put("session_id", sessioId);
				// The returned row replaces the stored user, with the current session id attached
				// as in getHandler.
				app.setUser(row);
				app.shortToast("修改成功" + app.getUserInfo("nickname").toString());
				setResult(StaticCode.SIGNIN_SUCCESS);
				finish();
			} else {
				app.toastError(code, data, UserInfoActivity.this);
			}
		};
	};

	private void photograph() {
		PhotographUtils.photograph(this);
	}

	private void uploadFile() {
		UploadFileUtil util = new UploadFileUtil();
		String uploadUrl = PostUtils.HOST + "User/upload_image?uid="
				+ app.userid;
		String result = util.uploadFile(uploadUrl, filepath);
		if (!result.equals("")) {
			try {
				org.json.JSONObject json = new org.json.JSONObject(result);
				Log.e("upload_json", json.toString());
				if (json.has("code")) {
					if (json.getInt("code") == 0) {
						org.json.JSONObject jsonObject = json
								.getJSONObject("row");
						// This runs on the worker thread started in onActivityResult, which has no
						// Looper of its own. prepare gives it one for the dismiss and toast calls,
						// and quitting before loop makes loop return at once instead of blocking
						// the thread. Each thread reaches exactly one prepare, and Looper allows
						// only one per thread.
						Looper.prepare();
						customProgress.dismiss();
						app.setUserInfo("album",
								jsonObject.getString("file_path"));
						app.shortToast("上传成功");
						Looper.myLooper().quit();
						Looper.loop();
					} else {
						Looper.prepare();
						customProgress.dismiss();
						app.shortToast("上传失败 code != 0");
						Looper.myLooper().quit();
						Looper.loop();
					}
				}
			} catch (Exception e) {
				Looper.prepare();
				customProgress.dismiss();
				app.shortToast("上传失败 Exception");
				Looper.myLooper().quit();
				Looper.loop();
			}
		} else {
			Looper.prepare();
			customProgress.dismiss();
			app.shortToast("上传失败");
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery result: shows the decoded file and keeps the bitmap for recycling; this branch
		// starts no upload unless the result code also equals RESULT_OK.
		if (requestCode == StaticCode.SELECT_PHOTO_CODE
				&& resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
			String filePath = data.getExtras().getString("filepath");// 得到返回结果
			bitmap = BitmapFactory.decodeFile(filePath);
			ivIcon.setImageBitmap(bitmap);
		}

		// Checked apart from the gallery branch and without looking at requestCode. A non-empty
		// path from PhotographUtils shows the progress dialog first, then uploads on a new thread
		// because uploadFile returns only after the network call.
		if (resultCode == RESULT_OK) {
			filepath = PhotographUtils.PhotographResult(this, ivIcon);
			if (filepath != null && !filepath.equals("")) {
				customProgress = CustomProgress.show(UserInfoActivity.this,
						"loading ... ", false, null);
				new Thread(new Runnable() {
					@Override
					public void run() {
						uploadFile();
					}
				}).start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the gallery bitmap is held here; photos taken with the camera are not stored in
		// this field.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
