/*
 * Runs the home screen of the scenic-area app: a top image banner, a rotating notice line,
 * weather, a grid of feature entries, and a left drawer with the user's profile, order badge and
 * account actions. onCreate sends three server requests (banner, update check and park info)
 * through PostUtils. Each reply arrives on its own Handler, which reads a bundle where code 0
 * means success and value holds the JSON text. The park-info reply fills the notice lists and
 * starts a Timer whose ticks, posted through mHandler, step mNotifyPosition through those titles;
 * tapping the notice line opens the title shown last. Login state in app decides what the drawer
 * shows, and the login, order-delete and payment callbacks registered with RefreshUtils reload
 * either the drawer or the order count.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.CouponActivity;
import com.ly.hengshan.activity.HuoDongActivity;
import com.ly.hengshan.activity.MoreActivity;
import com.ly.hengshan.activity.MsgActivity;
import com.ly.hengshan.activity.SettingActivity;
import com.ly.hengshan.activity.UserInfoActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.activity.basic.BasicHomeAppCompatActivity;
import com.ly.hengshan.activity.masterBooking.MyBookingActivity;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.business.OrderMainActivity;
import com.ly.hengshan.business.TicketActivity;
import com.ly.hengshan.service.MusicService;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.DisplayUtils;
import com.ly.hengshan.utils.HttpUtils_2;
import com.ly.hengshan.utils.ICallBack;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.utils.SPUtils;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.UpdateManager;
import com.ly.hengshan.view.AutoTextView;
import com.ly.hengshan.zxing.MipcaActivityCapture;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Acts as its own click listener for most views, its own drawer listener for the first-run hints,
 * and the target of the three RefreshUtils callbacks set in onCreate.
 */
public class HengShanMainActivity extends BasicHomeAppCompatActivity implements View.OnClickListener,DrawerLayout.DrawerListener, ICallBack.ILoginSuccessCallBack, ICallBack.ISuccessDeleteOrder, ICallBack.ICallbackWeiXin{

    /**
     * Static, so it is shared by every instance of the activity. It is true for two seconds after
     * a first back press, and a second press in that window exits the process.
     */
    private static Boolean isExit = false;
    private DrawerLayout mDrawerLayout = null;
    private ImageView mPersonCenter;
    private ConvenientBanner mConvenientBanner;
    /**
     * Banner page interval in milliseconds, used by onResume.
     */
    private static final int DEFAULT_TIME = 4000;
    private AutoTextView mTvMsg;
    /**
     * One Timer for the activity's whole lifetime. initNotice schedules on it and onDestroy
     * cancels it, after which it accepts no more tasks.
     */
    private Timer mTimer = new Timer();
    private SimpleDraweeView mUserIcon;
    private TextView mUserName;
    private TextView mOrder;
    private TextView mOrderCheck;

