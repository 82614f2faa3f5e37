package com.ly.hengshan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.baidu.location.MyPointItem;
import com.ly.hengshan.data.LoaderApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guide map's data, read from the park's unzipped package (download/park&lt;id&gt;/), one JSON
 * array per file: 0 the scenic spots (attraction_json.txt, the rows of attraction/queryByPType),
 * 1 the service points, 2 the toilets (rows with title, content, latitude, longitude; a
 * business_id other than "0" marks a business), 3 the recommended routes (rows with title and
 * points "lat,lng;lat,lng;..."). Without the package the spots are those ViewSpotActivity loaded
 * ("attRows" + park id); the spots read here are kept there too, for the audio guide. On the guide
 * map, a package with routes gives the map its 推荐路线 entry.
 */
public class LocationDataUtils {
	public static final String[] FILES = { "attraction_json.txt", "service_json.txt", "toilet_json.txt",
			"roadline_json.txt" };
	private final Context context;
	private final JSONArray[] datas = new JSONArray[FILES.length];

	public LocationDataUtils(Context context, String parkId) {
		this.context = context;
		LoaderApp app = (LoaderApp) context.getApplicationContext();
		String dir = ZipTool.getSrcPath(context, parkId);
		for (int i = 0; i < FILES.length; i++) {
			File file = new File(dir + FILES[i]);
			if (file.isFile()) {
				try {
					datas[i] = new JSONArray(read(file));
				} catch (Exception e) {
					Log.e("LocationDataUtils", FILES[i] + ": " + e);
				}
			}
		}
		if (datas[3] != null && context instanceof LocationMapNewActivity) {
			((LocationMapNewActivity) context).createTextView(3, "推荐路线", true);
		}
		if (datas[0] != null) {
			app.setData("attRows" + parkId, datas[0]);
		} else if (app.hasData("attRows" + parkId)) {
			try {
				datas[0] = new JSONArray(app.getData("attRows" + parkId).toString());
			} catch (JSONException e) {
				Log.e("LocationDataUtils", e.toString());
			}
		}
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] bytes = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
				off += n;
			}
			return new String(bytes, 0, off, "UTF-8");
		} finally {
			in.close();
		}
	}

	/** The rows of one kind, or null when the package has none. */
	public JSONArray getDatas(int index) {
		return index >= 0 && index < datas.length ? datas[index] : null;
	}

	/** The rows of one kind that have a position, or null when the package has none. */
	public JSONArray getHasLocAttraction(int index) {
		JSONArray rows = getDatas(index);
		if (rows == null) {
			return null;
		}
		JSONArray located = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (hasPosition(row)) {
				located.put(row);
			}
		}
		return located;
	}

	/** A map point for each row of one kind that has a position, with that kind's icon. */
	public List<MyPointItem> getPointList(int index) {
		List<MyPointItem> points = new ArrayList<MyPointItem>();
		JSONArray rows = getDatas(index);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (hasPosition(row)) {
				points.add(new MyPointItem(context, index, row));
			}
		}
		return points;
	}

	/** The points of a route's "lat,lng;lat,lng;..." text; malformed pairs are skipped. */
	public List<LatLng> getRoutePoint(String strPoint) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (String pair : strPoint.split(";")) {
			String[] parts = pair.split(",");
			if (parts.length == 2) {
				try {
					points.add(new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
				} catch (NumberFormatException e) {
					Log.e("getRoutePoint", pair);
				}
			}
		}
		return points;
	}

	private static boolean hasPosition(JSONObject row) {
		return row != null && !TextUtils.isEmpty(row.optString("latitude"))
				&& !TextUtils.isEmpty(row.optString("longitude"));
	}
}
