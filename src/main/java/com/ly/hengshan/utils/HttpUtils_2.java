/*
 * Reports whether the device has a Wi-Fi or mobile data link, counting CONNECTING the same as
 * CONNECTED so a link that is still coming up counts as available.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class HttpUtils_2 {

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = connectivity.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		if (wifi == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTING) {
			result = true;
		} else {
			// Mobile network is only checked when Wi-Fi is not available
			NetworkInfo mobileInfo = connectivity.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			// A device without a mobile radio returns null info here. The null state then matches
			// neither comparison, so the result stays false.
			NetworkInfo.State moblie = mobileInfo == null ? null
					: mobileInfo.getState();
			if (moblie == NetworkInfo.State.CONNECTING
					|| moblie == NetworkInfo.State.CONNECTED) {
				result = true;
			}
		}
		return result;
	}
}
