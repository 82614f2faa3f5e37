/*
 * Wraps one map point, given as a position plus a JSON record, as a cluster item whose marker icon
 * is an inflated layout showing the record's album thumbnail and title. The thumbnail is taken
 * from the BitmapUtils disk cache when a cached file exists. Otherwise an asynchronous load
 * starts, and its ImageBack callback fills the image view and sets isGet.
 */
package com.ly.hengshan.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.ly.hengshan.R;
import com.ly.hengshan.baidu.clusterutil.clustering.ClusterItem;

import java.io.File;

import org.json.JSONObject;

public class MyItem implements ClusterItem {
	private final LatLng mPosition;
	private JSONObject json;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * Starts false and becomes true only in ImageBack.onLoadCompleted; no code here sets it back
	 * to false.
	 */
	public boolean isGet;

	public boolean isGet() {
		return isGet;
	}

	public void setIsGet(boolean isGet) {
		this.isGet = isGet;
	}

	public MyItem(Context context, LatLng latLng, JSONObject json) {
		super();
		this.context = context;
		this.mPosition = latLng;
		this.json = json;
		// Each item gets its own BitmapUtils bound to the given context, used by
		// getBitmapDescriptor for both the cache lookup and the download.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public LatLng getPosition() {
		return mPosition;
	}

	@Override
	public BitmapDescriptor getBitmapDescriptor() {
		View markerItemView = LayoutInflater.from(context).inflate(
				R.layout.item_marker, null);
		if (markerItemView != null) {
			try {
				ImageView ivMarker = (ImageView) markerItemView
						.findViewById(R.id.ivMarker);
				// The cache is keyed by the album_thumb URL. A missing key throws JSONException,
				// which is logged below, and the remaining views keep the layout's defaults.
				File file = bitmapUtils
						.getBitmapFileFromDiskCache(""
								+ json.getString("album_thumb"));
				if (file == null || !file.isFile()) {
					bitmapUtils.display(ivMarker,
							"" + json.getString("album_thumb"), new ImageBack());
				} else {
					ivMarker.setImageURI(Uri.fromFile(file));
				}
				TextView tvMarker = (TextView) markerItemView
						.findViewById(R.id.tvMarker);
				tvMarker.setText(json.getString("title"));
			} catch (Exception e) {
				Log.e("MyItem", e.toString());
			}
		}
		// Runs even after an exception, so a descriptor is always built from whatever the view
		// holds at this point.
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(markerItemView);
		return bitmapDescriptor;
	}

	/**
	 * Non-static inner class, so the callback can set the enclosing item's isGet.
	 */
	public class ImageBack extends BitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			isGet = true;
			container.setImageBitmap(bitmap);
			container.invalidate();
		}

		@Override
		public void onLoadFailed(ImageView imagedView, String uri,
				Drawable drawable) {
			Log.e("onLoadFailed===", uri);
			imagedView.setImageDrawable(drawable);
		}

	}

	@Override
	public JSONObject getExtraInfo() {
		return json;
	}

}
