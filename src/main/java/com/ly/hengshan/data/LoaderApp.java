/*
 * Application object that holds shared state for the app. At startup it initialises Fresco, Umeng,
 * the location service, Tencent push and Baidu location, and it restores the login session from
 * the userInfo preferences. It also offers a key-value store in the DATA preferences. Values are
 * stored through toString and read back as String, so getData never returns the original object
 * type. setUser, judgeIsLogin and logout keep userid, userId and mSessionId in step and then
 * construct an AppUtils from this object. The toast and error helpers give screens one place to
 * report failures.
 */
package com.ly.hengshan.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.ly.hengshan.service.LocationService;
import com.ly.hengshan.utils.AppUtils;
import com.ly.hengshan.utils.StaticCode;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoaderApp extends Application {
    /**
     * Static, set from the session_id of the new or stored user and cleared by logout.
     */
    public static String mSessionId;
    public LocationClient locationClient;
    /**
     * Written through the setters below; BaiduLocationListener stores its coordinates in the DATA
     * store instead of here.
     */
    public double mAppLongitude;
    public double mAppLatitude;
    /**
     * Parsed user record; null until setUser runs or judgeIsLogin finds a stored record.
     */
    private com.alibaba.fastjson.JSONObject user;
    public String IMEI;

    public double getAppLongitude() {
        return mAppLongitude;
    }

    public void setAppLongitude(double appLongitude) {
        this.mAppLongitude = appLongitude;
    }

    public double getAppLatitude() {
        return mAppLatitude;
    }

    public void setAppLatitude(double mAppLatitude) {
        this.mAppLatitude = mAppLatitude;
    }

    @SuppressLint("HandlerLeak")
    public Handler liftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                String val = data.getString("value");
                try {
                    JSONArray arry = new JSONObject(val).getJSONArray("rows");
                    setData("CITY", arry);
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }

            }
        }
    };
    public boolean isLogin = false;
    /**
     * Both id fields read "0" while logged out.
     */
    public String userid = "0";
    /** The same id as userid, under the name the earlier version's screens read. */
    public String userId = "0";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFresco();
        festUmeng();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        IMEI = tm.getDeviceId();
        openService();
        // The token from a successful registration is saved under pushToken in the DATA store; a
        // failure is only logged.
        XGPushManager.registerPush(this,new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                Log.d("TPush", "注册成功，设备token为：" + o);
                setData("pushToken", o);
            }

            @Override
            public void onFail(Object o, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        // The no-argument form passes an empty tag, which xgSetTag(String) skips, so no tag is set
        // at startup.
        xgSetTag();

        // The saved session is restored before location starts. initLocation(null) registers the
        // BaiduLocationListener that fills lat, lon, address and the city keys.
        judgeIsLogin();
        initLocation(null);

    }

    /**
     * Before any screen inflates a SimpleDraweeView. Under Robolectric (a JVM host) the .so files
     * can't load: SoLoader runs in test mode and images use Java-heap memory without native code.
     */
    private void initFresco() {
        if ("robolectric".equals(Build.FINGERPRINT)) {
            SoLoader.setInTestMode();
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true).build());
        } else {
            Fresco.initialize(this);
        }
    }

    private void festUmeng() {
    	MobclickAgent.onResume(this);  
	}

    /*开启服务*/
    private void openService() {
            Intent intent = new Intent();
            intent.setClass(this, LocationService.class);
            startService(intent);
    }

    /*信鸽推送信息*/
    public void xgSetTag() {
        xgSetTag("");
    }

    public void xgSetTag(String tag) {
        // Both "0", the logged-out user id, and the empty string are skipped.
        if (!"0".equals(tag) && !"".equals(tag)) {
            XGPushManager.setTag(this, tag);
            Log.e("xgtag", tag);
        }
    }
    /*设置用户信息*/
    public boolean setUser(com.alibaba.fastjson.JSONObject user) {
        this.user = user;
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Both id fields get the same value; a record without user_id leaves them null.
        userid = userId = user.getString("user_id");
        mSessionId = user.getString("session_id");
        editor.putString("user", user.toString());
        // isLogin follows whether the write reached storage, even though the in-memory ids and
        // session were already set above.
        if (editor.commit()) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        // the earlier version's screens read the session through AppUtils' fields
        new AppUtils(this);

        return isLogin;
    }

    public boolean judgeIsLogin() {
        String userData = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("user", null);
        // With no stored record only isLogin changes; the ids and session keep their current
        // values.
        if (userData == null) {
            isLogin = false;
        } else {
            isLogin = true;
            user = com.alibaba.fastjson.JSONObject.parseObject(userData);
            userid = userId = user.getString("user_id");
            mSessionId = user.getString("session_id");
        }
        // the restored session (or none) for the screens that read it through AppUtils
        new AppUtils(this);
        return isLogin;
    }
    public String getUserFromPref() {
        String userData = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("user", "null");
        return userData;
    }
    public void setData(String key, Object data) {
        // Null values are logged and skipped, so passing null never erases a previous value.
        if (data == null) {
            Log.e("data", key + "data is null");
        } else {
            SharedPreferences sp = getSharedPreferences("DATA",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Everything is saved as toString text, e.g. a double 32.5 comes back from getData as
            // the String "32.5".
            editor.putString(key, data.toString());
            // commit writes synchronously, so a getData right afterwards sees the new value.
            editor.commit();
        }
    }

    /** setData under the earlier version's names. */
    public void putValue(String key, Object data) {
        setData(key, data);
    }

    public void put(String key, Object data) {
        setData(key, data);
    }

    /** getData under the earlier version's names. */
    public Object getValue(String key) {
        return getData(key);
    }

    public Object get(String key) {
        return getData(key);
    }

    /** True when the stored text is "true". */
    public boolean getBoolean(String key) {
        // Any other text, or a missing key, gives false.
        return "true".equals(getData(key));
    }

    public boolean containsKey(String key) {
        return hasData(key);
    }

    public Object getData(String key) {
        SharedPreferences sp = getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // The value is a String, or null for a key that was never set.
        Object data = sp.getString(key, null);
        return data;
    }

    public boolean hasData(String key) {
        Object o = getData(key);
        return o != null;
    }


    /**
     * Clears the whole userInfo file and the session fields. The DATA store, including the city
     * and location keys, is kept.
     */
    public void logout() {
        isLogin = false;
        userid = userId = "0";
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        mSessionId = null;
        new AppUtils(this);
    }
    /*获取用户信息*/
    public <T> T getUserInfo(String field) {
        Object o = user.get(field);
        if (o == null) {
            o = null;
        }
        return (T) o;
    }

    /** The logged-in user as JSON text, or null when logged out. */
    public String getUserInfo() {
        return user == null ? null : user.toJSONString();
    }

    public void setUserInfo(String key, Object object) {
        try {
            // Changes only the in-memory record; the copy saved in userInfo is not rewritten.
            user.put(key, object);

        } catch (Exception e) {
            Log.e("e", e.toString());
        }
    }
    /*吐司提示*/
    public void toast(String msg, int during) {
        Toast.makeText(this, msg, during).show();
    }

    public void longToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        shortToast(msg);
    }

    /** Shows the chosen city ("cityName"), else the located one ("dinweiName"). */
    public void bindCityView(Activity activity, TextView cityView) {
        Object name = hasData("cityName") ? getData("cityName") : getData("dinweiName");
        if (name != null) {
            cityView.setText(name.toString());
        }
    }
    public void toastError(int errorCode, Context context) {
        // Code -12 with a session broadcasts the offline action for a receiver to handle. Code -12
        // without a session shows a not-logged-in toast. Any other code takes its text from
        // StaticCode.ERROR_CODE.
        if (errorCode == -12 && !TextUtils.isEmpty(mSessionId)) {
            Intent intent = new Intent("com.ly.hengshan.offline_receiver");
            this.sendBroadcast(intent);
        } else if (errorCode == -12) {
            Toast.makeText(context, "未登录", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, StaticCode.ERROR_CODE.get(errorCode) , Toast.LENGTH_LONG).show();
        }
    }

    public void toastError(int errorCode , Bundle data,Context context) {
        if (errorCode == -12 && !TextUtils.isEmpty(mSessionId)) {
            Intent intent = new Intent("com.ly.hengshan.offline_receiver");
            this.sendBroadcast(intent);
        } else if (errorCode != -12 && errorCode == 500) {
            Toast.makeText(context, "服务器返回错误", Toast.LENGTH_LONG).show();
        } else if (errorCode != -12 && errorCode == 501) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
        } else if (errorCode != -12){
            String value = data.getString("value");
            String msg = com.alibaba.fastjson.JSONObject.parseObject(value).getString("msg");
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public int getCityId(String name) {
        // Returns the matching id, or 0 when the stored list has no matching cname or cannot be
        // parsed, or 95 when no CITY list has been stored yet.
        int id = 0;
        try {
            if (getData("CITY") != null) {
                JSONArray array = new JSONArray(getData("CITY").toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    // Names must match exactly, which is why BaiduLocationListener strips a
                    // trailing 市 before calling.
                    if (name.equals(json.getString("cname"))) {
                        id = json.getInt("id");
                        return id;
                    }
                }
            } else {
                id = 95;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void initLocation() {
        initLocation(null);
    }

    public void initLocation(TextView tv_city) {
        // Each call initialises the map SDK again and makes a new LocationClient that replaces the
        // field.
        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());
        BDLocationListener myListener = null;
        if (tv_city == null) {
            myListener = new BaiduLocationListener(this);
        }

        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 是否打开GPS
        option.setAddrType("all");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(60000);// 设置发起定位请求的间隔时间为60000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
        locationClient.setLocOption(option);
        startLocation();

        // Asks for a fix at once when the client reports it has started, instead of waiting for
        // the first 60-second interval.
        if (locationClient != null && locationClient.isStarted())
            locationClient.requestLocation();
    }


    public void startLocation() {
        locationClient.start();
    }

}
