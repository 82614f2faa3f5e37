package com.ly.hengshan.utils;

import android.content.Intent;

import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.service.MusicService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plays the audio guides of the guide map's spots through MusicService and shows the playing
 * panel. openLocPlay switches to guides picked by hand, openPlay to the guide of the spot the user
 * walks into (the app's "isCircle" setting, which MusicService and TourGuideActivity read).
 */
public class PlayGuideDataUtils {

	private LocationMapNewActivity mActivity;
	private final JSONArray mRows;
	private int mGuideIndex;
	private boolean mIsPlaying;

	public PlayGuideDataUtils(LocationMapNewActivity activity, JSONArray rows) {
		mActivity = activity;
		mRows = rows;
	}

	public void openLocPlay() {
		((LoaderApp) mActivity.getApplication()).setData("isCircle", false);
	}

	public void openPlay() {
		((LoaderApp) mActivity.getApplication()).setData("isCircle", true);
		JSONObject row = mRows.optJSONObject(mGuideIndex);
		if (row != null) {
			playLocGuideContent(row, mGuideIndex);
		}
	}

	/** Starts the guide of row index and shows it in the playing panel. */
	public void playLocGuideContent(JSONObject json, int index) {
		if (mActivity == null) {
			return;
		}
		mGuideIndex = index;
		mIsPlaying = true;
		Intent intent = new Intent(mActivity, MusicService.class);
		intent.putExtra("index", index);
		intent.putExtra("jsonArray", mRows.toString());
		intent.putExtra("parkId", SwitchAppTool.PARK_ID);
		intent.putExtra("playState", 1);
		mActivity.startService(intent);
		mActivity.showPlayingView(json);
	}

	public int getGuideIndex() {
		return mGuideIndex;
	}

	public boolean getIsPlaying() {
		return mIsPlaying;
	}

	public void setIsPlaying(boolean isPlaying) {
		mIsPlaying = isPlaying;
	}

	public void destroy() {
		mIsPlaying = false;
		mActivity = null;
	}
}
