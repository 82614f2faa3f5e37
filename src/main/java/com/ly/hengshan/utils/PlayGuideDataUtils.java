package com.ly.hengshan.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ly.hengshan.activity.LocationMapNewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which spot the guide map's audio guide is on. A spot is played by showing its play bar
 * (LocationMapNewActivity.showPlayingView), which starts it in MusicService. Automatic play
 * (openPlay) picks the spot nearest to the current position and starts it unless it is already
 * playing; a spot chosen on the map (openLocPlay, then playLocGuideContent) plays as chosen.
 */
public class PlayGuideDataUtils {
	private final LocationMapNewActivity activity;
	private final JSONArray spots;
	private int guideIndex = -1;
	private boolean isPlaying;

	public PlayGuideDataUtils(LocationMapNewActivity activity, JSONArray spots) {
		this.activity = activity;
		this.spots = spots == null ? new JSONArray() : spots;
	}

	/** Manual play: nothing to pick, the chosen spot comes with playLocGuideContent. */
	public void openLocPlay() {
	}

	/** Automatic play: starts the spot nearest to the current position. */
	public void openPlay() {
		int nearest = nearestSpot(activity.getCenterLatLng());
		if (nearest >= 0 && !(isPlaying && nearest == guideIndex)) {
			playLocGuideContent(spots.optJSONObject(nearest), nearest);
		}
	}

	/** The index of the spot nearest to the point, or -1 when no spot has a position. */
	public int nearestSpot(LatLng point) {
		int nearest = -1;
		double best = Double.MAX_VALUE;
		for (int i = 0; point != null && i < spots.length(); i++) {
			JSONObject spot = spots.optJSONObject(i);
			if (spot == null || !spot.has("latitude") || !spot.has("longitude")) {
				continue;
			}
			double d = DistanceUtil.getDistance(point,
					new LatLng(spot.optDouble("latitude"), spot.optDouble("longitude")));
			if (d < best) {
				best = d;
				nearest = i;
			}
		}
		return nearest;
	}

	public void playLocGuideContent(JSONObject json, int index) {
		guideIndex = index;
		isPlaying = true;
		activity.showPlayingView(json);
	}

	public int getGuideIndex() {
		return guideIndex;
	}

	public boolean getIsPlaying() {
		return isPlaying;
	}

	public void setIsPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	/**
	 * The map is going: the guide keeps playing in MusicService, which its notification controls
	 * from then on (the map's AudioServiceUtils tells it so).
	 */
	public void destroy() {
		isPlaying = false;
	}
}
