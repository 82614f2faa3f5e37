/*
 * Counts down over the given total in steps of the interval, rewriting the label of the host's
 * button on each tick. When the time runs out it restores the button's text, background, clickable
 * state and enabled state.
 */
package com.ly.hengshan.activity;

import android.os.CountDownTimer;

import com.ly.hengshan.R;

/**
 * Countdown on LoginActivity's "get code" button: shows the seconds left, then gives the button
 * back.
 */
public class CodeCountDown extends CountDownTimer {

    private final LoginActivity mActivity;

    public CodeCountDown(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: with 59500 ms left the label shows 59.
        mActivity.getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mActivity.getCodeButton.setText("获取验证码");
        mActivity.getCodeButton.setBackgroundResource(R.drawable.btn_shape_red);
        mActivity.getCodeButton.setClickable(true);
        mActivity.getCodeButton.setEnabled(true);
    }
}
