/*
 * Builds the user tab as a pull-to-refresh list of the user's travel entries, fetched ten per page
 * through ListPageTask, with a profile header on top and a float header that is inflated but
 * hidden. initView wires the views in a fixed order: the refreshable ListView is captured before
 * initFloatViews attaches its scroll listener and before bindHeaderClicks adds the header. The
 * header shows either placeholder counts or the stored user info parsed as UserInfoBean, and is
 * redrawn when a profile or login screen returns. One click handler routes every tappable view to
 * an activity.
 */
package com.ly.hengshan.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.BaseListAdapter;
import com.ly.hengshan.adapter.TravelAdapter;
import com.ly.hengshan.activity.CouponActivity;
import com.ly.hengshan.activity.FansGridActivity;
import com.ly.hengshan.activity.FindMeActivity;
import com.ly.hengshan.activity.GuanzhuGridActivity;
import com.ly.hengshan.activity.MsgActivity;
import com.ly.hengshan.activity.MyDownLoadActivity;
import com.ly.hengshan.activity.SettingActivity;
import com.ly.hengshan.activity.UserInfoActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.ZanguoGridActivity;
import com.ly.hengshan.bean.FileBean;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.data.ListPageTask;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.page.basic.BasicListFragment3;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.RequestCodes;
import com.ly.hengshan.utils.PathUtil;

import java.util.HashMap;
import java.util.Map;

public class UserPage extends BasicListFragment3 implements View.OnClickListener {
    private ListView listView2;
    private View headerView;
    private View floatHeader;
    /**
     * Next page of travel entries to request. onPageLoad sends the current value and then
     * increments it, and refreshData resets it to 1.
     */
    private int pageIndex = 1;
    BitmapUtils bitmapUtils;
    MyImageView avatar;
    TextView nameText, talkText, goodText, footText, attentionText, fansText;
    LinearLayout floatLayout;
    RelativeLayout gridLayout;
    private ImageView settingIcon, msgIcon, bgImage, cartIcon;

    /**
     * Receives the user/queryById reply from ApiClient; UserHandler gets this fragment to act on
     * it.
     */
    private Handler userHandler = new UserHandler(this);

    /**
     * Placeholder header for a guest: zero social counts but a real footprint count, because
     * footprints come from the local database and not from the account.
     */
    private void showDefaultInfo() {
        nameText.setText("请登录");
        avatar.setImageResource(R.drawable.icon_touxiang);
        talkText.setText("");
        attentionText.setText("0\n关注");
        fansText.setText("0\n粉丝");
        goodText.setText("0\n赞过");
        footText.setText(countFootprints() + "\n足迹");
    }

    /**
     * Makes this fragment the click target of the six header rows and then adds the header to the
     * list; it reads listView2, so it runs only after initView has assigned it.
     */
    private void bindHeaderClicks() {
        RelativeLayout orderLayout = (RelativeLayout) headerView.findViewById(R.id.rl_order);
        RelativeLayout footLayout = (RelativeLayout) headerView.findViewById(R.id.rl_foot);
        RelativeLayout photoLayout =
                (RelativeLayout) headerView.findViewById(R.id.rl_photo);
        RelativeLayout shareLayout =
                (RelativeLayout) headerView.findViewById(R.id.rl_share);
        RelativeLayout settingLayout =
                (RelativeLayout) headerView.findViewById(R.id.rl_setting);
        RelativeLayout couponLayout =
                (RelativeLayout) headerView.findViewById(R.id.rl_coupon);
        orderLayout.setOnClickListener(this);
        footLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        listView2.addHeaderView(headerView);
    }

