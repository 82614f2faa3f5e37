/*
 * User-center fragment showing a profile header, follow, fan, like and footprint counts, and the
 * user's travel posts in a grid or a list. onResume picks the path. When logged out, it shows a
 * login prompt and the default avatar. When logged in, it copies app.userId, fills the header from
 * cached user info, then requests user/queryById so userInfoHandler can pass fresh data on.
 * Logged-out taps on the header buttons open UserLoginActivity; only the avatar uses
 * startActivityForResult, so only that path refreshes the header in onActivityResult. travelArray
 * is shared by the view-mode toggle and by item clicks.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.TravelGridAdapter;
import com.ly.hengshan.activity.FansGridActivity;
import com.ly.hengshan.activity.GuanzhuGridActivity;
import com.ly.hengshan.activity.MsgActivity;
import com.ly.hengshan.activity.MyDownLoadActivity;
import com.ly.hengshan.activity.SettingActivity;
import com.ly.hengshan.activity.TravelDetailActivity;
import com.ly.hengshan.activity.UserInfoActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.ZanguoGridActivity;
import com.ly.hengshan.bean.FileBean;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.page.basic.BasicFragment;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.PathUtil;
import com.ly.hengshan.utils.RequestCodes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UCenterPage extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView settingButton;

    private TextView footprintView;
    private ImageView gridModeButton;
    private ImageView listModeButton;
    private ImageView backgroundView;
    private ImageView msgButton;
    private MyImageView avatarView;
    private TextView nameView;
    private TextView signatureView;
    private TextView attentionView;
    private TextView fansView;
    private TextView goodView;
    TextView publishCountView;
    GridView gridView;
    ListView listView;
    RelativeLayout defaultLayout;
    /**
     * Travel entries backing whichever of the grid or list is visible; stays null until assigned,
     * and the mode toggles build an adapter only when it is non-null.
     */
    JSONArray travelArray;
    TravelGridAdapter travelAdapter;
    /**
     * 1 selects the grid and 2 the list; passed to TravelGridAdapter as its mode. Starts in grid
     * mode.
     */
    int viewMode = 1;
    /**
     * Empty until onResume copies app.userId for a logged-in user; loadUserInfo sends it as
     * userid.
     */
    String userId = "";
    BitmapUtils bitmapUtils;
    private ImageView cartButton;
    SwipeRefreshLayout refreshLayout;


    SwipeRefreshLayout.OnRefreshListener refreshListener = new UCenterRefreshListener(this);

    @Override
    protected void initView() {
        // Used for both avatar loads, in showUserInfo and in refreshUserInfo.
        bitmapUtils = new BitmapUtils(getActivity());
        settingButton = (ImageView) findView(R.id.iv_setting);
        settingButton.setOnClickListener(this);
        footprintView = (TextView) findView(R.id.tv_zuji);
        footprintView.setOnClickListener(this);
        backgroundView = (ImageView) findView(R.id.bg_user);
        msgButton = (ImageView) findView(R.id.iv_msg);
        msgButton.setOnClickListener(this);
        avatarView = (MyImageView) findView(R.id.iv_icon);
        avatarView.setRect_adius(360);
        avatarView.setOnClickListener(this);
        gridModeButton = (ImageView) findView(R.id.iv_grid);
        gridModeButton.setOnClickListener(this);
        listModeButton = (ImageView) findView(R.id.iv_list);
        listModeButton.setOnClickListener(this);
        nameView = (TextView) findView(R.id.tv_name);
        signatureView = (TextView) findView(R.id.tv_talk);
        attentionView = (TextView) findView(R.id.tv_guanzhu);
        attentionView.setOnClickListener(this);
        fansView = (TextView) findView(R.id.tv_fensi);
        fansView.setOnClickListener(this);
        goodView = (TextView) findView(R.id.tv_zanguo);
        goodView.setOnClickListener(this);
        publishCountView = (TextView) findView(R.id.tv_fb_cnt);
        gridView = (GridView) findView(R.id.gv_ucenter);
        gridView.setOnItemClickListener(this);
        listView = (ListView) findView(R.id.lv_ucenter);
        listView.setOnItemClickListener(this);
        cartButton = (ImageView) findView(R.id.iv_cart);
        cartButton.setOnClickListener(this);
        defaultLayout = (RelativeLayout) findView(R.id.defaultRl);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.root_refreshlayout);
        // SwipeRefreshLayout cycles these four colours in its progress spinner.
        refreshLayout.setColorSchemeResources(R.color.green, R.color.buyRed, R.color.yellow, R.color.blue);
        refreshLayout.setOnRefreshListener(refreshListener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ucenter_found;
    }

    /**
     * 加载用户信息
     */
    protected void loadUserInfo() {
        Map options = new HashMap();
        options.put("userid", userId);
        // The response is handled by userInfoHandler; null and false are passed through to
        // ApiClient as given.
        ApiClient.request(userInfoHandler, "user/queryById", options, getActivity(), null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login started from the avatar, fills the header from cached info; onResume then
        // runs and also requests fresh data.
        if (requestCode == RequestCodes.LOGIN_REQUEST && resultCode == RequestCodes.LOGIN_RESULT) {
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all cases; each case sets its target class, and some add extras,
        // before starting.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_msg:
                intent.setClass(getActivity(), MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zuji:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MyDownLoadActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_icon:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivityForResult(intent, RequestCodes.LOGIN_REQUEST);
                } else {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_grid:
                // Switching modes drops the old adapter and builds a new one with the matching
                // viewMode; with no travel data yet, only the visibility changes.
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                travelAdapter = null;
                viewMode = 1;
                if (travelArray != null) {
                    travelAdapter = new TravelGridAdapter(getActivity(), travelArray, viewMode,null);
                   gridView.setAdapter(travelAdapter);
                }
                break;
            case R.id.iv_list:
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                travelAdapter = null;
                viewMode = 2;
                if (travelArray != null) {
                    travelAdapter = new TravelGridAdapter(getActivity(), travelArray, viewMode,null);
                    listView.setAdapter(travelAdapter);
                }
                break;
            case R.id.tv_guanzhu:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Passes app.userId as the userId extra; the fans and liked screens below
                    // receive it the same way.
                    intent.putExtra("userId", app.userId);
                    intent.setClass(getActivity(), GuanzhuGridActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_fensi:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("userId", app.userId);
                    intent.setClass(getActivity(), FansGridActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_zanguo:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("userId", app.userId);
                    intent.setClass(getActivity(), ZanguoGridActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_cart:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // A logged-in user goes to the order screen through its actionStart helper,
                    // not through the shared Intent.
                    OrderMainActivity.actionStart(getActivity());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // position indexes travelArray directly, so the visible adapter must keep the array's
            // order. A null array, an index out of range or a missing id is caught and only
            // logged.
            JSONObject jsonObject = travelArray.getJSONObject(position);
            Intent intent = new Intent();
            intent.putExtra("id", jsonObject.getString("id"));
            intent.setClass(getActivity(), TravelDetailActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
    }

    /**
     * 显示用户信息
     *
     * @param data
     */
    void showUserInfo(JSONObject data) {
        // Fills the header from a user/queryById response. The like, follow and fan counts are
        // read with getString and shown with a label on a second line. Any missing key throws, and
        // the catch then skips every update after that point.
        try {
            // When the host activity has no userId extra, the profile fields are first read into a
            // local JSONObject under renamed keys; a missing field here stops the header updates
            // that follow.
            if (!this.getActivity().getIntent().hasExtra("userId")) {
                JSONObject obj = new JSONObject();
                obj.put("userid", data.getString("user_id"));
                obj.put("birthday", data.getString("birthday"));
                obj.put("goodCount", data.getInt("good_count"));
                obj.put("attentionCount", data.getInt("attention_count"));
                obj.put("nickname", data.getString("nickname"));
                obj.put("album", data.getString("user_album"));
                obj.put("fansCount", data.getInt("fans_count"));
                obj.put("signature", data.getString("signature"));
            }

            nameView.setText(data.getString("nickname"));
            Log.e("getString", data.getString("signature"));
            signatureView.setText(data.getString("signature"));

            // The avatar URL is a fixed upload prefix followed by the user_album value.
            bitmapUtils.display(avatarView, "http://upload.example/"+data.getString("user_album"));
            //关注数量
            attentionView.setText(data.getString("attention_count") + "\n关注");
            //粉丝数量
            fansView.setText(data.getString("fans_count") + "\n粉丝");
            //赞过的数量
            goodView.setText(data.getString("good_count") + "\n赞过");
            //足迹
            footprintView.setText(countFootprints() + "\n足迹");

        } catch (Exception e) {
            Log.e("e_initUserInfo", e.toString());
        }
    }

    /**
     * 统计足迹
     */
    private int countFootprints() {
        // Counts FileBean rows in LYSS.db under the app's DB path. Returns 0 when findAll returns
        // null or throws a DbException.
        int count = 0;
        DbUtils utils = DbUtils.create(getActivity(), PathUtil.getPath(getActivity(), "DB") + "/", "LYSS.db");
        try {
            if (utils.findAll(FileBean.class) != null) {
                List<FileBean> fileBeans = utils.findAll(FileBean.class);
                count = fileBeans.size();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        Log.e("count", count + "");
        return count;
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // "".equals runs first and returns false for null, and the null check then rejects that
        // case. When a nickname is cached, signature is expected to be cached too, because
        // toString is called on it.
        if (!"".equals(app.getUserInfo("nickname")) && app.getUserInfo("nickname") != null) {
            nameView.setText(app.getUserInfo("nickname").toString());
            signatureView.setText(app.getUserInfo("signature").toString());
            // The avatar is reloaded only when a non-empty album path is cached and the user is
            // logged in; otherwise the current image stays.
            if (app.getUserInfo("user_album") != null && !app.getUserInfo("user_album").equals("")) {
                if (app.isLogin) {
                    bitmapUtils.display(avatarView, "http://upload.example/"+ app.getUserInfo("user_album"));
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user sees a login prompt and the default avatar; counts and posts are left
        // as they are.
        if (!app.isLogin) {
            nameView.setText("请登录");
            avatarView.setImageResource(R.drawable.icon_touxiang);
        } else {
            // userId must be set before loadUserInfo, which sends it. Cached info is shown first,
            // while the server request is in flight.
            userId = app.userId;
            refreshUserInfo();
            loadUserInfo();
        }
    }

    /**
     * Receives the user/queryById response requested by loadUserInfo.
     */
    Handler userInfoHandler = new UserInfoHandler(this);

    Handler listHandler = new UCenterListHandler(this);
}
