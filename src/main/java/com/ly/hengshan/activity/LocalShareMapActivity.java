/*
 * A single Handler drives the screen. A message with what -1 sends this phone's position to
 * localshare/locate and schedules the next -1. ApiClient posts the answer back to the same
 * handler, which redraws the markers and the member line. The loop starts in onResume and is
 * cancelled in onPause, so no uploads are made while the screen is hidden. The map is centred
 * once, on the first member that has a position.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.baidu.location.MyPointItem;
import com.ly.hengshan.utils.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The members of a location-sharing room on the map: every 10 s this phone's location (the app's
 * "lat"/"lon") goes to localshare/locate, which answers the room's members with their last
 * positions; each member with a position is a marker with their avatar.
 */
public class LocalShareMapActivity extends BasicActivity {
	/**
	 * Milliseconds between uploads: 10000 ms, which is 10 s.
	 */
	static final int INTERVAL = 10000;
	String roomId;
	BaiduMap baiduMap;
	MapView mapView;
	TextView membersView;
	/**
	 * Becomes true after the first centring, so later refreshes keep the user's own pan and zoom.
	 */
	boolean centred;

	public static void actionStart(Activity activity, String roomId, boolean isCreator) {
		Intent intent = new Intent(activity, LocalShareMapActivity.class);
		intent.putExtra("roomId", roomId);
		intent.putExtra("isCreator", isCreator);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loc_share_map);
	}

	@Override
	protected void init() {
		roomId = getIntent().getStringExtra("roomId");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText((getIntent().getBooleanExtra("isCreator", false)
				? "我的房间" : "房间") + " (口令：" + roomId + ")");
		membersView = (TextView) findViewById(R.id.tvMembers);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the cycle at once; each run queues the next.
		handler.sendEmptyMessage(-1);
	}

	@Override
	protected void onPause() {
		// Removing every callback and message drops the pending -1 and any answer already queued.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/** what -1: send the location now and again after INTERVAL; else the answer of locate. */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("room_id", roomId);
				params.put("userid", app.userid);
				// Without both coordinates, only room_id and userid are sent.
				if (app.getData("lat") != null && app.getData("lon") != null) {
					params.put("latitude", app.getData("lat"));
					params.put("longitude", app.getData("lon"));
				}
				ApiClient.request(this, "localshare/locate", params, LocalShareMapActivity.this);
				// Queued right after the request rather than after its answer, so uploads keep a
				// 10 s rhythm even when answers are slow.
				sendEmptyMessageDelayed(-1, INTERVAL);
			} else if (msg.obj instanceof JSONObject) {
				showMembers(((JSONObject) msg.obj).optJSONArray("rows"));
			} else {
				// Any answer that is not a JSONObject replaces the member line with its text.
				membersView.setText(String.valueOf(msg.obj));
			}
		}
	};

	void showMembers(JSONArray members) {
		// All overlays are cleared first, so a member who moved or left is not drawn twice.
		baiduMap.clear();
		StringBuilder names = new StringBuilder();
		for (int i = 0; members != null && i < members.length(); i++) {
			JSONObject member = members.optJSONObject(i);
			// Names are joined with 、, and every member is named whether or not they have a
			// position.
			names.append(i == 0 ? "" : "、").append(member.optString("nickname"));
			MyPointItem item = new MyPointItem(this, i, member, 1);
			LatLng position = item.getPosition();
			// A member without a position is listed but gets no marker.
			if (position == null) {
				continue;
			}
			baiduMap.addOverlay(new MarkerOptions().position(position).icon(item.getBitmapDescriptor()));
			if (!centred) {
				centred = true;
				baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
						new MapStatus.Builder().target(position).zoom(16).build()));
			}
		}
		// The count is the number of rows, not of markers. With 3 rows, one of them lacking a
		// position, the line starts "3人在房间" while 2 markers show.
		membersView.setText((members == null ? 0 : members.length()) + "人在房间：" + names);
	}
}
