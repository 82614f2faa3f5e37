package com.ly.hengshan.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.LocationMapNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialogs of a tapped place on the guide map: its name and description, a button that plans
 * the walk there, and for a business also its address in the city and a call button.
 */
public class MapGuideDialogUtils {

	public static void showBusiDialog(final LocationMapNewActivity activity, int index, String jsonString,
			String cityName) {
		final JSONObject json = parse(jsonString);
		String message = cityName + " " + json.optString("address");
		AlertDialog.Builder builder = builder(activity, json, message);
		final String phone = json.optString("phone");
		if (!TextUtils.isEmpty(phone)) {
			builder.setNeutralButton(R.string.map_call, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				}
			});
		}
		builder.show();
	}

	public static void showOtherDialog(LocationMapNewActivity activity, String jsonString) {
		JSONObject json = parse(jsonString);
		builder(activity, json, json.optString("content")).show();
	}

	private static AlertDialog.Builder builder(final LocationMapNewActivity activity, final JSONObject json,
			String message) {
		return new AlertDialog.Builder(activity).setTitle(json.optString("title")).setMessage(message)
				.setPositiveButton(R.string.map_go_there, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.gotoPoint(json);
					}
				}).setNegativeButton(R.string.map_close, null);
	}

	private static JSONObject parse(String jsonString) {
		try {
			return new JSONObject(jsonString);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
