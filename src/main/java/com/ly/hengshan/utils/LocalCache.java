package com.ly.hengshan.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The location-sharing rooms this phone created or joined, as JSON text of an array of
 * {room_id, createId, createTime} ("" when there are none), in the "local_share" preferences.
 */
public class LocalCache {
	private static final String PREFS = "local_share";
	private static final String KEY = "rooms";

	public static String read(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
	}

	public static void write(Context context, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, value).commit();
	}

	/** The rooms as an array (empty when none or unreadable). */
	public static JSONArray rooms(Context context) {
		try {
			String value = read(context);
			return value.equals("") ? new JSONArray() : new JSONArray(value);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/** Adds the room unless it is kept already. */
	public static void add(Context context, JSONObject room) {
		JSONArray rooms = rooms(context);
		for (int i = 0; i < rooms.length(); i++) {
			if (rooms.optJSONObject(i).optString("room_id").equals(room.optString("room_id"))) {
				return;
			}
		}
		rooms.put(room);
		write(context, rooms.toString());
	}
}
