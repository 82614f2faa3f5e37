/*
 * Lists the rooms kept by LocalCache and rebuilds the adapter on each onResume, so a room added by
 * create or join shows when the user comes back. Create and join each send one ApiClient request,
 * answered in createHandler or joinHandler. A JSONObject answer counts as success: its room is
 * stored first and then the next screen opens. Any other answer is shown as a toast. Tapping a
 * stored room opens its map and passes whether this user created it.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.adapter.LocalShareRoomAdapter;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.ClipboardUtils;
import com.ly.hengshan.utils.LocalCache;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Location sharing: the rooms this phone created or joined (LocalCache), creating a room
 * (localshare/create, then the created screen with its code) and joining one by its code
 * (localshare/join). Started with readClipboard true, a code copied from a shared message
 * ("#乐游口令#...进群口令N") is put in the code field.
 */
public class LocalShareListActivity extends BasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Room code field, typed by the user or filled from the clipboard.
	 */
	EditText roomIdEdit;
	ListView roomList;
	LocalShareRoomAdapter adapter;

	public static void start(Activity activity, boolean readClipboard) {
		Intent intent = new Intent(activity, LocalShareListActivity.class);
		intent.putExtra("readClipboard", readClipboard);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loc_share_list);
	}

	@Override
	protected void init() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("同游");
		roomIdEdit = (EditText) findViewById(R.id.etRoomId);
		findViewById(R.id.tvJoin).setOnClickListener(this);
		findViewById(R.id.tvCreate).setOnClickListener(this);
		roomList = (ListView) findViewById(R.id.lvRooms);
		roomList.setOnItemClickListener(this);
		// When a code is found, it fills the field and the clipboard is cleared, so the same code
		// is not offered on a later start.
		if (getIntent().getBooleanExtra("readClipboard", false)) {
			String code = ClipboardUtils.getClipboard(this);
			if (!code.equals("")) {
				roomIdEdit.setText(code);
				ClipboardUtils.clearClipboard(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so rooms stored while another screen was on top appear.
		adapter = new LocalShareRoomAdapter(this, LocalCache.rooms(this), this);
		roomList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tvCreate:
				// Creating needs a signed-in user; otherwise the login screen opens and no request
				// is sent. Joining has no such check and sends app.userid as it stands.
				if (!app.isLogin) {
					startActivity(new Intent(this, UserLoginActivity.class));
					break;
				}
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userid", app.userid);
				ApiClient.request(createHandler, "localshare/create", params, this);
				break;
			case R.id.tvJoin:
				// Trimmed so that stray spaces around a pasted code do not count; an empty code
				// stops with a toast and sends nothing.
				String code = roomIdEdit.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					app.showToast("请输入进群口令");
					break;
				}
				Map<String, Object> join = new HashMap<String, Object>();
				join.put("room_id", code);
				join.put("userid", app.userid);
				ApiClient.request(joinHandler, "localshare/join", join, this);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from LocalCache as JSONObjects. The creator flag is a string comparison of
		// the room's createId with the current user id.
		JSONObject room = (JSONObject) adapter.getItem(position);
		LocalShareMapActivity.actionStart(this, room.optString("room_id"),
				room.optString("createId").equals(app.userid));
	}

	/** The room is kept here and its code shown (the created screen reads the whole answer). */
	Handler createHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!(msg.obj instanceof JSONObject)) {
				app.showToast(String.valueOf(msg.obj));
				return;
			}
			// The room is stored before the created screen opens, so returning here shows it
			// through onResume.
			LocalCache.add(LocalShareListActivity.this, ((JSONObject) msg.obj).optJSONObject("data"));
			LocalShareCreatedActivity.actionStart(LocalShareListActivity.this, msg.getData().getString("value"));
		}
	};

	/** The joined room is kept here and its map opened. */
	Handler joinHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!(msg.obj instanceof JSONObject)) {
				app.showToast(String.valueOf(msg.obj));
				return;
			}
			// Same order as createHandler: store the room, then open its map with the creator flag
			// taken from createId.
			JSONObject room = ((JSONObject) msg.obj).optJSONObject("data");
			LocalCache.add(LocalShareListActivity.this, room);
			LocalShareMapActivity.actionStart(LocalShareListActivity.this, room.optString("room_id"),
					room.optString("createId").equals(app.userid));
		}
	};
}
