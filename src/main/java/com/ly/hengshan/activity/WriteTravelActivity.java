/*
 * Composes and posts a travel note with text, photos and an optional park. The user picks photos
 * by camera or album into photoList, which PhotoAdapter shows in a grid whose last cell adds a
 * photo. submit checks the input, builds uploadUrl with every field as a query parameter, shows a
 * loading dialog and starts a thread running UploadRunnable. handleUploadResult sends uploadUrl
 * and photoList through FileUploader and reads the JSON reply. photoList is shared by the adapter,
 * onActivityResult, the remove listener and the upload.
 */
package com.ly.hengshan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.adapter.PhotoAdapter;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.CameraUtils;
import com.ly.hengshan.utils.FileUploader;
import com.ly.hengshan.utils.LoadingDialog;
import com.ly.hengshan.utils.RequestCodes;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WriteTravelActivity extends BasicAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView backView, titleView, nextView, locationView, parkView;
    private EditText contentEdit;
    private String filePath = "";
    private GridView photoGrid;
    /**
     * A parkId of 0 means no park is chosen, and the parkid parameter is then left out of the
     * upload.
     */
    private int parkId, activityId;
    private String uploadUrl = "", parkName;
    private LoadingDialog progressDialog = null;
    PhotoAdapter photoAdapter;
    /**
     * File paths of the chosen photos, shared with PhotoAdapter, so every change must be followed
     * by a notify on the adapter.
     */
    List photoList = new ArrayList();

    final void openCamera() {
        CameraUtils.takePhoto(this);
    }

    /**
     * Stops with a toast when the text is empty or no photo is chosen; otherwise it builds the URL
     * and starts the upload on a new thread.
     */
    private void submit() {
        if (contentEdit.getText().toString().equals("")
                || contentEdit.getText() == null) {
            app.showToast("请撰写内容");
            return;
        }
        if (photoList == null || photoList.size() == 0) {
            app.showToast("请选择正确的图片上传");
            return;
        }

        // The text is URL-encoded as UTF-8 so it can travel as a query value; if encoding throws,
        // the raw text is used.
        String content = contentEdit.getText().toString();
        try {  
            content = URLEncoder.encode(content,"UTF-8");
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
           
        // Longitude and latitude are read from app values through toString.
        uploadUrl = ApiClient.BASE_URL
                + "user_travel/save?activity_id=" + activityId + "&userid="
                + app.userId + "&content=" + content
                + "&longitude=" + app.getValue("lon").toString()
                + "&latitude=" + app.getValue("lat").toString() + "&roadname=asdfaf";
        
        if (parkId != 0) {
            uploadUrl += "&parkid="+parkId;
        }

        progressDialog = LoadingDialog.build(this, "", false,
                null);
        // Runs off the main thread, so the network upload does not block the UI.
        new Thread(new UploadRunnable(this)).start();
    }

    /**
     * Success means the reply has a "user_travel" object whose "code" is 0. An empty reply, a
     * non-zero code or a JSON error all dismiss the dialog and show a failure toast.
     */
    final void handleUploadResult() {
        if (photoList == null || photoList.size() == 0)
            return;

        String result = new FileUploader().upload(uploadUrl, photoList);

        Log.e("result", result);

        if (!result.equals("")) {// 如果结果不为空则取结果

            try {
                JSONObject j = new JSONObject(result);

                if (j.has("user_travel")) {
                    JSONObject resultObject = j.getJSONObject("user_travel");
                    if (resultObject.getInt("code") == 0) {
                        // Prepares a Looper so the toast can be made on this thread. Quitting
                        // before loop makes loop return at once, so the thread can finish.
                        Looper.prepare();
                        progressDialog.dismiss();
                        app.showToast("上传成功");
                        finish();
                        Looper.myLooper().quit();
                        Looper.loop();
                    } else {
                        Looper.prepare();
                        progressDialog.dismiss();
                        app.showToast("上传失败");
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }
            } catch (Exception e) {
                Looper.prepare();
                progressDialog.dismiss();
                app.showToast("上传失败");
                Log.e("e_eeeee", e.toString());
                Looper.myLooper().quit();
                Looper.loop();
            }
        } else {
            Looper.prepare();
            progressDialog.dismiss();
            app.showToast("上传失败");
            Log.e("eeee", "上传失败，没有得到返回值");
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * A missing extra gives 0 for the ids and an empty park name.
     */
    protected void initView() {
        this.activityId = hasParam("aid") ? getIntent().getIntExtra(
                "aid", 0) : 0;
        this.parkId = hasParam("parkId") ? getIntent().getIntExtra(
                "parkId", 0) : 0;
        this.parkName = hasParam("parkName") ? getIntent().getStringExtra("parkName") : "";
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("写游记");

        nextView = (TextView) findViewById(R.id.next);
        nextView.setVisibility(View.VISIBLE);
        nextView.setText("发表");
        nextView.setTextColor(getResources().getColor(R.color.green));
        nextView.setOnClickListener(this);

        locationView = (TextView) findViewById(R.id.tv_location);
        locationView.setOnClickListener(this);

        photoGrid = (GridView) findViewById(R.id.gvAlbum);
        photoGrid.setOnItemClickListener(this);

        photoAdapter = new PhotoAdapter(this, photoList, photoGrid, 0);
        photoGrid.setAdapter(photoAdapter);

        parkView = (TextView) findViewById(R.id.tv_park);
        // When a park name is passed in, the park is fixed and the picker is not wired.
        if (hasParam("parkName")) {
            parkView.setText(parkName);
        }
        else {
            parkView.setOnClickListener(this);
        }

        contentEdit = (EditText) findViewById(R.id.et_content);
    }

    public void showPhotoChooser() {
        new AlertDialog.Builder(this)
                .setItems(new String[] { "拍照", "本地相册" },
                        new PhotoChoiceListener(this))
                .setNegativeButton("返回", null).show();
    }

    /**
     * The three checks are independent, so a single result can pass more than one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.PICK_PHOTO_REQUEST
                && resultCode == RequestCodes.PICK_PHOTO_RESULT) {
            if (data.hasExtra("filepath"))
                filePath = data.getStringExtra("filepath");
            else
                filePath = "";
            // Album picks add their whole list first, then a single file path is added when one is
            // present.
            if (data.hasExtra("fileList")) {
                photoList.addAll(data.getStringArrayListExtra("fileList"));
            }
            if (!filePath.equals(""))
                photoList.add(filePath);
            photoAdapter.notifyDataSetInvalidated();
        }

        // A RESULT_OK result is treated as a camera shot, and the photo path saved by CameraUtils
        // is added.
        if (resultCode == RESULT_OK) {
            filePath = CameraUtils.getPhotoPath(this);
            photoList.add(filePath);
            photoAdapter.notifyDataSetInvalidated();
        }

        if (requestCode == RequestCodes.PICK_PARK_REQUEST 
                && resultCode == RequestCodes.PICK_PARK_RESULT) {
            // The picked park replaces parkId, which submit then sends as parkid.
            parkView.setText(data.getStringExtra("title"));
            parkId = data.getIntExtra("parkId", 0);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.tv_park:
            intent.setClass(this, GetParkListActivity.class);
            startActivityForResult(intent, RequestCodes.PICK_PARK_REQUEST);
            break;
        // When the user is not logged in, this opens the login screen instead of posting.
        case R.id.next:
            if (app.isLogin) {
                submit();
            } else {
                intent.setClass(this, UserLoginActivity.class);
                startActivityForResult(intent, RequestCodes.LOGIN_REQUEST);
            }
            break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_travel);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the add button, and the add is refused once getCount() exceeds 6. Any
        // other cell asks whether to remove that photo.
        if (position == photoAdapter.getCount() - 1) {
            if (photoAdapter.getCount() > 6) {
                app.showToast("最多只能上传6张哦");
            } else {
                showPhotoChooser();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("确定移除此张图片吗?")
                    .setPositiveButton("确定",
                            new RemovePhotoListener(this, position))
                    .setNegativeButton("取消", null).create().show();
        }
    }

}
