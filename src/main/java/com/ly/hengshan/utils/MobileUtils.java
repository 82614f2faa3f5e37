package com.ly.hengshan.utils;

import java.util.regex.Pattern;

/**
 * Checks of mobile phone numbers: 11 digits starting with 13 to 19.
 */
public class MobileUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number.trim()).matches();
	}

	public static boolean isMobile(String number) {
		return isMobileNumber(number);
	}
}