    private TextView mTvWendu;
    private SimpleDraweeView mImWeatherIcon;
    private static final int DELAY_ONE_SECOND = 1000;
    /**
     * onCreate checks only whether this preference key exists, not what value is stored under it.
     */
    private static final String FIRST_FLAG = "is_first_login";
    /**
     * True only from a first-run start until the first drawer opening, so the second hint appears
     * once.
     */
    private boolean mIsFirstLogin;
    /**
     * Kept in a field so onDrawerClosed can dismiss the second hint.
     */
    private MaterialShowcaseView.Builder mBuilderStep2;
    private UpdateManager mUpdateManager;
    LinearLayout mOrderLayout;
    /**
     * Parallel lists filled from notice_rows: the title and id at the same index belong to one
     * notice, which is how onClick pairs the title on screen with its id.
     */
    private ArrayList<String> mNoticeTitle = new ArrayList<>();
    private ArrayList<String> mNoticeId = new ArrayList<>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns a result only when the activity was started by tapping a push notification.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // 判断是否为空
        if (click != null) {
            // 判断是否是根activity,若是则照常建立界面,否则结束当前activity
            if (this.isTaskRoot()) {
            } else {
                // finish() only schedules the close, so the setup below still runs for this
                // instance.
                finish();
            }
        }
        setContentView(R.layout.activity_heng_shan_main);
        initView();
        getHeaderBanner();
        // Must follow initView, since it writes to the drawer's name, avatar and badge views.
        initDate();
        checkUpdate();
        initHsData();
        app.initLocation();
        // Registers this activity for the login, order-delete and WeChat callbacks, which arrive
        // as refresh, refreshAfterDelete and successPay/failPay below.
        RefreshUtils.setICallBack(this);
        RefreshUtils.setIOrderDeleteCallBack(this);
        RefreshUtils.setiCallbackWeiXin(this);
        // First run: the key is absent, so it is written at once, and the tour never shows again
        // even if the user leaves partway through.
        if (!SPUtils.contains(this, FIRST_FLAG)) {
            mIsFirstLogin = true;
            SPUtils.put(this, FIRST_FLAG, false);
            showHintStep1(DELAY_ONE_SECOND);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (mIsFirstLogin) {
            showHintStep2();
            mIsFirstLogin = false;
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        dismissHintStep2();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * First tour step, pointing at the drawer icon. The target stays touchable, so tapping the
     * icon also opens the drawer through its own listener, which then triggers step two.
     */
    private void showHintStep1(int withDelay) {
        new MaterialShowcaseView.Builder(this).setTarget(mPersonCenter)
                .setTargetTouchable(true)
                .setDismissOnTouch(true)
                .setFadeDuration(1000)
                .setHintImageView(R.drawable.hint_step_1)
                .setMaskColour(getResources().getColor(R.color.translucent_dark_gray))
                .show();
    }

    /**
     * Highlights the order row with a rectangle while the drawer is open. The builder is kept in a
     * field so it can be dismissed when the drawer closes.
     */
    private void showHintStep2() {
        mBuilderStep2 = new MaterialShowcaseView.Builder(this);
        mBuilderStep2.setTarget(mOrderLayout)
                .setTargetTouchable(true)
                .withRectangleShape(true)
                .setDismissOnTouch(true)
                .setHintImageView(R.drawable.hint_step_2)
                .setMaskColour(getResources().getColor(R.color.translucent_dark_gray)).show();
    }

    private void dismissHintStep2() {
        if (mBuilderStep2 != null) {
            mBuilderStep2.dissmiss();
        }
    }

    /**
     * The UpdateManager must exist before the reply arrives, because mCheckUpdateHandler hands it
     * the reply's row object.
     */
    private void checkUpdate() {
        mUpdateManager = new UpdateManager(this);
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("id", "11");
        PostUtils.invoker(mCheckUpdateHandler, "about/update", args, this);
    }

    private void initHsData() {
        getParkInfo();
    }

    /**
     * Requests the logged-in user's orders. The handler acts only when the reply's tag is 1, the
     * value passed here as the last argument, and counts rows whose status is the string form of
     * the 102 passed here.
     */
    private void getOrderCheck() {
        AppApi.getOrderList(app.userid, 102, mOrderCheckHandler, 1);
    }

    /**
     * Asks for the configured park's details. The reply drives the weather, the notices, the
     * activity list and the park values stored in app.
     */
    private void getParkInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", SwitchAppTool.PARK_ID);
        map.put("appid", 2);
        PostUtils.invoker(mParkInfoHandler, "park/queryById", map, this);
    }

    /**
     * Rebuilds the drawer header from login state. It is called at start, after a successful
     * sign-in result, and from the login callback.
     */
    private void initDate() {
        if (app.isLogin == true) {
            // Parses the user JSON stored by app and shows its nickname and avatar, then fetches
            // the order count for the badges. The + "" turns a null album into the text "null"
            // before parsing.
            String value = app.getUserFromPref();
            UserInfoBean userInfoBean = JSONObject.parseObject(value, UserInfoBean.class);
            mUserName.setText(userInfoBean.getNickname());
            mUserIcon.setImageURI(Uri.parse(userInfoBean.getUser_album() + ""));
            getOrderCheck();
        } else {
            mUserName.setText("昵称");
            // Logged out: a circular placeholder avatar replaces any earlier image and both order
            // badges are hidden, so counts from an earlier login do not stay on screen.
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy hierarchy = builder
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setRoundingParams(RoundingParams.asCircle())
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.person_nicheng), ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            mUserIcon.setHierarchy(hierarchy);
            mOrder.setVisibility(View.GONE);
            mOrderCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Binds views and listeners; it must run before any request handler touches these views.
     */
    private void initView() {
        mOrder = (TextView) findViewById(R.id.title_person_message);
        mOrderCheck = (TextView) findViewById(R.id.order_check);
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        mTvMsg = (AutoTextView) findViewById(R.id.xiaoxi_title);
        mTvMsg.setOnClickListener(this);
        // Sizes the notice line from a base of 90 through DisplayUtils.getHeight.
        setHeight(90, mTvMsg);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(this);
        mPersonCenter = (ImageView) findViewById(R.id.title_person_center);
        ImageView mSetting = (ImageView) findViewById(R.id.title_setting);
        mUserIcon = (SimpleDraweeView) findViewById(R.id.personal_center_image);
        mUserName = (TextView) findViewById(R.id.personal_center_name);
        mSetting.setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        // The drawer icon opens the drawer directly, without the network check that onClick
        // applies.
        mPersonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        findViewById(R.id.lin_administration).setOnClickListener(this);
        findViewById(R.id.lin_visit).setOnClickListener(this);
        findViewById(R.id.lin_traffic).setOnClickListener(this);
        findViewById(R.id.lin_mall).setOnClickListener(this);
        findViewById(R.id.lin_ticket).setOnClickListener(this);
        findViewById(R.id.lin_my_appoint).setOnClickListener(this);
        mTvWendu = (TextView) findViewById(R.id.hengshan_wendu);
        mImWeatherIcon = (SimpleDraweeView) findViewById(R.id.hengshan_tianqi);
        mOrderLayout = (LinearLayout) findViewById(R.id.order);
        mOrderLayout.setOnClickListener(this);
        findViewById(R.id.coupon).setOnClickListener(this);
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.recommend_friends).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.notice).setOnClickListener(this);


    }

