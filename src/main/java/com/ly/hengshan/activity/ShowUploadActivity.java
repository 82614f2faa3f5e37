/*
 * Previews an image passed in the "uri" extra, then either hands its file path back to the caller
 * or uploads it first. The "photoFlag" extra picks the mode. In mode 1 the image shows in the
 * large view, and confirming returns at once. In mode 2 it shows in the head-icon view, an upload
 * URL is built for the current user, and confirming uploads the file on a background thread. Both
 * modes end by setting SELECT_PHOTO_SUCCESS with a "filepath" extra, but the upload mode does so
 * only when the server answers with code 0. initData sets filepath and uploadUrl, so it must run
 * before any click.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.CustomProgress;
import com.ly.hengshan.utils.ImageUtils;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UploadFileUtil;
import com.ly.hengshan.utils.ZipTool;

import org.json.JSONObject;

public class ShowUploadActivity extends BasicActivity implements View.OnClickListener{

	private ImageView ivPhoto;
	private ImageView ivHeadIcon;
	private Button btnCancel;
	private Button btnUpload;
	private Bitmap bitmap=null;
	private int photoFlag;
	private String filepath;
	private TextView back;
	private TextView title;
	private CustomProgress customProgress =null;

	//上传地址
	private String uploadUrl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bitmap);
	}
	@Override
	protected void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("处理图片");
		ivPhoto =(ImageView)findViewById(R.id.iv_photo);
		ivHeadIcon =(ImageView)findViewById(R.id.headIcon);
		btnCancel=(Button)findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnUpload=(Button)findViewById(R.id.btn_sub);
		btnUpload.setOnClickListener(this);
		initData();
	}
	private void initData() {
		// A missing extra gives 0, which matches no case, so neither image view is set and only
		// filepath is resolved.
		photoFlag =getIntent().getIntExtra("photoFlag",0);
		// The caller must supply the "uri" extra; the preview and the file path are both derived
		// from it.
		Uri uri=Uri.parse(getIntent().getStringExtra("uri"));
		switch (photoFlag){
		case 1:
			ZipTool.getPath(this, "photo");
			ivPhoto.setVisibility(View.VISIBLE);
			ivHeadIcon.setVisibility(View.GONE);
			ivPhoto.setImageURI(uri);
			break;
		case 2:
			ZipTool.getPath(this, "head");
			ivPhoto.setVisibility(View.GONE);
			ivHeadIcon.setVisibility(View.VISIBLE);
			ivHeadIcon.setImageURI(uri);
			// Only this mode sets uploadUrl, and the user id comes from the app object.
			uploadUrl = PostUtils.HOST + "User/upload_image?uid="+app.userid;
			break;
		default:
			break;
		}
		// Resolved in every mode, since both the direct return and the upload read it.
		filepath = ImageUtils.getRealFilePath(this, uri);
	}
	@Override
	protected void onDestroy() {
		if(bitmap!=null) bitmap.recycle();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.btn_sub:
				if (photoFlag==1){
					Intent intent=new Intent();
					intent.putExtra("filepath",filepath);
					setResult(StaticCode.SELECT_PHOTO_SUCCESS,intent);
					finish();
				}else if (photoFlag ==2){
					// The dialog is kept in a field so the worker thread can dismiss it once the
					// reply arrives.
					customProgress = CustomProgress.show(ShowUploadActivity.this, "loading ... ", false, null);
					// The network call runs off the main thread, and uploadFile then reports back
					// through toasts and finish.
					new Thread(new Runnable() {
						@Override
						public void run() {
							uploadFile();
						}
					}).start();
				}
				break;
			case R.id.btn_cancel:
				finish();
				break;
		}
	}

	/**
	 * Runs on the worker thread. Looper.prepare lets this thread show toasts. The looper is quit
	 * before Looper.loop, so loop() returns at once and the thread ends.
	 */
	private void uploadFile(){
		UploadFileUtil uploadFileUtil = new UploadFileUtil();
		String result = uploadFileUtil.uploadFile(uploadUrl, filepath);
		// An empty reply counts as a failure and goes to the last branch.
		if (!result.equals("")){
			try{
				JSONObject jsonObject = new JSONObject(result);
				// Replies that lack a "code" key take no branch here, so nothing is dismissed or
				// shown.
				if (jsonObject.has("code")){
					if (jsonObject.getInt("code")==0){
						Looper.prepare();
						if (photoFlag==2){
							// Only the head-icon mode reaches this point, and it saves the
							// returned row.file_path as the user's "album" info.
							JSONObject row = jsonObject.getJSONObject("row");
							app.setUserInfo("album",row.getString("file_path"));
						}
						customProgress.dismiss();
						app.shortToast("上传成功");
						Intent intent=new Intent();
						intent.putExtra("filepath",filepath);
						setResult(StaticCode.SELECT_PHOTO_SUCCESS,intent);
						finish();
						Looper.myLooper().quit();
						Looper.loop();
					}else {
						Looper.prepare();
						customProgress.dismiss();
						app.shortToast("上传失败 code!=0");
						Looper.myLooper().quit();
						Looper.loop();
					}
				}
			}catch (Exception e){
				Looper.prepare();
				customProgress.dismiss();
				app.shortToast("上传失败 code!=0");
				Looper.myLooper().quit();
				Looper.loop();
				Log.e("e_eeeee",e.toString());
			}
		}else {
			Looper.prepare();
			customProgress.dismiss();
			app.shortToast("上传失败 666");
			Log.e("eeee","上传失败");
			Looper.myLooper().quit();
			Looper.loop();
		}
	}
}
