/*
 * Keeps the broadcast receivers for the audio guide and starts the music service. Constructing the
 * object registers both receivers at once, after first broadcasting an open/close flag of 1.
 * unRegisterReceiver removes them and broadcasts 0. The isRegister flag records which state
 * applies and gates playState. playGuide starts MusicService directly with a track index and does
 * not depend on registration.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ly.hengshan.service.AudioReceiver;
import com.ly.hengshan.service.MusicService;
import com.ly.hengshan.service.PlayStatusReceiver;

/**讲解音频服务
 * 注册讲解相关的广播
 */
public class AudioServiceUtils {


	private PlayStatusReceiver playStateReceiver;//开始&暂停广播

	private AudioReceiver audioReceiver;
	private Context context;

	public boolean isRegister() {
		return isRegister;
	}

	public void setIsRegister(boolean isRegister) {
		this.isRegister = isRegister;
	}

	/**
	 * True between a successful registerAudioReceiver and a successful unRegisterReceiver;
	 * playState does nothing while it is false.
	 */
	private boolean isRegister = false;

	public AudioServiceUtils(Context context) {
		this.context = context;
		registerAudioReceiver();
	}

	/**
	 * 注册广播
	 */
	public void registerAudioReceiver() {
		// The open flag (1) is broadcast before the receivers are created and registered.
		setOpenOrCloseCast(1);

		audioReceiver = new AudioReceiver(context);
		playStateReceiver = new PlayStatusReceiver(context, null, null, null);

		IntentFilter audioFilter = new IntentFilter();
		audioFilter.addAction("com.ui.service");
		// The two receivers listen on separate actions: audioReceiver on "com.ui.service" and
		// playStateReceiver on "com.cruze.service".
		context.registerReceiver(audioReceiver, audioFilter);

		IntentFilter playStateFilter = new IntentFilter();
		playStateFilter.addAction("com.cruze.service");
		context.registerReceiver(playStateReceiver, playStateFilter);

		isRegister = true;
	}

	/**
	 * 发送开关标志广播
	 *
	 * @param tag
	 */
	private void setOpenOrCloseCast(int tag) {
		Intent onDestroyIntent = new Intent();
		onDestroyIntent.setAction("com.ondestroy.service");
		onDestroyIntent.putExtra("tag", tag);
		context.sendBroadcast(onDestroyIntent);
	}

	/**
	 * 解注册广播
	 */
	public void unRegisterReceiver() {
		try {
			// The null checks only cover receivers that were never created.
			if (audioReceiver != null) {
				context.unregisterReceiver(audioReceiver);
			}
			if (playStateReceiver != null) {
				context.unregisterReceiver(playStateReceiver);
			}

			setOpenOrCloseCast(0);
			isRegister = false;
		} catch (Exception e) {
			Log.e("onDestroy", e.toString());
		}
	}

	/**
	 * 播放状态广播
	 *
	 * @param isChecked
	 */
	public void playState(boolean isChecked) {
		if (isRegister) {
			// A checked state is sent as 0 and an unchecked one as 1.
			playStateReceiver.doPlay(context, isChecked ? 0 : 1);
		}
	}

	/**
	 * 播放本地音频
	 *
	 * @param index
	 */
	public void playGuide(int index) {
		//启动音乐服务
		Intent intentmusic = new Intent();
		intentmusic.putExtra("index", index);
		// The service is always started with playState 1, along with the requested index.
		int playState = 1;
		intentmusic.putExtra("playState", playState);
		//设置服务的class
		intentmusic.setClass(context, MusicService.class);
		context.startService(intentmusic);
	}
}
