package com.ly.hengshan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown shown as mm:ss until the end time given to setEndTime (epoch milliseconds). It
 * ticks once a second while attached to a window, tells the listener once when five minutes
 * remain and once when the time is up, and then stays at 00:00.
 */
public class CustomDigitalClock extends TextView {

	private static final long FIVE_MINUTES = 5 * 60 * 1000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mEndTime;
	private ClockListener mClockListener;
	private boolean mFiveMinutesTold;
	private boolean mEndTold;

	private final Runnable mTicker = new Runnable() {
		@Override
		public void run() {
			if (tick()) {
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEndTime(long endTime) {
		mEndTime = endTime;
		mFiveMinutesTold = false;
		mEndTold = false;
		mHandler.removeCallbacks(mTicker);
		mTicker.run();
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

	/** Shows the time left and tells the listener; false once the time is up. */
	private boolean tick() {
		long left = Math.max(0, mEndTime - System.currentTimeMillis());
		long seconds = left / 1000;
		setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		if (left <= FIVE_MINUTES && left > 0 && !mFiveMinutesTold) {
			mFiveMinutesTold = true;
			if (mClockListener != null) {
				mClockListener.remainFiveMinutes();
			}
		}
		if (left == 0) {
			if (!mEndTold) {
				mEndTold = true;
				if (mClockListener != null) {
					mClockListener.timeEnd();
				}
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mEndTime != 0) {
			mHandler.removeCallbacks(mTicker);
			mTicker.run();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mTicker);
	}

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}
}
