/*
 * Reacts to the "musicState" broadcasts that `MusicService.setBroadcast` sends. States 0 and 1
 * restart `MusicService` with the current park's attraction list and the guide index from the map
 * activity. States 2 and 3 move the `ViewPager` one page left or right with wraparound. Text
 * views, if given, show the duration and position strings. The context must be a
 * `LocationMapNewActivity`, since `doPlay` casts it.
 */
package com.ly.hengshan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.ZipTool;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayStatusReceiver extends BroadcastReceiver {

	private JSONArray jary;
	/**
	 * Internal directions only; incoming state 2 maps to LEFT and 3 to RIGHT.
	 */
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private int length;
	private int index = 0;
	private String musicPath;
	private TextView tvPro;
	private TextView tvEnd;
	private Context mContext;
	private LoaderApp app;
	private ViewPager viewPager;
	
	public PlayStatusReceiver(Context context,TextView tvPro,TextView tvEnd,ViewPager viewpager){
		this.tvPro = tvPro;
		this.tvEnd = tvEnd;
		this.mContext = context;
		this.viewPager = viewpager;
		app = (LoaderApp) context.getApplicationContext();
	} 
	@Override
	public void onReceive(Context context, Intent intent) {
		MyCast(context, intent);
	}

	private void MyCast(Context context,Intent intent){
		int state = intent.getIntExtra("musicState", 0);
		String  deraction= intent.getStringExtra("deraction");
		String position = intent.getStringExtra("position");
		
		if(tvEnd!=null && tvPro!=null){
			tvEnd.setText( deraction );
			tvPro.setText( position );
		}
		
		switch(state){
		case 0:doPlay(context,0);break;
		case 1:doPlay(context,1);break;
		case 2:doResult(context,LEFT);break;
		case 3:doResult(context,RIGHT);break;
		}
	}
	
	public void doPlay(Context context,int musicState){

		try {
			try{
				Log.e("parkId", app.getData("parkid").toString());
				// The list is stored in app data under "attRows" plus the park id. A failure is
				// logged and leaves the previous `jary` in place, so `jary` is null only if no
				// list was ever loaded.
				jary = new JSONArray(app.getData("attRows"+app.getData("parkid")).toString());  
				Log.e("jary+onReceive", jary+"\n"+app.getData("attRows"+app.getData("parkid")).toString());
			}catch(Exception e){
				Log.e("jary", e.toString());
			}
			if(jary==null){
				return;
			}
			// The activity's guide index overwrites the counter `doResult` moves.
			index = ((LocationMapNewActivity)mContext).getGuideIndex();
			Log.e("index======_=====", index+"--------------");
			musicPath = ZipTool.getSrcPath(context,app.getData("parkid").toString())+jary.getJSONObject(index).getString("audio");
			if(!ZipTool.isFileExist(musicPath)){
				musicPath =  ""+jary.getJSONObject(index).getString("audio");
			}else{
				musicPath = ZipTool.getSrcPath(context,app.getData("parkid").toString())+jary.getJSONObject(index).getString("audio");
			}
			// Extra keys match what `MusicService.initData` reads: jsonArray, index, playState and
			// parkId.
			Intent intent = new Intent();
			intent.putExtra("jsonArray", String.valueOf(jary));
			intent.putExtra("index", index);
			intent.putExtra("playState", musicState);
			intent.putExtra("parkId", app.getData("parkid").toString());
			intent.setClass(context, MusicService.class);
			context.startService(intent);
		
		} catch (JSONException e) {
			Log.e("doPlay", e.toString());
		}
	}
	
	
	public void doResult(Context context,int action){
		if(viewPager!=null && viewPager.getAdapter()!=null){
			// The page count is refreshed from the adapter; with no adapter, the last known count
			// is kept, starting at 0.
			length = viewPager.getAdapter().getCount();
		}
		switch(action){
			case RIGHT:
				index++;
				// With 4 pages, RIGHT from index 3 gives 4, which wraps to 0.
				if(index==length) {
					index=0;
				}
			break;
			case LEFT:
				index--;
				if(index==-1) {
					index=length-1;
				}
			break;
		}
		if(viewPager!=null){
			viewPager.setCurrentItem(index);
		}
	}
	
}
