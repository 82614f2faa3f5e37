/*
 * Handles marker clicks for a location map screen through one shared listener. A clicked marker is
 * matched by identity against markerList, and its position i drives the activity calls. The index
 * field chooses the behaviour: index 0 builds a title popup and starts playback for item i. Other
 * values, except 3, open a business or general dialog from the marker's stored JSON.
 */
package com.ly.hengshan.baidu.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.LocationMapNewActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.LocationDataUtils;
import com.ly.hengshan.utils.MapGuideDialogUtils;
import com.ly.hengshan.utils.SwitchAppTool;

import java.util.List;

import org.json.JSONObject;

public class MyMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private static MyMarkerClickListener instance = null;
	private Context context;
	private List<Marker> markerList;
	private int index;
	private BaiduMap mBaiduMap;
	private LocationDataUtils dataUtils;
	private LoaderApp app;

	/**
	 * Creates the instance only on the first call. Later calls return it unchanged and ignore
	 * their arguments, so callers use the setters to change the list, index or context.
	 */
	public static MyMarkerClickListener getInstance(Context context,
			List<Marker> markerList, BaiduMap baiduMap, int index) {
		if (instance == null) {
			instance = new MyMarkerClickListener(context, markerList, baiduMap,
					index);
		}
		return instance;
	}

	public void setMarkerList(List<Marker> markerList) {
		this.markerList = markerList;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Also refreshes app from the new context. The context must be a LocationMapNewActivity, or
	 * the casts in onMarkerClick throw.
	 */
	public void setContext(Context context) {
		this.context = context;
		app = (LoaderApp) context.getApplicationContext();
	}

	public MyMarkerClickListener(Context context, List<Marker> markerList,
			BaiduMap baiduMap, int index) {
		super();
		this.context = context;
		this.markerList = markerList;
		this.index = index;
		this.mBaiduMap = baiduMap;
		dataUtils = new LocationDataUtils(context, SwitchAppTool.PARK_ID);
		app = (LoaderApp) context.getApplicationContext();
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		try {

			for (int i = 0; i < markerList.size(); i++) {
				// Reference comparison, so the marker must be the same object stored in
				// markerList. Its position i is assumed to line up with row i of the index-0 data.
				if (marker == markerList.get(i)) {
					((LocationMapNewActivity) context).setPlayIcon(i, true);
					// A marker without extra info throws here, and the catch below turns that into
					// a false return.
					String jsonString = marker.getExtraInfo()
							.getString("json");
					if (index == 0) {
						String title = dataUtils.getDatas(0).getJSONObject(i)
								.getString("title");
						TextView textView = new TextView(context);
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.popup);
						int color = ContextCompat.getColor(context,
								R.color.marker_tv_color);
						textView.setTextColor(color);
						textView.setPadding(10, 10, 10, 10);
						textView.setBackgroundResource(R.drawable.popup);
						textView.setGravity(Gravity.CENTER);
						textView.setText(title);
						app.setData("onPlayIndex", i);
						((LocationMapNewActivity) context).openLocPlay(true, i);
						InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								// Clicking the popup shifts the marker 0.005 degrees north and
								// east, so 27.000, 112.000 becomes 27.005, 112.005, and then hides
								// the info window.
								LatLng ll = marker.getPosition();
								LatLng llNew = new LatLng(ll.latitude + 0.005,
										ll.longitude + 0.005);
								marker.setPosition(llNew);
								mBaiduMap.hideInfoWindow();
							}
						};
						LatLng ll = marker.getPosition();
						new InfoWindow(
								BitmapDescriptorFactory.fromView(textView), ll,
								-bitmap.getHeight(), listener);

					} else if (index != 3 || (index > 14 && index < 20)) {
						mBaiduMap.hideInfoWindow();
						JSONObject json = new JSONObject(jsonString);
						boolean isBusi = false;
						// A business_id of "0", or no business_id at all, leads to the general
						// dialog. Any other value opens the business dialog, which also reads
						// cityName from the app data.
						if (json.has("business_id")) {
							if (json.getString("business_id").equals("0")) {
								isBusi = false;
							} else {
								isBusi = true;
							}
						} else {
							isBusi = false;
						}
						if (isBusi) {
							MapGuideDialogUtils.showBusiDialog(
									(LocationMapNewActivity) context, index,
									jsonString, app.getData("cityName")
											.toString());
						} else {
							MapGuideDialogUtils.showOtherDialog(
									(LocationMapNewActivity) context,
									jsonString);
						}
					}
					// True tells the map the click was handled. False is returned when no marker
					// matched or an exception was caught.
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("onMarkerClick", e.toString());
		}

		return false;
	}
}
