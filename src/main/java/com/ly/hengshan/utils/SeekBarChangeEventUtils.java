package com.ly.hengshan.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.SeekBar;

/**
 * The play bar of the guide map: dragging it asks MusicService ("com.progress.service") to seek to
 * the same share of the track. The track's length comes with the service's progress broadcasts
 * ("com.ui.service", extra "deraction" in ms); duration is the length known at the start.
 */
public class SeekBarChangeEventUtils implements SeekBar.OnSeekBarChangeListener {
	private static SeekBarChangeEventUtils instance;
	private final Context context;
	private int duration;

	private SeekBarChangeEventUtils(Context context, int duration) {
		this.context = context.getApplicationContext();
		this.duration = duration;
		IntentFilter filter = new IntentFilter("com.ui.service");
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				SeekBarChangeEventUtils.this.duration = intent.getIntExtra("deraction", SeekBarChangeEventUtils.this.duration);
			}
		}, filter);
	}

	public static SeekBarChangeEventUtils getInstance(Context context, int duration) {
		if (instance == null) {
			instance = new SeekBarChangeEventUtils(context, duration);
		}
		return instance;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && seekBar.getMax() > 0) {
			Intent intent = new Intent("com.progress.service");
			intent.putExtra("progress", (int) ((long) duration * progress / seekBar.getMax()));
			context.sendBroadcast(intent);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
