/*
 * Splash screen shown in full screen. When the "showWelcomm" preferences lack "shownum", it sends
 * the user straight to GuideActivity. Otherwise it requests a flash image from "home/flashImg" and
 * starts a five-second countdown. The main screen opens when the countdown ends or when the
 * countdown text is tapped, and either way this screen finishes. The image reply arrives in
 * mHandler, which loads the image and fades it in, and onDestroy drops pending messages and stops
 * the timer.
 */
package com.ly.hengshan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicAppCompatActivity;
import com.ly.hengshan.activity.basic.wdp.HengShanMainActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;

import java.util.HashMap;
import java.util.Map;

/*
 * 启动欢迎界面
 * */
public class WelcomeActivity extends BasicAppCompatActivity {
    private ImageView mImageViewWelcome;
    private TextView mDelayTime;

    private static final int SECONDS = 5;

    private static final int ONE_SECOND = 1000;

    /**
     * 1000 ms times 5 gives a total delay of 5000 ms.
     */
    private static final int DELAY_TIME = ONE_SECOND * SECONDS;

    /**
     * Receives the flash image reply, where code 0 means success. Either way the countdown keeps
     * running, so the main screen still opens when the image request fails.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String value = bundle.getString("value");
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                        .parseObject(value);
                // Prefixing with an empty string turns a missing "img_url" into the text "null"
                // rather than a null reference.
                String img_url = "" + jsonObject.getString("img_url");

                com.lidroid.xutils.BitmapUtils butils = new com.lidroid.xutils.BitmapUtils(
                        WelcomeActivity.this);
                butils.display(mImageViewWelcome, img_url);
                showImgWithAnim(mImageViewWelcome);

                String url = jsonObject.getString("url");
                if (TextUtils.isEmpty(url)) {

                } else {

                }
            } else {
                // A non-zero code is passed to the app's shared error toast together with the
                // reply bundle.
                app.toastError(code, bundle, WelcomeActivity.this);
            }

        }
    };

    /**
     * Created only on the not-first-run path. It stays null when the guide is shown, which is why
     * onDestroy checks it.
     */
    private DelayCount mDelay;

    /*
     * 定义一个倒计时的内部类
     */
    class DelayCount extends CountDownTimer {
        public DelayCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the counter before moving to the main screen, then finishes so back does not
            // return to the splash.
            mDelayTime.setVisibility(View.GONE);

            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, HengShanMainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time. For example, 4980 ms left shows 4
            // seconds.
            mDelayTime.setText(getResources().getString(R.string.time_count,
                    millisUntilFinished / ONE_SECOND));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is made full screen before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_welcome);
        mImageViewWelcome = (ImageView) findViewById(R.id.iv_welcom);
        mDelayTime = (TextView) findViewById(R.id.tv_second);
        mDelayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the timer first so that onFinish cannot open the main screen a second
                // time.
                mDelay.cancel();
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, HengShanMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // 判断是否第一次登录
        judgeFirstLogin();
    }

    public void showImgWithAnim(ImageView imageView) {
        Animation a = AnimationUtils.loadAnimation(this,
                R.anim.anim_alpha_to_show);
        imageView.startAnimation(a);
    }

    private void judgeFirstLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "showWelcomm", Context.MODE_PRIVATE);
        // 存在shownum说明不是第一次运行
        if (sharedPreferences.contains("shownum")) {
            Map<String, Object> maps = new HashMap<String, Object>();
            // Sends a fixed city id and the park id from SwitchAppTool.
            maps.put("city_id", "202");
            maps.put("park_id", SwitchAppTool.PARK_ID);
            PostUtils.invoker(mHandler, "home/flashImg", maps,
                    WelcomeActivity.this);

            // 延时5S
            mDelay = new DelayCount(DELAY_TIME, ONE_SECOND);
            mDelay.start();
        } else {
            // On the first-run path no request or countdown is started. The guide opens and this
            // activity finishes.
            startGuideActivity(GuideActivity.class);
        }
    }

    private void startGuideActivity(Class activityName) {
        Intent intent = new Intent();
        intent.setClass(this, activityName);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除所有Handler回调的消息
        mHandler.removeCallbacksAndMessages(null);
        if (mDelay != null) {
            mDelay.cancel();
        }

    }

}
