/*
 * Shows a list of JSON rows at the bottom of the screen, raised by the RadioGroup's height, and
 * acts on a tap according to the index given at construction. With index 1, the row's points text
 * goes to initRoadLineForPoint and the list stays open. With 3 or 4, the row's position becomes
 * the walking route's start or end, its title fills spStart or spEnd, and the list closes. The
 * popup shows as soon as the object is built.
 */
package com.ly.hengshan.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.adapter.GuidePupupLocAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The guide map's pick list, shown over the tab bar: 1 the recommended routes (a pick draws the
 * route's line), 3 the start and 4 the end of a walking route (a pick sets that point and its
 * label).
 */
public class PopuWindowUtils {
	private final LocationMapNewActivity activity;
	private final JSONArray array;
	private final int index;
	private final PopupWindow popupWindow;

	public PopuWindowUtils(LocationMapNewActivity activity, RadioGroup anchor, JSONArray array, int index) {
		this.activity = activity;
		this.array = array;
		this.index = index;
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_map_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popup);
		listView.setAdapter(new GuidePupupLocAdapter(activity, array));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				pick(position);
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background, even a transparent one, is set so that outside touches and the back key
		// can dismiss the popup on older platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		// Offsetting by the anchor's height places the list just above the RadioGroup. If the
		// anchor has not been laid out yet, its height is 0 and the list sits at the very bottom.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
	}

	private void pick(int position) {
		JSONObject row = array.optJSONObject(position);
		if (row == null) {
			return;
		}
		// This branch returns before dismissPopu, so the list stays open after a route is drawn.
		if (index == 1) {
			activity.initRoadLineForPoint(row.optString("points"));
			return;
		}
		// Rows without latitude or longitude give NaN from optDouble, and that NaN is passed on as
		// the point.
		LatLng point = new LatLng(row.optDouble("latitude"), row.optDouble("longitude"));
		if (index == 3) {
			activity.setsPoint(point);
			activity.spStart.setText(row.optString("title"));
		} else if (index == 4) {
			activity.setePoint(point);
			activity.spEnd.setText(row.optString("title"));
		}
		// Any index other than 1 only closes the list after building the point.
		dismissPopu();
	}

	/** Closes the list; true when it was showing. */
	public boolean dismissPopu() {
		// Returns false when the list was already closed, letting the caller tell whether anything
		// was dismissed.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
