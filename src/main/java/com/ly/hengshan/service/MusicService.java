/*
 * A started service that plays a list of audio tracks, shows an ongoing notification with
 * previous, play and next buttons, and broadcasts playback progress. Each start intent goes to
 * `initData`, which parses the track list and index. `doPlay` then resolves a local or remote
 * path, acts on the play state and rebuilds the notification. Notification buttons broadcast back
 * to `ButtonBroadcastReceiver`, and `swichMusic` either plays directly or rebroadcasts the state
 * for the UI, depending on `playtag`. Two more receivers update `playtag` and seek position, and
 * `onDestroy` unregisters all three.
 */
package com.ly.hengshan.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.MusicPlayer;
import com.ly.hengshan.activity.TourGuideActivity;
import com.ly.hengshan.music.BaseTools;
import com.ly.hengshan.utils.ZipTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class MusicService extends BaseService{

	RemoteViews mRemoteViews;
	Notification notify;
	/**
	 * Tracks from the latest start intent; `index` points into them and `length` is their count.
	 */
	JSONObject[] jsonObjects;
	/**
	 * `tempId` holds the id of the track at the previous index, `musicId` the newly chosen one;
	 * equal ids mean resume instead of reload.
	 */
	int index,length,musicId,tempId;
	String musicTitle,musicPic;
	private MusicPlayer player;
	public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
	public static final String INTENT_BUTTONID_TAG = "ButtonId";
	public static final int BUTTON_PREV_ID = 1;
	public static final int BUTTON_PALY_ID = 2;
	public static final int BUTTON_NEXT_ID = 3;
	public ButtonBroadcastReceiver bReceiver;
	private  OnDestroyCast onDestroyCast = new OnDestroyCast();
	private  ProgressCast progressCast = new ProgressCast();
	/**
	 * Starts at 1, which is not `MUSIC_FRONT_GROUND`, so until `OnDestroyCast` delivers tag 0,
	 * `swichMusic` rebroadcasts instead of playing itself.
	 */
	private int playtag = 1;
	/**
	 * Drives both the play/pause toggle and the notification's play icon.
	 */
	boolean isplay = true;
	private String parkId;
	/**
	 * `MusicPlayer` receives this handler. On each message it auto-advances when the track has
	 * finished, the "isCircle" app flag is "true" and the service is in front-ground mode. It then
	 * broadcasts "com.ui.service" with the keys `AudioReceiver` reads.
	 */
	Handler handleProgress = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(player!=null){
				if(isPlayFinish() && app.hasData("isCircle") 
						&& app.getData("isCircle").equals("true")
						&& playtag==MUSIC_FRONT_GROUND){//当播放完毕时
					swichMusic(MUSIC_NEXT);
				}
				Intent intent = new Intent();
				intent.putExtra("deraction", player.mediaPlayer.getDuration());
				intent.putExtra("_deraction", player.getDurations());
				intent.putExtra("progress", player.Progress());
				intent.putExtra("position", player.getCurrentPositions());
				intent.putExtra("index", index);
				intent.setAction("com.ui.service");
				sendBroadcast(intent);
			}
		}
	};	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		// The player is created before the receivers are registered, because `ProgressCast` and
		// `ButtonBroadcastReceiver` use it.
		player = new MusicPlayer(handleProgress);
		initButtonReceiver();
		initOndestroyReceiver();
		initProgressReceiver();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is skipped, so the track list and index keep their previous values.
		if(intent!=null){
			initData(intent);//初始化
		}
		return super.onStartCommand(intent, flags, startId);
	}
	private void initProgressReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.progress.service");
		registerReceiver(progressCast, filter);
	}
	private void initOndestroyReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ondestroy.service");
		registerReceiver(onDestroyCast, filter);
	}
	private void initData(Intent intent){

		parkId = intent.getStringExtra("parkId");
		int playState = intent.getIntExtra("playState", 0);
		try {
			//初始化该首歌曲
			if(jsonObjects!=null && jsonObjects.length!=0){
				tempId = jsonObjects[index].getInt("id");//index 为上一首
			}

			// Defaults to 0, and must lie within the new list, since it indexes `jsonObjects`
			// directly.
			index = intent.getIntExtra("index", 0);//当前的index
			// Without a "jsonArray" extra, only `parkId` and `index` change and nothing plays.
			if(intent.getStringExtra("jsonArray")!=null){
				String joStr = intent.getStringExtra("jsonArray");
				JSONArray array = new JSONArray(joStr);
				length = array.length();
				jsonObjects = new JSONObject[length];
				for(int i=0;i<length;i++){
					jsonObjects[i] = array.getJSONObject(i);
				}
				musicId = jsonObjects[index].getInt("id");
				
				doPlay(playState);
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.toString());
		}
	}
	
	private void doPlay(int playState){
		try {//歌曲被选中,进入的代码
			 // Album and audio names are relative to the park's resource folder; when the audio
			 // file is missing locally, the remote upload host is used instead.
			 musicPic = ZipTool.getSrcPath(this,parkId)+jsonObjects[index].getString("album");
			 musicTitle = jsonObjects[index].getString("title");
			String musicPath = ZipTool.getSrcPath(this,parkId)+jsonObjects[index].getString("audio");
			if(!ZipTool.isFileExist(musicPath)){
				musicPath = "http://upload.leyouss.com/"+jsonObjects[index].getString("audio");
			}
			
			// State 0 pauses, and 1 plays, reloading only if the track changed. States 2 and 3
			// arrive from `swichMusic` after the index moved, so they load the new path. Any other
			// value leaves the player alone but still refreshes the notification.
			switch(playState){
				case 0 :
					player.pause(); isplay=false;
					break;
				case 1:
					// For example, `tempId` 12 and `musicId` 12 resume with `play()`, while 12
					// against 15 loads the new path.
					if(tempId!=musicId){
						player.playUrl(musicPath);
					}else{
						player.play();
					}
					isplay=true;
					break;
				case 2:
					player.playUrl(musicPath);
					break;
				case 3:
					player.playUrl(musicPath);
					break;
			}
			// Both ids now name the track at index, so a later play resumes it.
			tempId = musicId = jsonObjects[index].getInt("id");
			// Rebuilt after every state change so the play icon matches `isplay`.
			showButtonNotify(musicPic,musicTitle);
		} catch (JSONException e) {
			Log.e("JSONEEEE", e.toString());
		}
	}
	
	public void initButtonReceiver(){
		bReceiver = new ButtonBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_BUTTON);
		registerReceiver(bReceiver, intentFilter);
	}
	
	/**
	 * Handles the notification buttons by their "ButtonId" extra; prev and next call `swichMusic`,
	 * and play toggles `isplay` before calling it.
	 */
	public class ButtonBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ACTION_BUTTON)){    
				new Intent(MusicService.this, TourGuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);;
				int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
				switch(buttonId){
					case BUTTON_PREV_ID:
						 swichMusic(MUSIC_PRE);
					     break;
					case BUTTON_PALY_ID:
						Log.e("isplay", isplay+"");
						if(isplay){
							isplay=false;
							swichMusic(MUSIC_STOP);
						}else{
							isplay=true;
							swichMusic(MUSIC_PLAY);
						}
						break;
					case BUTTON_NEXT_ID:
						swichMusic(MUSIC_NEXT);
						Log.e("ssssssss", "下一首");
						break;
				}
			}   
		}
	}
	/**
	 * The stop, play, previous and next values equal `doPlay`'s play states 0–3, so `swichMusic`
	 * passes its state straight through; `MUSIC_FRONT_GROUND` is compared with `playtag`.
	 */
	private static final int MUSIC_PLAY = 1;
	private static final int MUSIC_STOP = 0;
	private static final int MUSIC_PRE = 2;
	private static final int MUSIC_NEXT = 3;
	private static final int MUSIC_FRONT_GROUND = 0;
	/**
	 * Moves the index with wraparound, then plays or rebroadcasts. With `length` 5, next from
	 * index 4 gives 5, which wraps to 0; previous from 0 gives -1, which wraps to 4. Play and stop
	 * leave the index unchanged.
	 */
	private void swichMusic(int state){
		switch(state){
			case 4: 
				 player.stop();
			break;
			case MUSIC_PLAY :
				 
				break;
			case MUSIC_PRE :
				isplay=true;
				index--;
				if(index==-1){
					index=length-1;
				}
				break;
			case MUSIC_NEXT :
				isplay=true;
				index++;
				if(index==length){
					index=0;
				}
				break;
			
		}
		if(playtag==MUSIC_FRONT_GROUND){
			Log.e("close", "close");
			doPlay(state);
		}else{
			Log.e("close", "open");
			setBroadcast(state);
		}
	}
	/**
	 * Sends the state under "musicState" and the current index under "temp"; `PlayStatusReceiver`
	 * maps state 2 to LEFT and 3 to RIGHT.
	 */
	private void setBroadcast(int musicState){
		Intent intent = new Intent();
		intent.putExtra("musicState", musicState);
		intent.putExtra("temp", index);
		intent.setAction("com.cruze.service");
		sendBroadcast(intent);
	}
	public void showButtonNotify(String musicPic,String musicTitle){
		try {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);  
			mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_custom_button);  
	        //借助Uri实现ImageView中图片的更新和显示
	        Uri uri = Uri.parse(musicPic);  
	        mRemoteViews.setImageViewUri(R.id.custom_song_icon, uri);  
	        //更改歌曲名
	        mRemoteViews.setTextViewText(R.id.tv_custom_song_name, musicTitle);
	            //判断API，低版本不显示控制器
	        if(BaseTools.getSystemVersion()<=9){  
	            mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);  
	        }else{   
	        	mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);  
	            if(isplay){  
	                mRemoteViews.setImageViewResource(R.id.btn_custom_play,R.drawable.btn_pause);  
	            }else {  
	                mRemoteViews.setImageViewResource(R.id.btn_custom_play,R.drawable.btn_play);  
	            }  
	        } 
	        //为控件添加事件
	        Intent buttonIntent = new Intent(ACTION_BUTTON);  
	              
	        /* 上一首按钮 */  
	        buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);  
	        //这里加了广播，所及INTENT的必须用getBroadcast方法  
	        PendingIntent intent_prev = PendingIntent.getBroadcast(this, BUTTON_PREV_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
	        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);  
	      
	        /* 播放/暂停  按钮 */  
	        buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);  
	        // One intent object is reused, but each `PendingIntent` captures its extras when
	        // created. Distinct request codes 1, 2 and 3 keep the three from replacing each other
	        // under `FLAG_UPDATE_CURRENT`.
	        PendingIntent intent_paly = PendingIntent.getBroadcast(this, BUTTON_PALY_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
	        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intent_paly);  
	                  
	        /* 下一首 按钮  */  
	        buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);  
	        PendingIntent intent_next = PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
	        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);  
	      
	        //为通知设置自定义的View  
	        mBuilder.setContent(mRemoteViews)  
	            .setContentIntent(getDefalutIntent(2))
	            .setWhen(System.currentTimeMillis())  
	            .setTicker(musicTitle)  
	            .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级  
	            .setOngoing(true)//设置为正在进行的通知（如播放音乐）
	            .setSmallIcon(R.drawable.icon);
	        notify = mBuilder.build();  
	        Intent intent3 = new Intent();
	        // Tapping the notification opens the guide with the current track's id. The request
	        // code is `index`, so each index keeps its own `PendingIntent`, and this replaces the
	        // builder's content intent.
	        intent3.putExtra("spotId",jsonObjects[index].getInt("id"));
	        intent3.setClass(this, TourGuideActivity.class); // 点击自定义通知栏实际跳转界面
	        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        PendingIntent contentItent = PendingIntent.getActivity(this,index, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
	        notify.contentIntent = contentItent; // 把该事件绑定给状态通知栏为自定义布局赋一个事件
	        notify.flags = 2;
	        // The fixed id 200 makes each call replace the previous notification rather than add
	        // another.
	        mNotificationManager.notify(200, notify);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		Log.e("onDestroy", "onDestroy");
		super.onDestroy();
		// All three receivers registered in `onCreate` are removed here; the player timer is
		// closed and notifications cleared.
		unregisterReceiver(onDestroyCast);
		unregisterReceiver(progressCast);
		unregisterReceiver(bReceiver);
		player.closeTimer();
		clearAllNotify();
		System.gc();
	}
	
	/**
	 * 判断音乐是否播放完毕
	 */
	private boolean isPlayFinish(){
		// Positions are compared in 1500 ms buckets. A position of 178500 ms against a duration of
		// 179900 ms gives 119 and 119, which counts as finished; 177000 ms gives 118, which does
		// not.
		int now = player.mediaPlayer.getCurrentPosition();
		int total = player.mediaPlayer.getDuration();
		return now / 1500 == total / 1500;
	}

	/**
	 * 接收界面状态标记
	 */
	class OnDestroyCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "tag" extra gives 0, which equals `MUSIC_FRONT_GROUND`, so the service
			// then plays directly.
			playtag = intent.getIntExtra("tag", 0);
		}
		
	}
	
	/***
	 * Seekbar点击监听
	 */
	class ProgressCast extends BroadcastReceiver{

	
		@Override
		public void onReceive(Context context, Intent intent) {
			int pro = intent.getIntExtra("progress", 0);
			// The "progress" extra is used as a `MediaPlayer` seek position in milliseconds; a
			// missing extra seeks to 0.
			player.mediaPlayer.seekTo(pro);
		}
		
	}

}
