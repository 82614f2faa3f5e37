/*
 * Downloads a park resource pack as a zip, shows its progress in a dialog, unpacks it into a
 * per-park folder, records it in a local database and broadcasts when done. On confirmation,
 * showDialog opens the progress dialog and starts downloadSrc. downloadSrc picks the local hotspot
 * host when the Wi-Fi name matches and the main server otherwise. loadSrc runs the transfer, and
 * if a download from a non-main address fails it retries once against the main server. All state
 * is static, so a new download overwrites the stored handler and dialog.
 */
package com.ly.hengshan.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.FileBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.view.CAlertDialog;

import java.io.File;

public abstract class LoadUtil {

    /**
     * Holds the handle of the running transfer. The cancel button stops whichever handler was
     * stored last.
     */
    private static HttpHandler handler;
    /**
     * Set by showDialog and isLoad and read by downloadSrc, the callbacks and setIntoDB, so one of
     * the two setters must have run first.
     */
    private static LoaderApp app;
    /**
     * This dialog and the views below are created by showDownloadDialog, which must run before
     * loadSrc reports progress or finishes, because the callbacks write to progressBar and dismiss
     * the dialog.
     */
    private static Dialog mDownloadDialog;
    private static NumberProgressBar progressBar;
    private static TextView tv_cancel, tv_title;
    /**
     * A true value lets a failed non-main download fall back once. It is false while the fallback
     * runs and goes back to true on success or final failure. The tag parameters of showDialog and
     * downloadSrc shadow this field.
     */
    private static boolean tag = true;

