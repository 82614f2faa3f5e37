/*
 * Hosts a menu screen whose entries open the route, guide list, booking and spot screens, and
 * which offers to download a park resource archive before opening the spot screen when LoadUtil
 * reports the resources are not loaded. The download path runs from showIsDownLoadDialog to
 * downloadSrc, which builds the request URL, then to loadSrc, whose xUtils callback writes
 * progress into the spot counter text. On success that callback unpacks the archive, and on
 * failure it retries once against the public endpoint. The static tag flag is shared by every
 * instance and callback and records whether that single retry is still available.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.NoDataMasterBookingActivity;
import com.ly.hengshan.activity.ViewSpotActivity;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.LoadUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UIHelper;
import com.ly.hengshan.utils.ZipTool;

import java.io.File;

public class VisitActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private TextView mSpotNumber;
    /**
     * Handle of the most recent download request; loadSrc overwrites it on each call, including
     * the fallback retry.
     */
    private HttpHandler mHandler;
    private RelativeLayout mSpot;
    private static final String HTML1 = "http://wap.tour-app.example/folder_tour_line/tour_line1.html";
    private static final String HTML2 = "http://wap.tour-app.example/folder_tour_line/tour_line2.html";

    /**
     * True while a fallback retry is still allowed; onFailure clears it before retrying, and both
     * onSuccess and the final failure set it back, so the next download again starts with one
     * retry. Being static, it is shared across all instances of this activity.
     */
    private static boolean tag = true;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_visit;
    }

    @Override
    protected void initTitleBar() {

        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView)findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText(getResources().getString(R.string.hengshan_visit));
    }

    @Override
    protected void initView() {
        mSpot = (RelativeLayout)findViewById(R.id.lin_spot);
        LinearLayout gardeMaster = (LinearLayout)findViewById(R.id.lin_grandmaster);
        LinearLayout visitorFlowrate = (LinearLayout)findViewById(R.id.visitors_flowrate);
        LinearLayout appointmentGuide = (LinearLayout)findViewById(R.id.lin_appointment_guide);
        // Shown inside the spot entry, this view also receives the download progress text.
        mSpotNumber = (TextView)findViewById(R.id.spot_progress_number);

        findViewById(R.id.tow_days_travel).setOnClickListener(this);
        mSpot.setOnClickListener(this);
        gardeMaster.setOnClickListener(this);
        visitorFlowrate.setOnClickListener(this);
        appointmentGuide.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void executeData() {
        super.executeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tow_days_travel:
                UIHelper.showTouristRoutesPage(this);
                break;
            case R.id.lin_appointment_guide:
                UIHelper.showGuideList(this);
                break;
            case R.id.lin_grandmaster:
                Intent intent = new Intent(this, NoDataMasterBookingActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_spot:
                // When LoadUtil reports the park resources as absent, the user is asked to
                // download them instead of opening the spot screen; the spot screen opens only
                // once they are reported loaded.
                if(!LoadUtil.isLoad(this)) {
                    showIsDownLoadDialog(mSpotNumber);
                }else {
                    goSpot();
                }
                break;
            // The visitor-flow entry opens the same booking screen as the grand master entry, not
            // VisitorsFlowrateActivity.
            case R.id.visitors_flowrate:
                Intent intent1 = new Intent(this, NoDataMasterBookingActivity.class);
                startActivity(intent1);
                break;
            case R.id.back_arrow:
                finish();
                break;
            default:
                break;
        }
    }

    private void goSpot(){
        Intent intent = new Intent();
        intent.setClass(VisitActivity.this, ViewSpotActivity.class);
        startActivity(intent);
    }

    /**
     * Chooses the request host by the name of the connected Wi-Fi network: a match with the
     * on-site network name sends the request to a local server, and any other network sends it to
     * the public endpoint. The int parameter tag shadows the static flag and is sent as the simple
     * query value; the query also carries park id, user id, device IMEI and coordinates read from
     * mBaseApp.
     */
    private void downloadSrc(Context context, int tag, final String zipName, final TextView tvShowPrgess){
        String downLoadUrl;
        if(LoadUtil.getWifiName(context).equalsIgnoreCase("LET_FI")){
            downLoadUrl = "http://192.168.3.1/park/getSource?" + "simple="+tag + "&"+ "parkid=" + mBaseApp.getData("parkid")+ "&"+ "userid=" + mBaseApp.userid + "&" + "phone_guid=" + mBaseApp.IMEI + "&"+ "longitude="+ mBaseApp.getData("lon") + "&" + "latitude=" + mBaseApp.getData("lat");
        }else {
            downLoadUrl = "http://api.tour-app.example/park/getSource?" + "simple="+tag + "&"+ "parkid=" + mBaseApp.getData("parkid") + "&"+ "userid=" + mBaseApp.userid + "&" + "phone_guid=" + mBaseApp.IMEI + "&" +  "longitude="+ mBaseApp.getData("lon") + "&" + "latitude=" + mBaseApp.getData("lat");
        }

        // Archives are downloaded into a temp folder under ZipTool's base path, which unZipFile
        // later deletes as a whole.
        String zipPath = ZipTool.getPath(context) + "temp" + File.separator ;
        mHandler =  loadSrc(context, downLoadUrl, zipPath, zipName, tvShowPrgess);
    }

    /**
     * Starts an asynchronous download to zipPath plus park.zip and returns the handle, which is
     * also stored in mHandler; the callbacks run later, so the caller gets the handle before any
     * progress or result arrives.
     */
    public HttpHandler loadSrc(final Context context, final String downLoadUrl, final String zipPath, final String zipName, final TextView tvShowProgress){
        HttpUtils utils = new HttpUtils();
        mHandler = utils.download(downLoadUrl, zipPath + "park.zip" , true, true,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The percentage is truncated to an int: 512 of 2048 bytes gives 0.25 *
                        // 100 = 25, shown through the progress_number format with a trailing
                        // percent sign.
                        int index = (int) ((current / (double) total) * 100) ;
                        String number = String.format(getResources().getString(R.string.progress_number), index);
                        tvShowProgress.setText(number + "%");
                    }
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Resets the retry flag so a later download may fall back again.
                        VisitActivity.tag = true;
                        unZipFile(zipName);
                        tvShowProgress.setVisibility(View.GONE);
                    }

                    // Unpacks into a folder named park plus the park id, registers its contents
                    // through LoadUtil.setIntoDB, and removes the temp download folder. It then
                    // unpacks a nested map.zip in place if one exists. mkdir creates only the last
                    // folder level. Any exception in these steps shows the failure toast and
                    // returns before the completion toast.
                    private void unZipFile(String zipName){
                        String desPath = ZipTool.getPath(context) + "park" + mBaseApp.getData("parkid");
                        File fileDesPath = new File(desPath);
                        //如果不存在,则创建该目录
                        if(!fileDesPath.exists())
                            fileDesPath.mkdir();
                        try {
                            ZipTool.unzip(zipPath + zipName +  mBaseApp.getData("parkid") +  ".zip", desPath);
                            LoadUtil.setIntoDB(fileDesPath, context);
                            ZipTool.delSrc(new File(zipPath));

                            final File map =  new File(desPath + "/map.zip");
                            // unpack the bundled map archive if present
                            if(map.exists()) {
                                ZipTool.unzip(desPath + "/map.zip", desPath);
                            }

                        } catch (Exception e) {
                            Log.e("Exception2", e.toString());
                            mBaseApp.shortToast("下载失败");
                            return;
                        }

                        mBaseApp.shortToast("下载完成");
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // retry once against the public server when the local source failed
                        if(VisitActivity.tag && !downLoadUrl.startsWith("http://api.tour-app.example/park/getSource")) {
                            // Cleared before the retry so that a failure of the fallback request
                            // lands in the else branch and ends the attempts; a request already
                            // aimed at the public endpoint is never retried.
                            VisitActivity.tag = false;

                            // Keeps the original query string and swaps only the part before it:
                            // for a request ending in ?simple=1&parkid=7, the fallback is the
                            // public getSource path followed by ?simple=1&parkid=7. When there is
                            // no question mark, the query is empty.
                            int q = downLoadUrl.indexOf('?');
                            String fallbackUrl = "http://api.tour-app.example/park/getSource"
                                    + (q >= 0 ? downLoadUrl.substring(q) : "");
                            loadSrc(context, fallbackUrl, zipPath, zipName, tvShowProgress);
                        } else {
                            // Final failure: restores the flag for the next download and shows the
                            // failure toast.
                            VisitActivity.tag = true;
                            mBaseApp.shortToast("下载失败");
                        }
                    }
                });
        return mHandler;
    }

    private void showIsDownLoadDialog(final TextView textView){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog_download_hint));
        builder.setTitle(getResources().getString(R.string.app_tip));
        builder.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts the download with simple set to 1 and the archive name from
                // StaticCode.SIMPLE_ZIP, reporting progress into the given text view; the cancel
                // button only closes the dialog.
                VisitActivity.this.downloadSrc(VisitActivity.this, 1, StaticCode.SIMPLE_ZIP, textView);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
