package com.ly.hengshan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cached text by key (the map page's last park list per city), kept in the "cache" preferences;
 * clearAll empties it ("clear cache" of the more page).
 */
public class CacheManager {
	private static CacheManager instance;
	private final SharedPreferences prefs;

	private CacheManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/** The text under key, or "" when nothing is cached; encrypted is not used by the callers. */
	public String getString(String key, boolean encrypted) {
		return prefs.getString(key, "");
	}

	public void remove(String key, boolean encrypted) {
		prefs.edit().remove(key).commit();
	}

	public void clearAll() {
		prefs.edit().clear().commit();
	}
}