    /**
     * 资源包下载确认对话框
     */
    public static void showDialog(final Context context, final int tag, final String zipName) {
        // The tag parameter here is only the simple= query value; the one-argument overload passes
        // 1.
        app = (LoaderApp) context.getApplicationContext();
        CAlertDialog mCAlertDialog = new CAlertDialog(context);
        mCAlertDialog.setMsg("确定要下载资源包吗?");
        // 弹出确定下载框
        mCAlertDialog.setOkButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The progress dialog is built before the transfer starts because the download
                // callbacks update and dismiss it.
                showDownloadDialog(context);
                downloadSrc(context, tag, zipName);
            }
        });

    }

    /**
     * This convenience overload requests the pack with simple=1 and the StaticCode.SIMPLE_ZIP
     * name.
     */
    public static void showDialog(Context context) {
        showDialog(context, 1, StaticCode.SIMPLE_ZIP);
    }

    public static void showDownloadDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.progress_update_version, null);

        v.setBackgroundColor(Color.TRANSPARENT);
        progressBar = (NumberProgressBar) v.findViewById(R.id.update_progress);

        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_title = (TextView) v.findViewById(R.id.tv_pro);

        // Cancel stops the stored transfer and closes the dialog, so handler must have been set by
        // a download started for this dialog.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.cancel();
                mDownloadDialog.dismiss();
            }
        });
        builder.setView(v);
        mDownloadDialog = builder.create();
        // Touches outside do not dismiss the dialog, so it normally closes through the cancel
        // button or the download callbacks.
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.show();
    }

    /**
     * 下载方法
     *
     * @param context
     * @param tag
     * @param zipName
     */
    private static void downloadSrc(final Context context, final int tag, final String zipName) {
        String downLoadUrl = "";
        // The SSID, with its quotes removed by getWifiName, is compared without regard to case, so
        // a network named in lowercase still selects the hotspot host. Both branches send
        // identical query parameters.
        if (getWifiName(context).equalsIgnoreCase("LET_FI")) {
            downLoadUrl = KeyUrl.GET_LETFI_SRC + "?simple=" + tag + "&parkid=" + app.getData("parkid") + "&userid=" + app.userid + "&phone_guid=" + app.IMEI
                    + "&longitude=" + app.getData("lon") + "&latitude=" + app.getData("lat");
        } else {
            downLoadUrl = KeyUrl.GET_PARK_SRC + "?simple=" + tag + "&parkid=" + app.getData("parkid") + "&userid=" + app.userid + "&phone_guid=" + app.IMEI + "&longitude="
                    + app.getData("lon") + "&latitude=" + app.getData("lat");
        }

        // Packs land in a temp folder under ZipTool's path, and that folder is deleted after
        // unpacking.
        String zipPath = ZipTool.getPath(context) + "temp" + File.separator;
        handler = loadSrc(context, downLoadUrl, zipPath, zipName);
    }

    /**
     * This public variant takes the park id as an argument instead of reading parkid from the app
     * data; otherwise it matches the private overload.
     */
    public static void downloadSrc(final Context context, final int tag, String parkId,
            final String zipName) {
        String downLoadUrl = "";
        if (getWifiName(context).equalsIgnoreCase("LET_FI")) {
            downLoadUrl = KeyUrl.GET_LETFI_SRC + "?simple=" + tag + "&parkid=" + parkId + "&userid="
                    + app.userid + "&phone_guid=" + app.IMEI + "&longitude=" + app.getData("lon")
                    + "&latitude=" + app.getData("lat");
        } else {
            downLoadUrl = KeyUrl.GET_PARK_SRC + "?simple=" + tag + "&parkid=" + parkId + "&userid="
                    + app.userid + "&phone_guid=" + app.IMEI + "&longitude=" + app.getData("lon")
                    + "&latitude=" + app.getData("lat");
        }

        String zipPath = ZipTool.getPath(context) + "temp" + File.separator;
        handler = loadSrc(context, downLoadUrl, zipPath, zipName);
    }

    /**
     * 下载并解压文件到本地
     *
     * @param downLoadUrl
     */
    public static HttpHandler loadSrc(final Context context, final String downLoadUrl,
            final String zipPath, final String zipName) {
        com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
        // Writes the download to park.zip inside zipPath; in xUtils the two true flags are the
        // resume and auto-rename options.
        handler = utils.download(downLoadUrl, zipPath + "park.zip", true, true,
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        Log.e("download",
                                "" + downLoadUrl.startsWith(KeyUrl.GET_PARK_SRC));
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // This percentage is only logged; for example, 2,500,000 of 10,000,000
                        // bytes gives 25.
                        int value = (int) ((double) current / total * 100.0);
                        // The bar counts thousands of bytes, so a 10,000,000-byte pack has a
                        // maximum of 10000, and 2,500,000 bytes read shows 2499 after the minus
                        // one.
                        progressBar.setMax((int) (total / 1000));
                        progressBar.setProgress((int) (current / 1000) - 1);
                        Log.e("progressBar.()", "" + value);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Resets the retry flag so the next download may fall back again.
                        tag = true;
                        unZipFile(zipName);
                    }

                    private void unZipFile(String zipName) {// 解压
                        // 得到的目标目录
                        String parkId = Uri.parse(downLoadUrl).getQueryParameter("parkid");
                        // The park id is taken from the request's own parkid value, so the
                        // explicit-id overload unpacks into that park's folder. App data is used
                        // only when the URL has no parkid.
                        if (parkId == null) {
                            parkId = String.valueOf(app.getData("parkid"));
                        }
                        // For example, parkid 12 gives ZipTool's path followed by park12.
                        String desPath = ZipTool.getPath(context) + "park"
                                + parkId;

                        File fileDesPath = new File(desPath);

                        if (!fileDesPath.exists()) {
                            // mkdir creates only the last folder, so ZipTool's path itself must
                            // already exist.
                            fileDesPath.mkdir();
                        }
                        // The archive read is zipPath + zipName + parkId + ".zip"; for example,
                        // name abc and park 12 give temp/abc12.zip. Any exception in the steps
                        // below ends with a failure toast and no broadcast.
                        try {
                            // 开始解压
                            ZipTool.unzip(zipPath + zipName + parkId + ".zip",
                                    desPath);
                            // The record is written before the temp folder is deleted. setIntoDB
                            // catches its own errors, so a failed record does not stop the
                            // unpacking.
                            setIntoDB(fileDesPath, context);
                            // 删除资源包
                            ZipTool.delSrc(new File(zipPath));

                            // 解压离线地图压缩包
                            File map = new File(desPath + "/map.zip");
                            // A map.zip nested inside the pack is unpacked into the same park
                            // folder after the outer archive.
                            if (map.exists()) {
                                ZipTool.unzip(desPath + "/map.zip", desPath);
                            }
                        } catch (Exception e) {
                            Log.e("Exception2", e.toString());
                            mDownloadDialog.dismiss();
                            app.shortToast("下载失败");
                            return;
                        }
                        // On success the dialog is closed and a toast is shown, and only then does
                        // the broadcast announce the finished pack.
                        mDownloadDialog.dismiss();
                        app.shortToast("下载完成");
                        sendBroadCast(context);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 本地热点下载失败时改用服务器地址重试一次
                        if (tag && !downLoadUrl.startsWith(KeyUrl.GET_PARK_SRC)) {
                            // For example, a hotspot URL fails while tag is true, so tag becomes
                            // false and the query string from '?' onward is reattached to the main
                            // address. If that attempt fails too, it starts with the main address
                            // and goes to the else branch.
                            tag = false;
                            int q = downLoadUrl.indexOf('?');
                            String fallbackUrl = KeyUrl.GET_PARK_SRC
                                    + (q >= 0 ? downLoadUrl.substring(q) : "");
                            // The recursive call stores a new handler, so the cancel button
                            // reaches the retry transfer.
                            loadSrc(context, fallbackUrl, zipPath, zipName);
                        } else {
                            // Resetting the flag here lets a later download try the fallback
                            // again.
                            tag = true;
                            mDownloadDialog.dismiss();
                            app.shortToast("下载失败");
                        }
                    }
                });
        return handler;
    }

    /**
     * Sends action com.load.service with extra load=true; it is called only after a successful
     * unpack.
     */
    private static void sendBroadCast(Context c) {
        Intent intent = new Intent();
        intent.setAction("com.load.service");
        intent.putExtra("load", true);
        c.sendBroadcast(intent);
    }

    /**
     * Records the pack as a FileBean whose id and name come from the app's parkid and parkname, in
     * LYSS.db inside ZipTool's DB folder.
     */
    public static void setIntoDB(File f, Context context) {
        DbUtils db;
        // Errors are only logged, so a failed record leaves the unpacked files in place and the
        // caller carries on.
        try {
            db = DbUtils.create(context, ZipTool.getPath(context, "DB") + "/", "LYSS.db");
            FileBean file = new FileBean();
            file.setId(app.getData("parkid").toString());
            file.setName(app.getData("parkname").toString());
            file.setSize(ZipTool.getFileSizes(f) / 1024 / 1024);
            db.saveOrUpdate(file);
        } catch (DbException e) {
            Log.e("DbException", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public static String getWifiName(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // When there is no connection info or no SSID, the result matches no hotspot name, so
        // downloadSrc uses the main server.
        String wifiId = wifiInfo != null ? wifiInfo.getSSID() : null;
        // SSID is reported in quotes; strip them
        return wifiId == null || wifiId.length() == 0 ? "" : wifiId.substring(1, wifiId.length() - 1);
    }

    /**
     * Besides checking, this also sets the shared app field. It returns true when any entry in the
     * download cache folder has a name containing SwitchAppTool.PARK_ID.
     */
    public static boolean isLoad(Context context) {
        // 判断目标是否存在资源
        app = (LoaderApp) context.getApplicationContext();
        // 判断SD卡存在状况
        boolean hasSD = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        String rootPath = "";
        // External storage is used when it is mounted; otherwise the same folder tree is built
        // under internal files.
        if (hasSD) {
            rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "Android" + File.separator + "data" + File.separator + "com.ly.sxh"
                    + File.separator + "cache" + File.separator + "download" + File.separator;
        } else {
            rootPath = context.getFilesDir().getPath() + File.separator + "Android" + File.separator
                    + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + "download" + File.separator;
        }
        File file = new File(rootPath);
        // A missing folder and a folder with no match both return false. The test is a substring
        // match, so an id of 1 would also match a file named park12.
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(SwitchAppTool.PARK_ID)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
