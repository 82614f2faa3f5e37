package com.ly.hengshan.utils;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.baidu.location.MyPointItem;
import com.ly.hengshan.baidu.location.PointItem;
import com.ly.hengshan.data.LoaderApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a park for the guide map, by kind (the map's tabs: 0 the scenic spots, then the
 * other kinds). The spots are the park's attraction rows: those ViewSpotActivity kept in the app
 * data ("attRows" + park id), else those of the park's downloaded package (attraction_json.txt).
 * A kind the park has no rows for gives null.
 */
public class LocationDataUtils {

	private final Context mContext;
	private final SparseArray<JSONArray> mDatas = new SparseArray<JSONArray>();

	public LocationDataUtils(Context context, String parkId) {
		mContext = context;
		JSONArray spots = null;
		Object kept = ((LoaderApp) context.getApplicationContext()).getData("attRows" + parkId);
		try {
			if (kept != null) {
				spots = new JSONArray(kept.toString());
			} else {
				String file = ZipTool.getSrcPath(context, parkId) + "attraction_json.txt";
				if (ZipTool.isFileExist(file)) {
					spots = new JSONArray(TxtTool.readTxt(file));
				}
			}
		} catch (JSONException e) {
			spots = null;
		}
		mDatas.put(0, spots == null ? new JSONArray() : spots);
	}

	public JSONArray getDatas(int index) {
		return mDatas.get(index);
	}

	/** The places of the kind that have a location, or null when there are none. */
	public JSONArray getHasLocAttraction(int index) {
		JSONArray rows = getDatas(index);
		if (rows == null) {
			return null;
		}
		JSONArray located = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && row.optString("latitude").length() > 0 && row.optString("longitude").length() > 0) {
				located.put(row);
			}
		}
		return located.length() == 0 ? null : located;
	}

	/** One map point per place of the kind, in the order of getDatas(index). */
	public List<PointItem> getPointList(int index) {
		List<PointItem> points = new ArrayList<PointItem>();
		JSONArray rows = getDatas(index);
		if (rows != null) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				if (row != null) {
					points.add(new MyPointItem(mContext, index, row));
				}
			}
		}
		return points;
	}

	/** The points of a route written "lat,lng;lat,lng;...". Malformed pairs are skipped. */
	public List<LatLng> getRoutePoint(String route) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (String pair : route.split(";")) {
			String[] parts = pair.split(",");
			if (parts.length == 2) {
				try {
					points.add(new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
				} catch (NumberFormatException e) {
					// skipped
				}
			}
		}
		return points;
	}
}
