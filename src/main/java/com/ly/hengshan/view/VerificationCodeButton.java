package com.ly.hengshan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get verification code" button. startTimer (called once a code has been sent) disables it
 * and counts 60 seconds down on its face; then it shows its own text again and can be tapped.
 */
public class VerificationCodeButton extends Button {

	private static final long WAIT = 60 * 1000;

	private CharSequence mText;
	private CountDownTimer mTimer;

	public VerificationCodeButton(Context context) {
		super(context);
	}

	public VerificationCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTimer() {
		if (mTimer != null) {
			return;
		}
		mText = getText();
		setEnabled(false);
		mTimer = new CountDownTimer(WAIT, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText((millisUntilFinished / 1000) + "s");
			}

			@Override
			public void onFinish() {
				setText(mText);
				setEnabled(true);
				mTimer = null;
			}
		}.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			setText(mText);
			setEnabled(true);
		}
	}
}
