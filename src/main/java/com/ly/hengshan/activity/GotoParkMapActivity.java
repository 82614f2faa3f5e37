/*
 * Marks the target point on a Baidu map in initView, then starts a LocationClient in initData. The
 * first non-null location triggers one walking route search from the user to the target, and its
 * result is drawn as a WalkingRouteOverlay fitted to the screen. mRouted limits this to a single
 * search per screen even though the client keeps reporting. The MapView, the location client and
 * the route search follow the activity through onResume, onPause and onDestroy.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.baidu.overlayutil.WalkingRouteOverlay;

/**
 * Shows a place (a car park, a store, a spot) on the map, extras "parkLat" and "parkLon", and once
 * the first location fix is in, the walking route from the user to it (without a fix, a toast
 * says the user's place is unknown). "id" names the park or spot the place belongs to.
 */
public class GotoParkMapActivity extends BaseAppCompatActivity implements BDLocationListener,
		OnGetRoutePlanResultListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Target point built from the extras; when they are missing, getDoubleExtra's default of 0
	 * places it at latitude 0, longitude 0.
	 */
	private LatLng mPlace;
	private LocationClient mLocationClient;
	private RoutePlanSearch mSearch;
	/**
	 * The overlay currently drawn, kept so that a later result can remove it before drawing a new
	 * one.
	 */
	private WalkingRouteOverlay mOverlay;
	/**
	 * Set by the first non-null location before its type is checked, so a first fix that is
	 * unusable is not retried; only the toast is shown.
	 */
	private boolean mRouted;

	/**
	 * lat and lon become the parkLat and parkLon extras that initView reads.
	 */
	public static void actionStart(Activity activity, double lat, double lon, String id) {
		Intent intent = new Intent(activity, GotoParkMapActivity.class);
		intent.putExtra("parkLat", lat);
		intent.putExtra("parkLon", lon);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_goto_park_map;
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.title_goto_map);
	}

	@Override
	protected void initView() {
		mPlace = new LatLng(getIntent().getDoubleExtra("parkLat", 0), getIntent().getDoubleExtra("parkLon", 0));
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.addOverlay(new MarkerOptions().position(mPlace)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_place)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mPlace));
		// The search reports back to this activity through the OnGetRoutePlanResultListener
		// methods and is destroyed in onDestroy.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	@Override
	protected void initData() {
		// The client calls onReceiveLocation for each fix until it is stopped in onDestroy.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (mRouted || location == null) {
			return;
		}
		mRouted = true;
		// Only GPS and network fixes carry a position worth routing from; any other location type,
		// such as an error code, ends with the no_location toast and no route.
		if (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation) {
			Toast.makeText(this, R.string.no_location, Toast.LENGTH_SHORT).show();
			return;
		}
		LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
		// The search runs asynchronously, and its answer arrives in onGetWalkingRouteResult.
		mSearch.walkingSearch(new WalkingRoutePlanOption().from(PlanNode.withLocation(me))
				.to(PlanNode.withLocation(mPlace)));
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result, a search error and an empty route list all end in the same toast, so
		// get(0) below never runs on an empty list.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
			Toast.makeText(this, R.string.no_walking_route, Toast.LENGTH_SHORT).show();
			return;
		}
		// Removes the previous route so that routes do not pile up on the map.
		if (mOverlay != null) {
			mOverlay.removeFromMap();
		}
		mOverlay = new WalkingRouteOverlay(mBaiduMap);
		// Only the first route line of the result is drawn.
		mOverlay.setData(result.getRouteLines().get(0));
		mOverlay.addToMap();
		// Zooms the camera to fit the whole route, replacing the centring on the target done in
		// initView.
		mOverlay.zoomToSpan();
	}

	/**
	 * Only walking searches are issued here, so the transit and driving callbacks have nothing to
	 * do.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		// The MapView pauses before the activity does, the mirror image of onResume.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so that no fix reaches the activity once the map and the search
		// are destroyed.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}
