package com.ly.hengshan.utils;

/**
 * Request and result codes of the community and user pages. Where the answering screen sets a
 * StaticCode result (login, user info, park and photo pickers, orders), the result code here is
 * that same value, so the request and its answer agree.
 */
public class RequestCodes {

	public static final int LOGIN = 3001;
	public static final int LOGIN_REQUEST = 3002;
	public static final int REQUEST_USER = 3003;
	public static final int REQUEST_RELOAD = 3004;
	public static final int REQUEST_LOGIN_COMMENT = 3005;
	public static final int REQUEST_LOGIN_GOOD = 3006;
	public static final int REQUEST_TRAVEL_AGENCY = 3007;
	public static final int PICK_PARK_REQUEST = 3008;
	public static final int PICK_PHOTO_REQUEST = 3009;
	public static final int WRITE_TRAVEL_REQUEST = 3010;
	public static final int EDIT_TRAVEL_REQUEST = 3011;
	public static final int TRAVEL_REQUEST = 3012;
	public static final int USER_PAGE_REQUEST = 3013;
	public static final int ROUTE_INFO_REQUEST = 3014;
	public static final int SCAN_REQUEST = 3015;
	public static final int SELECT_CITY_REQUEST = 3016;

	/** Login and profile screens answer with StaticCode.SIGNIN_SUCCESS. */
	public static final int LOGIN_RESULT = StaticCode.SIGNIN_SUCCESS;
	public static final int RESULT_LOGIN_SUCCESS = StaticCode.SIGNIN_SUCCESS;
	public static final int RESULT_USER = StaticCode.SIGNIN_SUCCESS;
	/** GetParkListActivity answers with StaticCode.SELECT_PARK_SUCCESS. */
	public static final int PICK_PARK_RESULT = StaticCode.SELECT_PARK_SUCCESS;
	/** The photo pickers answer with StaticCode.SELECT_PHOTO_SUCCESS. */
	public static final int PICK_PHOTO_RESULT = StaticCode.SELECT_PHOTO_SUCCESS;
	/** TravelRouteInfoActivity answers with StaticCode.CREATE_ORDER_SUCCESS. */
	public static final int ROUTE_INFO_RESULT = StaticCode.CREATE_ORDER_SUCCESS;
	/** TravelRouteActivity (an agency's routes) passes the order on with the same code. */
	public static final int RESULT_TRAVEL_AGENCY = StaticCode.CREATE_ORDER_SUCCESS;
	public static final int RESULT_RELOAD = 4001;
	public static final int RESULT_BACK = 4002;
	public static final int WRITE_TRAVEL_RESULT = 4004;
	public static final int EDIT_TRAVEL_RESULT = 4005;
	public static final int TRAVEL_RESULT = 4006;
	public static final int USER_PAGE_RESULT = 4007;
	public static final int SCAN_RESULT = 4008;
	public static final int SELECT_CITY_RESULT = 4009;

	/** Bundle key of the coupon list mode, and the mode of the user's own coupons. */
	public static final String KEY_COUPON_TYPE = StaticCode.START_COUNPON_TAG;
	public static final int COUPON_TYPE_USER = StaticCode.START_ALL_COUPON;
}
