package com.ly.hengshan.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.adapter.BasicPopuListAdapter;
import com.ly.hengshan.adapter.GuidePupuAdapter;
import com.ly.hengshan.adapter.GuidePupupLocAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pick lists of the guide map, shown above its tab bar. Kind 1 lists the recommended routes:
 * picking one draws it ("point", see LocationDataUtils.getRoutePoint). Kinds 3 and 4 list the
 * places with a location: picking one makes it the start (3) or the end (4) of the walking route.
 */
public class PopuWindowUtils {

	public static final int ROUTES = 1;
	public static final int START = 3;
	public static final int END = 4;

	private final PopupWindow mPopupWindow;

	public PopuWindowUtils(final LocationMapNewActivity activity, RadioGroup anchor, final JSONArray rows,
			final int index) {
		ListView listView = new ListView(activity);
		listView.setBackgroundResource(R.color.white);
		final BasicPopuListAdapter adapter = index == ROUTES ? new GuidePupuAdapter(activity, rows)
				: new GuidePupupLocAdapter(activity, rows);
		listView.setAdapter(adapter);
		mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
				JSONObject row = rows.optJSONObject(position);
				if (row == null) {
					return;
				}
				if (index == ROUTES) {
					activity.initRoadLineForPoint(row.optString("point"));
					return;
				}
				LatLng point;
				try {
					point = new LatLng(Double.parseDouble(row.getString("latitude")),
							Double.parseDouble(row.getString("longitude")));
				} catch (Exception e) {
					return;
				}
				if (index == START) {
					activity.setsPoint(point);
					activity.spStart.setText(row.optString("title"));
				} else if (index == END) {
					activity.setePoint(point);
					activity.spEnd.setText(row.optString("title"));
				}
				dismissPopu();
			}
		});
		mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
	}

	/** Closes the list; true when it was open. */
	public boolean dismissPopu() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}
		return false;
	}
}
