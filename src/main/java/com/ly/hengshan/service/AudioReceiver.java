/*
 * Mirrors playback progress broadcasts into the map screen: two optional text views get the
 * duration and position strings, and the activity's seek bar gets the progress. The raw duration
 * in milliseconds is kept for `getDuration`.
 */
package com.ly.hengshan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.data.LoaderApp;

public class AudioReceiver extends BroadcastReceiver {


	private TextView tvPro;
	private TextView tvEnd;
	private int duration;
	private LoaderApp app;
	private Context mContext;
	/**
	 * `context` must be a `LocationMapNewActivity`, because `UICast` casts it to reach `sbPlay`.
	 */
	public AudioReceiver(Context context, TextView tvPro, TextView tvEnd){
		this.tvPro = tvPro;
		this.tvEnd = tvEnd;
		this.mContext = context;
		app = (LoaderApp) context.getApplicationContext();
	}
	/**
	 * With no text views the text updates are skipped, but the seek bar is still updated.
	 */
	public AudioReceiver(Context context ){
		this(context,null,null);
	} 
	@Override
	public void onReceive(Context context, Intent intent) {
		// Read before `UICast`, so `getDuration` reflects the latest broadcast; a missing extra
		// gives 0.
		duration = intent.getIntExtra("deraction", 0);
		UICast(context, intent);
	}
	public void UICast(Context context,Intent intent){
		String _deraction= intent.getStringExtra("_deraction");
		String position = intent.getStringExtra("position");
		// `progress` is a fraction scaled to a 0–100 seek bar, so 0.42 becomes 42.
		double progress = intent.getDoubleExtra("progress", 0);
		if(tvEnd!=null && tvPro!=null){
			tvEnd.setText( _deraction );
			tvPro.setText( position );
		}
		((LocationMapNewActivity) mContext).sbPlay.setProgress((int) (100*progress));
	}
	public int getDuration(){
		return this.duration;
	}

}