    /**
     * The float header is inflated with no parent and hidden, while the icons and text views are
     * looked up with findView and not through floatHeader.
     */
    private void initFloatViews() {
        floatHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_float_user, null);
        floatHeader.setVisibility(View.GONE);
        settingIcon = (ImageView) findView(R.id.iv_setting);
        settingIcon.setOnClickListener(this);
        msgIcon = (ImageView) findView(R.id.iv_msg);
        msgIcon.setOnClickListener(this);
        cartIcon = (ImageView) findView(R.id.iv_cart);
        cartIcon.setOnClickListener(this);
        ((ImageView) findView(R.id.iv_addFocus)).setVisibility(View.GONE);
        bgImage = (ImageView) findView(R.id.bg_user);
        avatar = (MyImageView) findView(R.id.iv_icon);
        avatar.setRect_adius(360.0F);
        avatar.setOnClickListener(this);
        nameText = (TextView) findView(R.id.tv_name);
        talkText = (TextView) findView(R.id.tv_talk);
        attentionText = (TextView) findView(R.id.tv_guanzhu);
        attentionText.setOnClickListener(this);
        fansText = (TextView) findView(R.id.tv_fensi);
        fansText.setOnClickListener(this);
        goodText = (TextView) findView(R.id.tv_zanguo);
        goodText.setOnClickListener(this);
        footText = (TextView) findView(R.id.tv_zuji);
        footText.setOnClickListener(this);
        // Scroll events go to UserScrollListener, which receives this fragment.
        listView2.setOnScrollListener(new UserScrollListener(this));
    }

    /**
     * Asks the server for the current user's record by app.userId; the reply arrives later on
     * userHandler, not as a return value.
     */
    private void queryUserInfo() {
        Map params = new HashMap<>();
        params.put("userid", app.userId);
        ApiClient.request(userHandler, "user/queryById", params, getActivity());
    }

    /**
     * Restarts paging from the first page and sets the pull mode back to BOTH before loading.
     */
    void refreshData() {
        pageIndex = 1;
        setMode(PullToRefreshBase.Mode.BOTH);
        onPageLoad();
    }

    void onPageLoad() {
        // The page number is passed before the increment: with pageIndex 1 this requests page 1
        // and leaves pageIndex at 2. Each request asks for 10 entries.
        new ListPageTask(listView, adapter, pageIndex++).execute("user_travel/query?userid=" + app.userId + "&limit=10");
    }

    /**
     * Counts the footprints (downloaded files) stored in the local database.
     */
    final int countFootprints() {
        // Opens LYSS.db under the app's DB directory and counts FileBean rows; a null result or a
        // DbException leaves the count at 0, so the footprint label shows 0 instead of failing.
        int i = 0;
        final DbUtils dbUtils = DbUtils.create(getActivity(),
                PathUtil.getPath(getActivity(), "DB") + "/", "LYSS.db");
        try {
            if (dbUtils.findAll(FileBean.class) != null) {
                i = dbUtils.findAll(FileBean.class).size();
            }
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        Log.e("count", "" + i);
        return i;
    }

    @Override
    protected void initView() {
        // The base setup runs before listView is read below and before any header or float view is
        // wired.
        super.initView();
        bitmapUtils = new BitmapUtils(getActivity());
        // The profile header is inflated with no parent; bindHeaderClicks later adds it to the
        // list as a header view.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.default_user, null);
        listView2 = (ListView) listView.getRefreshableView();
        // The float strip and the grid block of the page layout both start hidden.
        floatLayout = (LinearLayout) findView(R.id.ll_float);
        floatLayout.setVisibility(View.GONE);
        gridLayout = (RelativeLayout) findView(R.id.layoutGrid);
        gridLayout.setVisibility(View.GONE);
        // initFloatViews has to come before the header is filled in below, because it assigns
        // nameText, avatar and the count views that both branches write to.
        initFloatViews();
        bindHeaderClicks();
        if (!app.isLogin) {
            showDefaultInfo();
        } else {
            // The stored user info string is parsed into UserInfoBean. Each count label is the
            // number and its caption on two lines, so an attention count of 5 shows 5, a newline,
            // then the caption.
            UserInfoBean user = (UserInfoBean) JSONObject.parseObject(app.getUserInfo(), UserInfoBean.class);
            nameText.setText(user.getNickname());
            bitmapUtils.display(avatar, "http://upload.app.example/" + user.getUser_album());
            talkText.setText("");
            attentionText.setText(user.getAttention_count() + "\n关注");
            fansText.setText(user.getFans_count() + "\n粉丝");
            goodText.setText(user.getGood_count() + "\n赞过");
            footText.setText(countFootprints() + "\n足迹");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_user;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Rows are drawn by TravelAdapter over the base class's items list.
        return new TravelAdapter(getActivity(), items, null);
    }

    @Override
    protected com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 createRefreshListener() {
        // Pull gestures go to UserRefreshListener, which receives this fragment.
        return new UserRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the profile or login screen, both started with REQUEST_USER, redraws the
        // header from the stored user info. The literal string "null" is treated as no user and
        // restores the placeholders.
        if (requestCode == RequestCodes.REQUEST_USER && resultCode == RequestCodes.RESULT_USER) {
            String info = app.getUserInfo();
            if (TextUtils.equals(info, "null")) {
                showDefaultInfo();
            } else {

                UserInfoBean user = (UserInfoBean) JSONObject.parseObject(info, UserInfoBean.class);
                nameText.setText(user.getNickname());
                talkText.setText(user.getSignature());
                bitmapUtils.display(avatar, "http://upload.app.example/" + user.getUser_album());
                attentionText.setText(user.getAttention_count() + "\n关注");
                fansText.setText(user.getFans_count() + "\n粉丝");
                goodText.setText(user.getGood_count() + "\n赞过");
                footText.setText(countFootprints() + "\n足迹");
            }
        }
        // A reload result restarts the travel list from page 1 and asks the server for the user
        // record again.
        if (requestCode == RequestCodes.REQUEST_RELOAD && resultCode == RequestCodes.RESULT_RELOAD) {
            refreshData();
            queryUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is filled in by whichever case matches. Only the avatar case starts login for
        // a result, so only that path triggers the header update in onActivityResult.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The avatar opens the profile screen when logged in and login otherwise; both use
            // REQUEST_USER so onActivityResult can redraw the header.
            case R.id.iv_icon:
                if (app.isLogin) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivityForResult(intent, RequestCodes.REQUEST_USER);
                } else {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivityForResult(intent, RequestCodes.REQUEST_USER);
                }
                break;
            case R.id.tv_guanzhu:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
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
            // Settings, downloads and messages need no login; each toolbar icon shares its case
            // with the matching header row.
            case R.id.iv_setting:
            case R.id.rl_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zuji:
            case R.id.rl_foot:
                intent.setClass(getActivity(), MyDownLoadActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_msg:
                intent.setClass(getActivity(), MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_cart:
            // The cart icon and the order row both lead to the order screen; the early return
            // sends guests to login instead.
            case R.id.rl_order:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                OrderMainActivity.actionStart(getActivity());
                break;
            case R.id.rl_share:
                // The share content is fixed text with an empty filePath; nothing user-specific is
                // shared.
                Map params = new HashMap<>();
                params.put("title", "云途APP");
                params.put("content",
                        "云途APP-您口袋里的智能语音导览助手");
                params.put("filePath", "");

                ShareUtil.share(getActivity(), params);
                break;
            case R.id.rl_photo:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("userId", app.userId);
                    intent.setClass(getActivity(), FindMeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_coupon:
                if (!app.isLogin) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), CouponActivity.class);
                    // The coupon screen reads its mode from a Bundle nested under
                    // search_coupon_key, here set to the user coupon type.
                    Bundle b1 = new Bundle();
                    b1.putInt(RequestCodes.KEY_COUPON_TYPE, RequestCodes.COUPON_TYPE_USER);
                    intent.putExtra("search_coupon_key", b1);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
