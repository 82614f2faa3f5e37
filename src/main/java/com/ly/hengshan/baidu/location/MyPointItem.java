/*
 * Adapts a JSON record into a map point whose position is parsed from its latitude and longitude
 * strings. With flag 0, the marker icon is a drawable resource picked from StaticCode.iconIDs by
 * index. With flag 1, it is an inflated layout whose image view loads the user_face picture
 * through BitmapUtils.
 */
package com.ly.hengshan.baidu.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.ly.hengshan.R;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.StaticCode;

import org.json.JSONObject;

public class MyPointItem implements PointItem {
	private static String TAG = "MyPointItem";
	private JSONObject json;
	private Context context;
	private int index;
	/**
	 * Only the four-argument constructor can set this to 1, and only that constructor creates the
	 * bitmapUtils that getHasView needs.
	 */
	private int flag = 0;
	private BitmapUtils bitmapUtils;

	public MyPointItem(Context context, int index, JSONObject json) {
		super();
		this.context = context;
		this.index = index;
		this.json = json;
	}

	public MyPointItem(Context context, int index, JSONObject json, int flag) {
		super();
		this.flag = flag;
		this.index = index;
		this.context = context;
		this.json = json;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public LatLng getPosition() {
		// Returns null when either key is missing or not a number, so callers must handle a null
		// position.
		LatLng latLng = null;
		try {
			latLng = new LatLng(Double.valueOf(json.getString("latitude")),
					Double.valueOf(json.getString("longitude")));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return latLng;
	}

	@Override
	public BitmapDescriptor getBitmapDescriptor() {
		BitmapDescriptor bitmapDescriptor = null;
		if (flag == 1) {
			bitmapDescriptor = getHasView();
		} else {
			bitmapDescriptor = BitmapDescriptorFactory
					.fromResource(StaticCode.iconIDs[index]);
		}
		return bitmapDescriptor;
	}

	private BitmapDescriptor getHasView() {
		ViewGroup rlHasPic = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.layout_share_map_point, null);
		// The layout's first child must be a MyImageView, or this cast throws outside the try.
		final MyImageView image = (MyImageView) rlHasPic.getChildAt(0);
		try {
			String thumbUrl = "" + json.getString("user_face");
			bitmapUtils.display(image, thumbUrl, new BitmapLoadCallBack() {

				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					image.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					image.setImageDrawable(drawable);
				}
			});
			image.setRect_adius(360);
		} catch (Exception e) {
			Log.e("getHasView", e.toString());
		}
		// The descriptor is built right after the load is started, whether or not the picture has
		// arrived yet.
		return BitmapDescriptorFactory.fromView(rlHasPic);
	}

	@Override
	public JSONObject getExtraInfo() {
		return json;
	}

}