    /**
     * Writes the scaled height into the view's existing LayoutParams object.
     */
    private void setHeight(int localHeight, View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = DisplayUtils.getHeight(this, localHeight);
    }

    private void initNotice() {
        // This guard is needed because the park-info reply can arrive after onDestroy has
        // cancelled mTimer, and scheduling on a cancelled Timer throws IllegalStateException.
        if (isDestroyed()) return;
        // The first tick comes after 500 ms, then one every 3000 ms. Each tick posts to mHandler,
        // so the text change happens on the main thread.
        mTimer.schedule(new MyTask(), 500, 3000);
    }


    @Override
    public void onClick(View v) {
        // Any click routed here is refused with error 501 when there is no network; the drawer
        // icon has its own listener and skips this check.
        if (!HttpUtils_2.isNetworkAvailable(this)) {
            app.toastError(501, this);
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.xiaoxi_title:
                // no notice has been shown yet
                if (mNotifyPosition == 0) {
                    break;
                }
                // mNotifyPosition already points past the title on screen, so the shown notice is
                // at index mNotifyPosition - 1. For example, with three titles, after the third is
                // shown the position is 3, so index 2 is opened.
                String url = "http://wap.scenic-guide.example/notice?notice_id=" + mNoticeId.get(mNotifyPosition - 1) + "&notice_type=1&no_head=1";
                intent.putExtra("url", url);
                intent.putExtra("huodong", mNoticeTitle.get(mNotifyPosition - 1));
                intent.setClass(HengShanMainActivity.this, HuoDongActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_ticket:
                Intent intent1 = new Intent(this, TicketActivity.class);
                startActivity(intent1);
                break;
            case R.id.lin_mall:
                intent1 = new Intent(this, MallActivity.class);
                startActivity(intent1);
                break;
            case R.id.lin_traffic:
                intent1 = new Intent(this, TransportationActivity.class);
                startActivity(intent1);
                break;
            case R.id.lin_visit:
                intent1 = new Intent(this, VisitActivity.class);
                startActivity(intent1);
                break;
            case R.id.lin_administration:
                intent1 = new Intent(this, AdministrationActivity.class);
                startActivity(intent1);
                break;
            case R.id.notice:
                Intent intent2 = new Intent(HengShanMainActivity.this, MoreActivity.class);
                // mArray is null until the park-info reply arrives; in that case MoreActivity
                // starts without the data extra.
                if (mArray != null) {
                    intent2.putExtra("data", mArray.toString());
                }
                startActivity(intent2);
                break;
            case R.id.login:
                // Both branches use SIGNIN_CODE, so a successful sign-in from either screen
                // refreshes the drawer in onActivityResult.
                if (app.isLogin == true) {
                    Intent intent3 = new Intent(HengShanMainActivity.this, UserInfoActivity.class);
                    startActivityForResult(intent3, StaticCode.SIGNIN_CODE);
                } else {
                    Intent intent31 = new Intent(HengShanMainActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent31, StaticCode.SIGNIN_CODE);
                }
                break;
            case R.id.recommend_friends:
                Map<String, Object> map = new HashMap<>();
                map.put("title", "乐游南岳APP");
                map.put("content", "听导览、买门票、找美食、订酒店……吃喝玩乐购尽在乐游南岳");
                map.put("filePath", "");
                ShareUtil.share(this, map);
                break;
            case R.id.setting:
                Intent intent32 = new Intent(HengShanMainActivity.this, SettingActivity.class);
                startActivityForResult(intent32, StaticCode.SIGNIN_CODE);
                break;
            case R.id.title_setting:
                Intent intent33 = new Intent(HengShanMainActivity.this, MipcaActivityCapture.class);
                // CLEAR_TOP removes any activities above an existing scanner instance in the task
                // instead of stacking another one.
                intent33.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent33);
                break;
            case R.id.order:
                // Order, coupon and message pages need a logged-in user. Otherwise the login
                // screen opens with SIGNIN_CODE, so the drawer updates on success.
                if (app.isLogin == true) {
                    Intent intent34 = new Intent(HengShanMainActivity.this, OrderMainActivity.class);
                    startActivity(intent34);
                } else {
                    Intent intent341 = new Intent(HengShanMainActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent341, StaticCode.SIGNIN_CODE);
                }
                break;
            case R.id.coupon:
                if (app.isLogin == true) {
                    Intent intent4 = new Intent(HengShanMainActivity.this, CouponActivity.class);
                    Bundle bundle = new Bundle();
                    // START_ALL_COUPON travels in a nested bundle under the search_coupon_key
                    // extra, not as a top-level extra.
                    bundle.putInt(StaticCode.START_COUNPON_TAG, StaticCode.START_ALL_COUPON);
                    intent4.putExtra("search_coupon_key", bundle);
                    startActivity(intent4);
                } else {
                    Intent intent41 = new Intent(HengShanMainActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent41, StaticCode.SIGNIN_CODE);
                }
                break;
            case R.id.message:
                if (app.isLogin == true) {
                    Intent intent5 = new Intent(HengShanMainActivity.this, MsgActivity.class);
                    startActivity(intent5);
                } else {
                    Intent intent51 = new Intent(HengShanMainActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent51, StaticCode.SIGNIN_CODE);
                }
                break;
            case R.id.lin_my_appoint:  //我的预约
                if (app.isLogin) {
                    intent.setClass(this, MyBookingActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a sign-in result with SIGNIN_SUCCESS rebuilds the drawer; cancelled or failed
        // returns leave it unchanged.
        if (requestCode == StaticCode.SIGNIN_CODE && resultCode == StaticCode.SIGNIN_SUCCESS) {
            initDate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses go to the double-press exit check.
            exitBy2Click();
        }
        return false;
    }

    /**
     * Requests the park's top advert list; mBannerHandler turns its rows into banner image URLs.
     */
    private void getHeaderBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("parkid", SwitchAppTool.PARK_ID);
        map.put("keyword", "advert_top");
        PostUtils.invoker(mBannerHandler, "advert/query", map, this);
    }

    /**
     * Each page is a NetworkImageHolderView built from one URL string. The two drawables are the
     * unselected and selected indicator dots.
     */
    private void initBanner(List<String> url) {
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, url)
                .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner turns only while the activity is in the foreground; onPause stops it.
        mConvenientBanner.startTurning(DEFAULT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void refresh() {
        initDate();
    }

    /**
     * The first press shows a dim snackbar and sets isExit, and a timer clears it 2000 ms later,
     * so only a second press within that window exits. For example, presses at 0 ms and 1500 ms
     * exit, while presses at 0 ms and 2500 ms each just show the hint.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer_layout), "再次点击退出应用", Snackbar.LENGTH_LONG);
            Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarView.setBackgroundResource(R.color.black);
            snackbarView.setAlpha(0.4f);
            TextView mesView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            // -1 is the ARGB value of opaque white.
            mesView.setTextColor(-1);
            snackbar.show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Exit path: stops the music service, clears the cached home data, tells the analytics
            // SDK the process is ending, removes all notifications, then ends the whole process
            // rather than just this activity.
            Intent intent = new Intent();
            intent.setClass(HengShanMainActivity.this, MusicService.class);
            HengShanMainActivity.this.stopService(intent);
            app.setData("homeData", "");
            MobclickAgent.onKillProcess(HengShanMainActivity.this);
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            System.gc();
            System.exit(0);
        }
    }

    @Override
    public void refreshAfterDelete() {
        getOrderCheck();
    }

    @Override
    public void successPay() {
        getOrderCheck();
    }

    @Override
    public void failPay() {

    }

    /**
     * Update-check reply: on code 0, the value's row object goes to UpdateManager; any other code
     * is shown through app.toastError.
     */
    private Handler mCheckUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                String val = data.getString("value");
                JSONObject jo = JSONObject.parseObject(val).getJSONObject("row");
                mUpdateManager.checkUpdate2(jo);
            } else {
                app.toastError(code, data, HengShanMainActivity.this);
            }
        }
    };

