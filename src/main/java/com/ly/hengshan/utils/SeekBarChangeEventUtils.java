package com.ly.hengshan.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

/**
 * The seek bar of the audio guide player: when the user lets go of the bar, MusicService jumps to
 * that position (broadcast "com.progress.service", extra "progress" in milliseconds).
 */
public class SeekBarChangeEventUtils implements SeekBar.OnSeekBarChangeListener {

	private final Context mContext;

	private SeekBarChangeEventUtils(Context context) {
		mContext = context;
	}

	/** The flag names the player the bar belongs to; both players seek the one service. */
	public static SeekBar.OnSeekBarChangeListener getInstance(Context context, int flag) {
		return new SeekBarChangeEventUtils(context);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Intent intent = new Intent("com.progress.service");
		intent.putExtra("progress", seekBar.getProgress());
		mContext.sendBroadcast(intent);
	}
}
