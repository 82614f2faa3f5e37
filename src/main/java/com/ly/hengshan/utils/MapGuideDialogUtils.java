/*
 * Opens the popup dialog for a tapped map marker from that marker's JSON text. In both dialogs the
 * 到这里去 button hands the parsed object to the activity's gotoPoint. The business dialog's second
 * button opens AmbitusInfoActivity with the title and business_id; the other dialog's second
 * button does nothing when clicked.
 */
package com.ly.hengshan.utils;

import android.view.View;

import com.ly.hengshan.activity.AmbitusInfoActivity;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.view.CAlertMapDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialogs a tapped map marker opens (other than a scenic spot, which plays its guide): a
 * business offers its details and the walking route to it, any other place (service point,
 * toilet) the walking route.
 */
public class MapGuideDialogUtils {

	public static void showBusiDialog(final LocationMapNewActivity activity, int index, String jsonString,
			String cityName) {
		final JSONObject json = parse(jsonString);
		CAlertMapDialog dialog = new CAlertMapDialog(activity, index);
		// The message prefers the address field and falls back to content only when the address
		// key is absent.
		dialog.setTitle(json.optString("title"))
				.setMsg(cityName + " " + json.optString("address", json.optString("content")))
				.setImgUrl(activity, json.optString("album"));
		dialog.setOkButton("到这里去", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.gotoPoint(json);
			}
		});
		dialog.setCancelButton("详情", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AmbitusInfoActivity.actionStart(activity, json.optString("title"), json.optString("business_id"));
			}
		});
	}

	public static void showOtherDialog(final LocationMapNewActivity activity, String jsonString) {
		final JSONObject json = parse(jsonString);
		CAlertMapDialog dialog = new CAlertMapDialog(activity, 1);
		String album = json.optString("album");
		LoaderApp app = (LoaderApp) activity.getApplication();
		dialog.setTitle(json.optString("title")).setMsg(json.optString("content"))
				.setImg(album.length() == 0 ? "" : ZipTool.getSrcPath(activity, String.valueOf(app.getData("parkid"))) + album);
		dialog.setOkButton("到这里去", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.gotoPoint(json);
			}
		});
		dialog.setCancelButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Invalid JSON yields an empty object, so each optString returns "" and the dialog still opens
	 * with blank fields.
	 */
	private static JSONObject parse(String jsonString) {
		try {
			return new JSONObject(jsonString);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
