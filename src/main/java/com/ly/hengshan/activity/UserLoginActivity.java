/*
 * Signs a user in with account and password, with phone and verification code, or through WeChat
 * or QQ via ShareSDK. The two local modes live in fragments on a ViewPager with tabs, and the
 * shared login button picks one by the current page. Every route posts its server reply to
 * mLoginHandler. Its doMessage either sends an account without a bound phone to BindPhoneActivity,
 * or stores the user, fires any registered refresh callbacks and closes the screen. Layout, title
 * bar, views and data are set up in overrides of the base activity's hooks.
 */
package com.ly.hengshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.LoginPagerAdapter;
import com.ly.hengshan.bean.UserInfo;
import com.ly.hengshan.bean.UserInfoBean;
import com.ly.hengshan.page.FastLoginFragment;
import com.ly.hengshan.page.PwdLoginFragment;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.RefreshUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener,IWXAPIEventHandler{

    /**
     * Page indices matching the order in which initView adds the fragments; onClick compares
     * against the literals 0 and 1 rather than these.
     */
    private final static int PWD_LOGIN_TYPE = 0;
    private final static int FAST_LOGIN_TYPE = 1;
    private PwdLoginFragment mPwdLoginFragment;
    private FastLoginFragment mFastLoginFragment;

    private ViewPager mViewPager;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserLoginActivity.this.finish();
            }
        });
        title.setText(getResources().getString(R.string.title_bar_login));
    }

    @Override
    protected void initView() {
        TextView tvRegister = (TextView) findViewById(R.id.register);
        TextView tvForgetPwd = (TextView) findViewById(R.id.forget_pwd);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_tourist_login);
        Button btnLogin = (Button) findViewById(R.id.login);
        // The list order fixes the page indices: 0 is password login and 1 is fast login, which
        // the tab labels and onClick depend on.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mPwdLoginFragment = new PwdLoginFragment();
        mFastLoginFragment = new FastLoginFragment();
        fragmentList.add(mPwdLoginFragment);
        fragmentList.add(mFastLoginFragment);
        LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(loginPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        btnLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_main);
        // setupWithViewPager builds the tabs from the adapter's pages, so getTabAt(0) and
        // getTabAt(1) exist only after this call.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.exist_account));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.fast_login));
        findViewById(R.id.qq_login).setOnClickListener(this);
        findViewById(R.id.weixin_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // ShareSDK is initialized here so that later clicks can reach login and the
        // ShareSDK.getPlatform call in thirdLogin.
        ShareSDK.initSDK(this);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The page callbacks are empty; onClick reads getCurrentItem at click time, so no page state
     * is tracked.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login:
                // The visible page picks the mode; any other index does nothing.
                if (mViewPager.getCurrentItem()==1){
                    messageLogin();
                }else  if(mViewPager.getCurrentItem()==0){
                    pwdLogin();
                }
                break;
            case R.id.forget_pwd:
                Intent intent4 = new Intent(this,ResetPasswordActivity.class);
                startActivity(intent4);
                break;
            case R.id.weixin_login:
                login(Wechat.NAME);
                break;
            case R.id.qq_login:
                login(QQ.NAME);
                break;
            default:
                break;
        }
    }


    /**
     * 第三方登录
     * @param platName platName
     */
    private void login(final String platName){
        // LoginApi performs the platform sign-in. onLogin forwards the platform's user map to
        // thirdLogin, and onRegister does nothing besides returning true.
        LoginApi api = new LoginApi();
        api.setPlatform(platName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                thirdLogin(platName,res);
                return true;
            }
            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }
        });
        api.login(this);
    }

    private void thirdLogin(String platName,HashMap<String,Object> res){
        String userId;
        String nickName;
        String picHead;
        String loginType = null;
        // The user id comes from ShareSDK's stored platform data rather than from res.
        Platform pf = ShareSDK.getPlatform(platName);
        userId = pf.getDb().getUserId();
        picHead = null;
        nickName = null;
        // Each platform names its nickname and avatar keys differently, and login_class is "2" for
        // QQ, "3" for WeChat and "4" for Weibo. A platform name matching none sends nulls for all
        // three, and a key absent from res throws NullPointerException on toString.
        if (TextUtils.equals(platName, QQ.NAME)) {
            picHead = res.get("figureurl_qq_1").toString();
            nickName = res.get("nickname").toString();
            loginType = "2";
        }
        if (TextUtils.equals(platName, Wechat.NAME)) {
            nickName = res.get("nickname").toString();
            picHead = res.get("headimgurl").toString();
            loginType = "3";
        }
        if (TextUtils.equals(platName, SinaWeibo.NAME)) {
            nickName = res.get("screen_name").toString();
            picHead = res.get("profile_image_url").toString();
            loginType = "4";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("nickname", nickName);
        map.put("pic_head", picHead);
        map.put("login_class", loginType);
        // The reply goes to mLoginHandler, like the password and SMS modes.
        PostUtils.invoker(mLoginHandler, "passport/login",
                map, this);
    }

    /**
     * 信息登录
     */
    private void messageLogin(){
        String phoneNumber = mFastLoginFragment.getPhoneNumber();
        String vCode = mFastLoginFragment.getVCode();
        // An empty phone stops with a toast before the code is checked, so at most one toast
        // appears.
        if (TextUtils.isEmpty(phoneNumber)){
            Toast.makeText(this,getString(R.string.phone_number_null),Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(vCode)){
            Toast.makeText(this,getString(R.string.verification_code_null),Toast.LENGTH_SHORT).show();
        }else {
            AppApi.messageLogin(phoneNumber,vCode,mLoginHandler,0);
        }
    }

    /**
     * 密码登录
     */
    private void pwdLogin(){
        String account = mPwdLoginFragment.getAccount();
        String pwd = mPwdLoginFragment.getPwd();
        // An empty account stops with a toast before the password is checked, so at most one toast
        // appears.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this,getString(R.string.account_null),Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            Toast.makeText(this,getString(R.string.password_null),Toast.LENGTH_SHORT).show();
        }else {
            AppApi.pwdLogin(account,pwd,mLoginHandler,0);
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so login replies are handled
     * on that thread.
     */
    private Handler mLoginHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            doMessage(msg);

        }
    };

    private void doMessage(Message msg){
        Bundle bundle = msg.getData();
        int code = bundle.getInt("code");
        String value = bundle.getString("value");
        JSONObject jsonObject = JSONObject.parseObject(value);
        if(code == 0){//success
            // The user record sits under "data", with session_id beside it at the top level of the
            // reply.
            UserInfoBean userInfoBean = JSONObject.parseObject(jsonObject.get("data").toString(), UserInfoBean.class);
            // When phoneBound is "0" the user is not stored; only the session id is passed to
            // BindPhoneActivity, and this screen closes.
            if (TextUtils.equals(userInfoBean.getPhoneBound(),"0")){
                Intent intent = new Intent(this, BindPhoneActivity.class);
                String sessionId = jsonObject.get("session_id").toString();
                intent.putExtra("sessionId",sessionId);
                startActivity(intent);
                mBaseApp.shortToast("未绑定手机号，需要绑定手机号");
                finish();
            }else {
                userInfoBean.setSession_id(jsonObject.get("session_id").toString());
                // Serialized and parsed again so that setUser receives a fastjson JSONObject
                // holding the bean's fields plus session_id.
                JSONObject user = JSONObject.parseObject(JSON.toJSONString(userInfoBean));
                mBaseApp.setUser(user);
                MobclickAgent.onProfileSignIn("userID");
                // Static hooks in RefreshUtils; each runs only when another screen has set it.
                if (RefreshUtils.ICallBack != null) {
                    RefreshUtils.ICallBack.refresh();
                }
                if (RefreshUtils.orderRefresh != null) {
                    RefreshUtils.orderRefresh.onOrderRefresh();
                }
                mBaseApp.shortToast("登录成功");
                finish();
            }
        }else{
            // Any non-zero code is reported by the app's error toast, and the screen stays open
            // for another try.
            mBaseApp.toastError(code, bundle, this);
        }
    }


    /**
     * Empty bodies required by IWXAPIEventHandler.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued, so doMessage cannot start activities or call finish after
        // the activity is destroyed.
        mLoginHandler.removeCallbacksAndMessages(null);
    }
}
