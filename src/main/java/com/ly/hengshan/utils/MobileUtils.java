package com.ly.hengshan.utils;

/**
 * Checks on phone numbers typed into the order forms.
 */
public class MobileUtils {

	/** A mainland mobile number: 11 digits starting with 1 (spaces around it ignored). */
	public static boolean isMobileNumber(String str) {
		return str != null && str.trim().matches("1[0-9]{10}");
	}

	/** Same rule as isMobileNumber; the ticket-holder form calls it by this name. */
	public static boolean isMobile(String str) {
		return isMobileNumber(str);
	}
}