    /**
     * Banner reply: collects each row's album field, in order, as the page URLs. A malformed reply
     * is only logged, and initBanner is not called.
     */
    private Handler mBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("code");
            if (code == 0) {
                String val = data.getString("value");
                try {
                    JSONArray rows = new org.json.JSONObject(val).getJSONArray("rows");
                    List<String> url = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        url.add(rows.getJSONObject(i).getString("album")+"");
                    }
                    initBanner(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                app.toastError(code, data, HengShanMainActivity.this);
            }
        }
    };

    /**
     * Counts only when the reply has a total key; otherwise the badges keep their previous state.
     * Example: rows with statuses 102, 100 and 102 give a count of 2, shown in both the title
     * badge and the drawer badge.
     */
    private Handler mOrderCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int tag = bundle.getInt("tag");
            int code = bundle.getInt("code");
            if (code == 0) {
                switch (tag) {
                    case 1:
                        String value = bundle.getString("value");
                        JSONObject jsonObject = JSONObject.parseObject(value);
                        int count = 0;
                        if (jsonObject.containsKey("total")) {
                            com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject orderObj = jsonArray.getJSONObject(i);
                                String status = orderObj.getString("status");

                                if (TextUtils.equals(status, "102")) {
                                    count++;
                                }
                            }
                            mOrder.setVisibility(View.VISIBLE);
                            mOrder.setText(String.valueOf(count));
                            mOrderCheck.setVisibility(View.VISIBLE);
                            mOrderCheck.setText(String.valueOf(count));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                app.toastError(code, bundle, HengShanMainActivity.this);
            }
        }
    };

    /**
     * Activity list from the park reply, forwarded as a string to MoreActivity; it is null until
     * that reply arrives.
     */
    private JSONArray mArray;
    /**
     * Park reply: stores fixed park values and server fields in app for other screens, updates the
     * weather, then loads the notices and starts their rotation. A JSONException at any step skips
     * everything after it, including initNotice.
     */
    private Handler mParkInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle bundle = msg.getData();
                int code = bundle.getInt("code");
                if (code == 0) {
                    String value = bundle.getString("value");
                    final org.json.JSONObject row = new org.json.JSONObject(value).getJSONObject("row");
                    // These fixed values are written before any field of row is read, so a later
                    // missing field does not stop them from being stored.
                    app.setData("app_tag", 1);
                    app.setData("parkid", SwitchAppTool.PARK_ID);
                    app.setData("parkname", "南岳衡山");
                    app.setData("cityid", "202");
                    app.setData("cityName", "衡阳");
                    app.setData("lat", "32.40803");
                    app.setData("lon", "119.43348");
                    app.setData("single", true);
                    app.setData("parkLon", row.getDouble("longitude"));
                    app.setData("parkLat", row.getDouble("latitude"));
                    app.setData("srcVersion", row.getDouble("source_version"));
                    app.setData("parkTicket", row.getString("ticket_url"));

                    // The same coordinates are stored again as strings under spot keys, alongside
                    // the doubles stored above.
                    app.setData("spotLat", row.getString("latitude"));
                    app.setData("spotLon", row.getString("longitude"));

                    app.setData("spotRadius",row.getString("radius"));
                    app.setData("questionnaireUrl", row.getString("questionnaire_url")+"");

                    mArray = row.getJSONArray("activity_rows");
                    String lowTemperature = row.getString("low_wd");
                    String highTemperature = row.getString("high_wd");
                    mTvWendu.setText(getString(R.string.temperature,lowTemperature,highTemperature));
                    mImWeatherIcon.setImageURI(Uri.parse("" + row.getString("weather_icon")));

                    // Each notice adds its title and id at the same index in the two lists.
                    JSONArray jsonArray = row.getJSONArray("notice_rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String notify = jsonArray.getJSONObject(i).getString("title");
                        mNoticeTitle.add(notify);
                        String notifyId = jsonArray.getJSONObject(i).getString("id");
                        mNoticeId.add(notifyId);
                    }

                    initNotice();
                } else {
                    app.toastError(code, bundle, HengShanMainActivity.this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops notice ticks from posting to mHandler after the activity is
        // gone.
        mTimer.cancel();
    }

    /**
     * Runs on the Timer's background thread, so it only posts a what=1 message for mHandler to
     * handle on the main thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Index of the next title to show. 0 means nothing has been shown yet, which onClick uses to
     * ignore taps on the notice line.
     */
    private int mNotifyPosition = 0;
    /**
     * Created during construction on the main thread, so its messages run there. It wraps to 0
     * once every title has been shown: with titles A, B and C, ticks show A, B, C, then A again,
     * leaving the position at 1, 2, 3, then 1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If notice_rows was empty, ticks change nothing.
            if (msg.what == 1 && !mNoticeTitle.isEmpty()) {
                if (mNotifyPosition == mNoticeTitle.size()) {
                    mNotifyPosition = 0;
                }
                mTvMsg.setText(mNoticeTitle.get(mNotifyPosition));
                mNotifyPosition++;
            }
            super.handleMessage(msg);
        }
    };
}
