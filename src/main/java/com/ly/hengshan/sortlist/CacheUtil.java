package com.ly.hengshan.sortlist;

import com.ly.hengshan.utils.AppUtils;

/**
 * The city picker's stored values ("CITY", "searchName", "dinweiName"): the app's data store
 * (LoaderApp.getData/setData) through AppUtils; a list is stored as JSON text.
 */
public class CacheUtil {

	public static Object get(String key) {
		return AppUtils.getValue(key);
	}

	public static boolean has(String key) {
		return AppUtils.getValue(key) != null;
	}

	public static void put(String key, Object value) {
		AppUtils.putValue(key, value instanceof java.util.List
				? com.alibaba.fastjson.JSON.toJSONString(value) : value);
	}
}
