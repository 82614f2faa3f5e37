/*
 * Shows each room in a JSON array as an item_shared_room row with its room_id passphrase and its
 * creation time. getCount, getItem and getView index the array in place, and removeData deletes an
 * entry from that same array. The LoaderApp application object supplies the current user id, which
 * getItemViewType compares with each room's creator.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.data.LoaderApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalShareRoomAdapter extends BaseAdapter {
	static private String TAG = "LocalShareRoomAdapter";
	Context context;
	JSONArray jray;
	LayoutInflater mInflater;
	View.OnClickListener listener;
    private LoaderApp app;
	
	public LocalShareRoomAdapter(Context context, JSONArray jray, View.OnClickListener listener) {
		this.context = context;
		this.jray = jray;
		this.listener = listener;
		// Casting the application context requires the app's Application class to be LoaderApp;
		// otherwise construction throws ClassCastException.
		app = (LoaderApp) context.getApplicationContext();
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return jray.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject object = null;
		// A failing lookup is only logged, so callers get null for an out-of-range or non-object
		// entry.
		try {
			object = jray.getJSONObject(position);
		} catch (Exception e) {
			Log.e(TAG+"-getItem", e.toString());
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		try {
			// Rooms created by the current user get type 0 and all others type 1. A missing
			// createId lands in the catch and keeps the default 0.
			if (jray.getJSONObject(position).getString("createId").equals(app.userid)) {
				type = 0;
			} else {
				type = 1;
			}
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shared_room, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvCreateAt = (TextView) convertView.findViewById(R.id.tvCreateAt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			JSONObject json = jray.getJSONObject(position);

			// For example, room_id 1234 yields "房间 (口令：1234)". A non-integer room_id throws, and
			// the row keeps whatever text its view already held.
			String name = "房间 (口令："+json.getInt("room_id")+")";
			holder.tvName.setText(name);
			String createAt = json.getString("createTime") + " 创建/次日销毁";
			holder.tvCreateAt.setText(createAt);

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName,tvCreateAt;
	}

	public void removeData(int position) {
		jray.remove(position);
	}
}
