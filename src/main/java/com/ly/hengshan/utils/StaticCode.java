package com.ly.hengshan.utils;

import android.util.SparseArray;

import com.ly.hengshan.R;

/**
 * Request codes, the result codes that answer them, bundle keys and the label tables the screens
 * share. Each *_CODE is passed to startActivityForResult and each *_SUCCESS is what the started
 * screen hands back through setResult, so every pair is compared across files.
 */
public class StaticCode {

	// request codes (startActivityForResult)
	public static final int SIGNIN_CODE = 1001;
	public static final int CREATE_ORDER_CODE = 1002;
	public static final int SELECT_ADDRESS_CODE = 1003;
	public static final int SELECT_COUPON_CODE = 1004;
	public static final int SELECT_PHOTO_CODE = 1005;
	public static final int SELECT_TICKET_HOLDER_CODE = 1006;
	public static final int EDIT_TICKET_HOLDER_CODE = 1007;
	public static final int GET_STORE_ADDRESS = 1008;

	// result codes (setResult); none equals RESULT_OK (-1) or RESULT_CANCELED (0)
	public static final int SIGNIN_SUCCESS = 2001;
	public static final int CREATE_ORDER_SUCCESS = 2002;
	public static final int SELECT_ADDRESS_SUCCESS = 2003;
	public static final int SELECT_COUPON_SUCCESS = 2004;
	public static final int SELECT_PHOTO_SUCCESS = 2005;
	public static final int SELECT_TICKET_HOLDER_SUCCESS = 2006;
	public static final int EDIT_TICKET_HOLDER_SUCCESS = 2007;
	public static final int GET_STORE_ADDRESS_SUCCESS = 2008;
	public static final int SELECT_PARK_SUCCESS = 2009;
	public static final int SELECT_TIME_SUCCESS = 2010;

	/** Bundle key telling CouponActivity how it was opened; values START_ALL_COUPON / START_DETAIL_COUPON. */
	public static final String START_COUNPON_TAG = "start_coupon_tag";
	/** Opened from the user centre: every coupon, nothing to pick. */
	public static final int START_ALL_COUPON = 1;
	/** Opened from an order: pick one coupon for it. */
	public static final int START_DETAIL_COUPON = 2;

	/** File name prefix of a park's resource package: the zip is saved as SIMPLE_ZIP + parkid + ".zip". */
	public static final String SIMPLE_ZIP = "simple";

	/** Product class id (business_class) to its label. Looked up by label too, so labels compare by text. */
	public static final SparseArray<String> PRODUCT_TYPE = new SparseArray<String>() {
		@Override
		public int indexOfValue(String value) {
			for (int i = 0; i < size(); i++) {
				if (valueAt(i).equals(value)) {
					return i;
				}
			}
			return -1;
		}
	};

	/** Product class id to the icon of its tab. */
	public static final SparseArray<Integer> PRODUCT_ICON_TYPE = new SparseArray<Integer>();

	/** Product class id to the small class icon shown on a seller row. */
	public static final SparseArray<Integer> PRODUCT_CLASS_ICON = new SparseArray<Integer>();

	/** Server error code to the text shown for it (LoaderApp.toastError). */
	public static final SparseArray<String> ERROR_CODE = new SparseArray<String>();

	/** Map marker icons, by item index. */
	public static final int[] iconIDs = { R.drawable.jingdian, R.drawable.techan, R.drawable.eat_yes,
			R.drawable.live_yes, R.drawable.shop_yes, R.drawable.park_yes, R.drawable.icon_play_loc };

	static {
		PRODUCT_TYPE.put(0, "全部");
		PRODUCT_TYPE.put(1, "简介");
		PRODUCT_TYPE.put(2, "商品");
		PRODUCT_TYPE.put(3, "线路");
		PRODUCT_TYPE.put(4, "特产");
		PRODUCT_TYPE.put(5, "香铺");
		PRODUCT_TYPE.put(6, "民宿");
		PRODUCT_TYPE.put(7, "酒店");
		PRODUCT_TYPE.put(8, "美食");
		PRODUCT_TYPE.put(9, "门票");
		PRODUCT_TYPE.put(10, "娱乐");
		PRODUCT_TYPE.put(11, "生活通");
		PRODUCT_TYPE.put(13, "自提");
		PRODUCT_TYPE.put(14, "文化");
		PRODUCT_TYPE.put(15, "旅游线路");

		for (int i = 0; i < PRODUCT_TYPE.size(); i++) {
			PRODUCT_ICON_TYPE.put(PRODUCT_TYPE.keyAt(i), R.drawable.icon);
		}
		PRODUCT_ICON_TYPE.put(4, R.drawable.techan);
		PRODUCT_ICON_TYPE.put(5, R.drawable.shop_yes);
		PRODUCT_ICON_TYPE.put(6, R.drawable.live_yes);
		PRODUCT_ICON_TYPE.put(7, R.drawable.live_yes);
		PRODUCT_ICON_TYPE.put(8, R.drawable.eat_yes);
		PRODUCT_ICON_TYPE.put(14, R.drawable.culture);

		PRODUCT_CLASS_ICON.put(4, R.drawable.techan);
		PRODUCT_CLASS_ICON.put(5, R.drawable.shop_yes);
		PRODUCT_CLASS_ICON.put(8, R.drawable.eat_yes);
		PRODUCT_CLASS_ICON.put(14, R.drawable.culture);

		ERROR_CODE.put(-1, "操作失败");
		ERROR_CODE.put(-12, "未登录");
		ERROR_CODE.put(PostUtils.CODE_SERVER_ERROR, "服务器返回错误");
		ERROR_CODE.put(PostUtils.CODE_NETWORK_ERROR, "网络异常");
	}
}
