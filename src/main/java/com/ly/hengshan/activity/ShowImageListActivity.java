/*
 * Shows a grid of image paths and lets the user pick one. The paths come from the "data" intent
 * extra or, without it, from a recursive scan of the DCIM and Pictures directories. Tapping an
 * image opens a dialog to use the original, open ShowUploadActivity with it, or cancel. Using the
 * original depends on the "photoFlag" extra: 1 returns the path to the caller, 2 uploads the file
 * on a worker thread and returns the path on success, and any other value does nothing. Results
 * from ShowUploadActivity are passed back to this activity's caller unchanged.
 */
package com.ly.hengshan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.adapter.AlbumChildAdapter;
import com.ly.hengshan.utils.CustomProgress;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShowImageListActivity extends BasicAppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView back;
	private TextView title;
	private GridView mGridView;
	private AlbumChildAdapter adapter;
	private List<String> list;
	/**
	 * Read from the intent at the end of init; 0 when the extra is absent.
	 */
	private int photoFlag;
	/**
	 * Shown on the UI thread before the upload thread starts. uploadFile dismisses it in its
	 * success, failure and exception branches.
	 */
	private CustomProgress customProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		init();
	}

	protected void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("图片列表");
		mGridView = (GridView) findViewById(R.id.child_grid);
		mGridView.setOnItemClickListener(this);
		// A non-null list from the caller is used as is, even when empty; only a missing extra
		// triggers the device scan.
		list = this.getIntent().getStringArrayListExtra("data");
		if (list == null) {
			list = new ArrayList<String>();
			// DCIM is scanned before Pictures, so its images come first in the grid.
			addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), list);
			addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), list);
		}
		adapter = new AlbumChildAdapter(this, list, mGridView);
		mGridView.setAdapter(adapter);
		photoFlag = this.getIntent().getIntExtra("photoFlag", 0);
	}

	/** The device's pictures under dir (the album shown when no "data" list is passed). */
	private static void addImages(File dir, List<String> out) {
		// listFiles returns null for a missing or unreadable directory, and such a directory is
		// skipped.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					addImages(f, out);
				} else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)$")) {
					out.add(f.getPath());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Final so the dialog callbacks below can use the tapped path after this method has
		// returned.
		final String filepath = list.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("图片");
		dialog.setPositiveButton("直接使用原图",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (photoFlag == 1) {
							Intent intent = new Intent();
							intent.putExtra("filepath", filepath);
							Log.e("filepath", filepath);
							File file = new File(filepath);
							// Only a toast reports whether the path is a regular file; the path is
							// returned either way.
							if (file.isFile()) {
								app.shortToast("is file");
							} else {
								app.shortToast("is not file");
							}
							setResult(StaticCode.SELECT_PHOTO_SUCCESS, intent);
							finish();
						} else if (photoFlag == 2) {// 上传图片
							customProgress = CustomProgress.show(
									ShowImageListActivity.this, "loading...",
									false, null);
							// The upload runs on a new thread so the dialog callback returns at
							// once.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Log.e("filepath", filepath);
									uploadFile(filepath);
								}
							}).start();
						}
					}
				});
		dialog.setNeutralButton("处理一下",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.e("filepath", filepath);
						Intent intent = new Intent();
						intent.putExtra("filepath", filepath);
						intent.putExtra("photoFlag", photoFlag);
						// Passes the path both as plain text and as a file: URI, together with the
						// unchanged photoFlag.
						intent.putExtra("uri", Uri.fromFile(new File(filepath)).toString());
						intent.setClass(ShowImageListActivity.this,
								ShowUploadActivity.class);
						// Its result comes back through onActivityResult with request code
						// SELECT_PHOTO_CODE.
						startActivityForResult(intent,
								StaticCode.SELECT_PHOTO_CODE);
					}
				});

		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	private void uploadFile(String filepath) {
		// Only photoFlag 2 gets a URL, and uploadFile is called only with that flag from this
		// screen.
		String uploadUrl = "";
		switch (photoFlag) {
		case 2:
			uploadUrl = PostUtils.HOST + "User/upload_image?uid="
					+ app.userid;
			break;
		}
		UploadFileUtil util = new UploadFileUtil();
		// The response is read as JSON with an integer "code"; an empty string takes the failure
		// branch below.
		String result = util.uploadFile(uploadUrl, filepath);

		if (!result.equals("")) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("code")) {
					if (json.getInt("code") == 0) {
						// Toasts need a Looper on the calling thread, so this worker prepares one.
						// prepare() may run only once per thread, and each branch calls it exactly
						// once. The looper is quit before loop(), so loop() returns at once and the
						// worker thread ends.
						Looper.prepare();
						if (photoFlag == 2) {
							JSONObject jsonObject = json.getJSONObject("row");
							// Stores the server's "file_path" from "row" under the user-info key
							// "album".
							app.setUserInfo("album",
									jsonObject.getString("file_path"));
						}
						customProgress.dismiss();
						app.shortToast("上传成功");
						Intent intent = new Intent();
						intent.putExtra("filepath", filepath);
						setResult(StaticCode.SELECT_PHOTO_SUCCESS, intent);
						finish();
						Looper.myLooper().quit();
						Looper.loop();
					} else {
						Looper.prepare();
						customProgress.dismiss();
						app.shortToast("上传失败---code!=0");
						Looper.myLooper().quit();
						Looper.loop();
					}
				}
			} catch (Exception e) {
				Looper.prepare();
				customProgress.dismiss();
				Log.e("e_eeeee", e.toString());
				Looper.myLooper().quit();
				Looper.loop();
			}
		} else {
			Looper.prepare();
			customProgress.dismiss();
			app.shortToast("上传失败  eeee");
			Log.e("eeee", "上传失败 eeee");
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == StaticCode.SELECT_PHOTO_CODE
				&& resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
			// Forwards the processing screen's data intent, so the caller gets the same
			// SELECT_PHOTO_SUCCESS result it would get from choosing the original.
			this.setResult(StaticCode.SELECT_PHOTO_SUCCESS, data);
			finish();
		}
	}
}
