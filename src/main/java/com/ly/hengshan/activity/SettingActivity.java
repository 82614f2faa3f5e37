/*
 * Builds the settings screen: a four-row menu (change password, rate, clear cache, account
 * binding), a version footer, and a logout button shown only to logged-in users. On open it posts
 * an update query through PostUtils, and the reply reaches a MyHandler whose flag decides the
 * outcome. With false, the footer shows the installed version plus a new-version marker when
 * UpdateManager reports an update. With true, the reply goes to UpdateManager.checkUpdate, and
 * tapping the footer sends the query that way. Rows that need an account send guests to the login
 * screen.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.utils.FileUtil;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    String versionName;
    TextView tv_version;
    private View footerlayout;
    private TextView mTvLoginOut;
    /**
     * Parallel to contenxt: row i uses icon[i] and contenxt[i]. The loop in initListView counts
     * icon, so contenxt needs at least as many entries.
     */
    private int[] icon = {R.drawable.pwd_icon, R.drawable.pinfen, R.drawable.iv_clear, R.drawable.bind};
    private String[] contenxt = {"修改密码", "去评分", "清除缓存", "账号绑定"};
    private UpdateManager mUpdateManager;

    @Override
    protected int bindLayoutId() {
        return R.layout.setting;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText(getResources().getString(R.string.app_set));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mTvLoginOut = (TextView) findViewById(R.id.logout);
        // Only visibility depends on login state; the click listener is attached either way.
        if (!mBaseApp.isLogin) {
            mTvLoginOut.setVisibility(View.GONE);
        }
        mTvLoginOut.setOnClickListener(this);
        // Must run before checkVersion, because the reply handler writes to tv_version, which
        // initListView creates.
        initListView();

        //check  the update
        checkVersion(false);
    }

    /**
     * tag rides with the handler: false for the check made when the screen opens, true for the one
     * started from the footer.
     */
    private void checkVersion(boolean tag) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id","11");
        // Each request gets its own MyHandler, so two overlapping checks keep separate tags.
        PostUtils.invoker(new MyHandler(tag), "about/update", params, this);
    }


    private void initListView() {
        footerlayout = LayoutInflater.from(this).inflate(R.layout.item_version,
                null);
        tv_version = (TextView) footerlayout.findViewById(R.id.version);

        ListView listView = (ListView) findViewById(R.id.listview);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        //for循环遍历数组，添加如列表中
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", icon[i]);
            map.put("context", contenxt[i]);
            list.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_morelist, new String[]{"img", "context"}, new int[]{R.id.img, R.id.context});
        // Added before setAdapter, as older platform versions require. The footer takes list
        // position 4, after the four menu rows.
        listView.addFooterView(footerlayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions 0 to 3 are the menu rows in array order, and position 4 is the version
                // footer.
                switch (position) {
                    case 0:
                        // Guests go to UserLoginActivity instead of the password reset screen.
                        if (mBaseApp.isLogin)
                            intent.setClass(SettingActivity.this,
                                    ResetPasswordActivity.class);
                        else
                            intent.setClass(SettingActivity.this,
                                    UserLoginActivity.class);
                        startActivity(intent);
                        break;

                    case 1://评分 跳转应用市场
                        // Opens this app's page in whatever app handles market: links, using the
                        // runtime package name.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;

                    case 2://清除缓存
                        // A toast appears only when clear reports success; a failure shows
                        // nothing.
                        if (FileUtil.getInstance(SettingActivity.this).clear(SettingActivity.this)) {
                            mBaseApp.shortToast("清除缓存成功");
                        }
                        break;
                    case 3://绑定账号
                        if (mBaseApp.isLogin) {
                            intent.setClass(SettingActivity.this, AccountBindActivity.class);
                        } else {
                            intent.setClass(SettingActivity.this, UserLoginActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case 4://检查更新
                        // Same request as on open, but with tag true, so the reply goes to
                        // UpdateManager.checkUpdate.
                        checkVersion(true);

                        break;
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                // After logout, a registered order-refresh listener is told to reload, then
                // SIGNIN_SUCCESS is set as the result for the caller.
                mBaseApp.logout();
                if (RefreshUtils.orderRefresh != null) {
                    RefreshUtils.orderRefresh.onOrderRefresh();
                }
                setResult(StaticCode.SIGNIN_SUCCESS);
                finish();
                break;
            case R.id.back_arrow:
                finish();
                break;
            default:
                break;

        }
    }


    /**
     * Handles the update-query reply. Only code 0 is acted on; any other code is ignored.
     */
    private class MyHandler extends Handler {

        boolean tag;

        public MyHandler(boolean tag) {
            this.tag = tag;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            Log.e("data", data + "");
            switch (code) {
                case 0:

                    try {
                        // A new UpdateManager is created for each reply, and the field keeps the
                        // latest one.
                        mUpdateManager = new UpdateManager(SettingActivity.this);
                        String val = data.getString("value");
                        // The update details sit under the "row" key of the response JSON. A
                        // missing key throws JSONException, which is only printed.
                        JSONObject jo = new JSONObject(val).getJSONObject("row");
                        boolean isUpdata = mUpdateManager.isUpdate(jo);
                        if (tag) {
                            mUpdateManager.checkUpdate(jo);
                        } else {
                            // Looks up the fixed name "com.ly.hengshan" rather than
                            // getPackageName(). If that package is not found, the exception is
                            // printed and the footer text stays unset.
                            versionName = getPackageManager().getPackageInfo(
                                    "com.ly.hengshan", 0).versionName;
                            tv_version.setText("V. " + versionName);
                            // isUpdata is computed in both branches but read only here, where it
                            // shows the image_new marker.
                            if (isUpdata) {
                                findViewById(R.id.image_new).setVisibility(
                                        View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
