package com.ly.hengshan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a server time ("yyyy-MM-dd HH:mm:ss") relative to now: 刚刚, N分钟前, N小时前, N天前, or the
 * date once it is a month or more old.
 */
public class TimeUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static String formatTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
