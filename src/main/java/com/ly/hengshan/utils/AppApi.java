/*
 * Builds the request parameters for the app's server calls, with one static method per call and no
 * state kept between calls. Each method fills a fresh HashMap and passes the handler, an endpoint
 * path and the what code to PostUtils.get. Paging values and coordinates are usually turned into
 * strings first. sentTree is the exception: it uses PostUtils.get1 with an absolute URL. Several
 * methods read the shared SwitchAppTool.PARK_ID instead of taking a park argument. Key spelling
 * varies between endpoints (userid, user_id, uid, parkid, park_id), so copy it exactly when adding
 * a call.
 */
package com.ly.hengshan.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.location.BDLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求网络数据工具类
 * 获取项目接口数据
 *
 */

public class AppApi {
	/**
	 * 获取订单列表
	 *
	 * @param page
	 * @param limit
	 * @param user_id
	 * @param status
	 * @param handler
	 * @param what
	 */
	public static void getOrderList(int page, int limit, String user_id, int status, Handler handler, int what) {
		// Paged order query. Status 0 means no status filter. Status 104 additionally asks only
		// for orders whose is_commented is 2.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("user_id", user_id);
		// is_commented goes in as an Integer, not a String. Because 104 is not 0, the next check
		// also sends status "104". Example: status 0 gives only page, limit and user_id. Status
		// 104 gives those plus is_commented=2 and status="104".
		if (status == 104) {
			args.put("is_commented", 2);
		}
		if (status != 0) {
			args.put("status", String.valueOf(status));
		}

		PostUtils.get(handler, "test/orderQuery", args, what);

	}
	/**
	 * 获取订单列表
	 *
	 * @param user_id
	 * @param status
	 * @param handler
	 * @param what
	 */
	public static void getOrderList(String  user_id, int status, Handler handler, int what) {
		// Unlike the paged overload, this one sends status even when it is 0, has no page or
		// limit, and uses a different path.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id", user_id);
		args.put("status", String.valueOf(status));
		PostUtils.get(handler, "shop/order_new/query", args, what);

	}
	//从订单表删除订单
	public static void deleteOrder(String order_id,String user_id,Handler handler,int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// This endpoint takes the user under "userid". The refund and detail calls below use
		// "user_id".
		args.put("userid", user_id);
		args.put("order_id", order_id);
		PostUtils.get(handler,"shop/order_new/delOrder",args,what);
	}
	//退款操作
	public static void refundOrder(String order_id,String user_id,String cancel_reason,Handler handler,int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id",user_id);
		args.put("order_id",order_id);
		// The cancel reason travels under the key "content".
		args.put("content",cancel_reason);
		PostUtils.get(handler,"shop/order_new/cancelOrder",args,what);
	}
	//根据id查询订单操作
	public static void getOrderDetail(String order_id,String user_id,Handler handler,int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("user_id",user_id);
		args.put("order_id",order_id);
		PostUtils.get(handler,"shop/order_new/queryById",args,what);
	}

	/**
	 * 获取天堂商城门店列表
	 *
	 * @param page
	 * @param limit
	 * @param id
	 *            城市id
	 * @param handler
	 * @param what
	 */
	public static void getMallList(int page, int limit, String id, String park_id, String tag, Handler handler, int what) {
		// Arguments are stored as given. A null city, park or tag still creates its key with a
		// null value, because HashMap accepts null values.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("city_id", id);
		args.put("park_id", park_id);
		args.put("tag", tag);
		PostUtils.get(handler, "shop/store/query", args, what);
	}

	/**
	 * 获取天堂商城里的门票检索信息
	 *
	 * @param page
	 * @param limit
	 * @param keyWord
	 * @param paramsCityId
	 * @param storeId
	 * @param classId
	 * @param handler
	 * @param what
	 */
	public static void getTicketList(int page, int limit, String keyWord, String paramsCityId, String storeId, String classId, Handler
			handler, int what) {
		// Same product query path as searchProductList and getProductList. Here keyword, store_id
		// and product_class_id are always put, even when null.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("city_id", paramsCityId);
		args.put("keyword", keyWord);
		args.put("store_id", storeId);
		args.put("product_class_id", classId);
		PostUtils.get(handler, "shop/product/query", args, what);
	}

	/**
	 * 获取当前园区的热门产品
	 *
	 * @param page
	 * @param limit
	 * @param paramsCityId
	 * @param classId
	 * @param handler
	 * @param what
	 */
	public static void getHotProducetList(int page, int limit, String paramsCityId, String classId, Handler
			handler, int what) {
		// The request carries page and limit plus the park taken from SwitchAppTool.PARK_ID.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("park_id", SwitchAppTool.PARK_ID);
		PostUtils.get(handler, "shop/product/queryHot", args, what);
	}


	/**
	 * 获取个人消息
	 *
	 * @param handler
	 * @param what
	 */
	public static void getMsg(int page, String limit, Handler handler, int what) {
		// limit is already a String, so String.valueOf returns it unchanged; a null limit becomes
		// the text "null".
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		PostUtils.get(handler, "user_folder/Message/InboxSys", args, what);
	}

	/**
	 * 获取天堂商城门店列表(用于商城搜索)
	 *
	 * @param id       城市id
	 * @param key      关键字
	 * @param tag      标签
	 * @param location 当前位置
	 * @param handler
	 * @param what
	 */
	public static void searchMallList(int page, int limit, String id, String key, String tag, BDLocation location, Handler handler,
	                                  int what) {
		// location must be non-null, since its coordinates are read directly. They are put as
		// Double objects, not as strings as in most other methods.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("city_id", id);
		args.put("longitude", location.getLongitude());
		args.put("latitude", location.getLatitude());
		// A null key leaves the keyword out entirely rather than sending it empty.
		if (key != null) {
			args.put("keyword", key);
		}
		args.put("tag", tag);
		PostUtils.get(handler, "shop/store/query", args, what);
	}

	/**
	 * 获取智慧导游
	 *
	 * @param sex
	 * @param id
	 * @param park_id
	 * @param handler
	 * @param what
	 */
	public static void getGuideList(String sex, String id, String park_id, Handler handler, int what) {
		// Sends only city_id and park_id to the guide query path, which queryGuideListInfo also
		// uses with paging.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("city_id", id);
		args.put("park_id", park_id);
		PostUtils.get(handler, "_tourism/guide/query", args, what);
	}

	/**
	 * 获取支持的快递公司信息
	 *
	 * @param productId
	 * @param handler
	 * @param what
	 */
	public static void geteExpressArray(String productId, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// This endpoint takes the product under the camel-case key productId.
		args.put("productId", productId);
		PostUtils.get(handler, "shop/product/queryShip", args, what);
	}

	/**
	 * 获取商城商品的具体信息
	 *
	 * @param id
	 * @param handler
	 * @param what
	 */
	public static void getProductDetail(String id, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("id", id);
		PostUtils.get(handler, "shop/product/queryById", args, what);

	}

	/**
	 * 获取用户地址列表
	 *
	 * @param id
	 * @param handler
	 * @param what
	 */
	public static void getAddressList(String id, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// The user id is sent under "userid".
		args.put("userid", id);
		PostUtils.get(handler, "user_deliver_address/query", args, what);
	}

	/**
	 * 根据地址id删除用户地址
	 *
	 * @param id
	 * @param handler
	 * @param what
	 */
	public static void deleteAddress(String userid, String id,
	                                 Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// Both the owner and the address id are sent to identify the address to delete.
		args.put("userid", userid);
		args.put("id", id);
		PostUtils.get(handler, "user_deliver_address/del", args, what);
	}

	/**
	 * 获取用户的默认地址
	 *
	 * @param id
	 * @param handler
	 * @param what
	 */
	public static void getAddressDef(String id, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("userid", id);
		PostUtils.get(handler, "user_deliver_address/queryDef", args, what);
	}

	/**
	 * 获取庄园门票信息
	 *
	 * @param id
	 * @param longitude
	 * @param latitude
	 * @param handler
	 * @param what
	 */
	public static void getParkTicket(String id, String longitude, String latitude, Handler handler, int what) {
		// Takes longitude before latitude in its parameters. It hits the same path as
		// getScenicTickInfo with the same three keys.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("city_id", id);
		args.put("latitude", latitude);
		args.put("longitude", longitude);
		PostUtils.get(handler, "shop/park_ticket/query", args, what);
	}

	/**
	 * 获取商城门店(通过排序)
	 *
	 * @param sort
	 * @param page
	 * @param limit
	 * @param id
	 * @param latitude
	 * @param longitude
	 * @param tag
	 * @param handler
	 * @param what
	 */
	public static void searchMallListBySort(String sort, int page, int limit, String id, String latitude, String longitude, String
			tag, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// TextUtils.equals is null-tolerant. Sorting by "distance" sends sort_desc "1", and any
		// other sort, including null, sends "-1". Example: sort "distance" gives sort_id=distance
		// and sort_desc=1.
		String sort_desc = ((TextUtils.equals(sort, "distance")) ? ("1") : ("-1"));
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("city_id", id);
		args.put("sort_id", sort);
		args.put("latitude", latitude);
		args.put("longitude", longitude);
		args.put("sort_desc", sort_desc);
		args.put("tag", tag);
		PostUtils.get(handler, "shop/store/query", args, what);
	}

	public static void searchProductList(int page, int limit, String paramsCityId, String key, String storeId,
	                                     Handler handler, int what) {
		// A null key or storeId is omitted rather than sent as null. city_id, page and limit are
		// always included.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("city_id", paramsCityId);
		if (key != null) {
			args.put("keyword", key);
		}
		if (storeId != null) {
			args.put("store_id", storeId);
		}
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		PostUtils.get(handler, "shop/product/query", args, what);
	}

	/**
	 * 获取商城里的产品列表
	 *
	 * @param page
	 * @param limit
	 * @param is_tao
	 * @param productClass
	 * @param handler
	 * @param what
	 */
	public static void getProductList(int page, int limit, String is_tao, String productClass, String paramsCityId, String storeId,
	                                  Handler handler, int what) {
		// Paged variant: store_id is omitted when storeId is null, and is_tao and product_class_id
		// are put as given.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("city_id", paramsCityId);
		if (storeId != null) {
			args.put("store_id", storeId);
		}
		args.put("is_tao", is_tao);
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("product_class_id", productClass);
		PostUtils.get(handler, "shop/product/query", args, what);
	}

	/**
	 * 获取商城里的产品列表
	 *
	 * @param is_tao
	 * @param productClass
	 * @param handler
	 * @param what
	 */
	public static void getProductList(String is_tao, String productClass, String paramsCityId, String storeId,
	                                  Handler handler, int what) {
		// Unpaged variant: it has no page or limit keys and otherwise builds the same map as the
		// paged overload.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("city_id", paramsCityId);
		if (storeId != null) {
			args.put("store_id", storeId);
		}
		args.put("is_tao", is_tao);
		args.put("product_class_id", productClass);
		PostUtils.get(handler, "shop/product/query", args, what);
	}

	/**
	 * 拿到门票数据
	 *
	 * @param page
	 * @param limit
	 * @param id
	 * @param park_id
	 * @param tag
	 * @param longitude
	 * @param latitude
	 * @param handler
	 * @param what
	 */
	public static void getTickInfo(String longitude, String latitude, int page, int limit, String id, String park_id, String tag,
	                               Handler handler, int what) {
		// Despite taking ticket-style arguments, this posts to the store query path used by
		// getMallList, adding the two coordinates.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("city_id", id);
		args.put("park_id", park_id);
		args.put("tag", tag);
		args.put("longitude", longitude);
		args.put("latitude", latitude);
		PostUtils.get(handler, "shop/store/query", args, what);
	}

	/**
	 * 获取景区门票列表
	 *
	 * @param longitude
	 * @param latitude
	 * @param id
	 * @param handler
	 * @param what
	 */
	public static void getScenicTickInfo(String longitude, String latitude, String id, Handler handler, int what) {
		// Same endpoint and keys as getParkTicket.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("city_id", id);
		args.put("longitude", longitude);
		args.put("latitude", latitude);
		PostUtils.get(handler, "shop/park_ticket/query", args, what);
	}

	/**
	 * 获取首页停车场位置
	 *
	 * @param handler
	 * @param what
	 */
	public static void getCarParkInfo(double longitude, double latitude, Handler handler, int what) {
		// Coordinates arrive as doubles and are converted to strings. The park comes from
		// SwitchAppTool.PARK_ID.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("park_id", SwitchAppTool.PARK_ID);
		args.put("longitude", String.valueOf(longitude));
		args.put("latitude", String.valueOf(latitude));
		PostUtils.get(handler, "carpark", args, what);
	}

	/**
	 * 获取首页顶部Banner
	 *
	 * @param handler
	 * @param what
	 */
	public static void getHeaderBanner(Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// This endpoint takes the park under "parkid". The fixed keyword selects the top-banner
		// advert slot.
		args.put("parkid", SwitchAppTool.PARK_ID);
		args.put("keyword", "advert_top");
		PostUtils.get(handler, "advert/query", args, what);
	}

	/**
	 * 获取园区详情
	 *
	 * @param handler
	 * @param what
	 */
	public static void getParkInfo(Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("id", SwitchAppTool.PARK_ID);
		// appid is put as the Integer 2, not as a String.
		args.put("appid", 2);
		PostUtils.get(handler, "park/queryById", args, what);
	}

	/**
	 * 获取首页九宫格(出游天堂)
	 *
	 * @param handler
	 * @param what
	 */
	public static void getHomeGridIcon(Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// The same park id is sent under both park_id and id.
		args.put("park_id", SwitchAppTool.PARK_ID);
		args.put("id", SwitchAppTool.PARK_ID);
		PostUtils.get(handler, "actions", args, what);
	}

	/**
	 * 查询我的预约订单
	 *
	 * @param handler
	 * @param what
	 */
	public static void queryMyBookingInfo(Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// No parameters are sent. queryMasterList uses the same path with paging.
		PostUtils.get(handler, "_tourism/master_appoint/query", args, what);
	}

	/**
	 * 大师讲堂
	 *
	 * @param handler
	 * @param i
	 */
	public static void queryMasterList(int page, int limit, Handler handler, int i) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		// Here the message code is the parameter i, passed through like what elsewhere.
		PostUtils.get(handler, "_tourism/master_appoint/query", args, i);
	}

	/**
	 * 查询导游的信息列表
	 *
	 * @param handler
	 * @param what
	 */
	public static void queryGuideListInfo(int page, int limit, String guide_language, String guide_level, Handler handler, int
			what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		// city_id is a fixed "202" and the park comes from SwitchAppTool.PARK_ID. Only the
		// language and level filters come from the caller.
		args.put("city_id", "202");
		args.put("park_id", SwitchAppTool.PARK_ID);
		args.put("guide_language", guide_language);
		args.put("guide_level", guide_level);
		PostUtils.get(handler, "_tourism/guide/query", args, what);
	}

	public static void checkUpdate(Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// The update check always queries with the fixed id "11".
		args.put("id", "11");
		PostUtils.get(handler, "about/update", args, what);
	}

	/**
	 * 获取附近旅游点信息
	 *
	 * @param handler
	 * @param what
	 */
	public static void queryScenicSpot(Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("park_id", SwitchAppTool.PARK_ID);
		PostUtils.get(handler, "park/nearPark", args, what);
	}

	// 重置密码
	public static void ResetPwd(String phoneNumber, String pwd, String vCode, Handler handler, int what) {
		// Posts to the same path as register. The only difference is the extra pwd_real key, which
		// repeats pwd.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("mobile", phoneNumber);
		args.put("pwd", pwd);
		args.put("cvcode", vCode);
		args.put("pwd_real", pwd);
		PostUtils.get(handler, "passport/pwdReg", args, what);
	}

	// 获取验证码
	public static void getVCode(String phoneNumber, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("mobile", phoneNumber);
		PostUtils.get(handler, "utils/verifyCode", args, what);
	}

	// 注册
	public static void register(String phoneNumber, String password, String vCode, Handler handler, int what) {
		// Registration sends phone, password and code, without pwd_real.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("mobile", phoneNumber);
		args.put("pwd", password);
		args.put("cvcode", vCode);
		PostUtils.get(handler, "passport/pwdReg", args, what);
	}

	// 使用验证码登录
	public static void messageLogin(String phoneNumber, String vCode, Handler handler, int what) {
		// Both login methods send login_class "1". This one supplies cvcode instead of pwd.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("mobile", phoneNumber);
		args.put("cvcode", vCode);
		args.put("login_class", "1");
		PostUtils.get(handler, "passport/login", args, what);
	}

	/**
	 * 登录
	 */
	public static void pwdLogin(String account, String pwd, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// The account string is sent under "mobile" even though it is named account.
		args.put("mobile", account);
		args.put("pwd", pwd);
		args.put("login_class", "1");
		PostUtils.get(handler, "passport/login", args, what);
	}

	// 绑定手机
	public static void bindPhone(String phoneNumber, String vCode, String session_id, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("mobile", phoneNumber);
		args.put("cvcode", vCode);
		// The session_id is passed through unchanged with the phone and code.
		args.put("session_id", session_id);
		PostUtils.get(handler, "passport/bindMobile", args, what);
	}

	/**
	 * 查询第三方账号是否绑定
	 *
	 * @param id
	 * @param handler
	 * @param
	 */
	public static void quaryBindList(String userId, String id, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// The user goes under "uid" and the id argument under "third_class".
		args.put("uid", userId);
		args.put("third_class", id);
		PostUtils.get(handler, "profile/bindThird", args, what);
	}

	public static void getStreetList(int page, int limit, String park_id, String street_name, String business_class, double longitude,
	                                 double latitude, Handler handler, int what) {
		// Coordinates are converted to strings; street_name and business_class are put as given.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("park_id", park_id);
		args.put("street_name", street_name);
		args.put("longitude", String.valueOf(longitude));
		args.put("latitude", String.valueOf(latitude));
		args.put("business_class", business_class);
		PostUtils.get(handler, "shop/store/street", args, what);
	}

	/**
	 * 搜索
	 */
	public static void search(int page, int limit, String keyword, String
			city_id, String business_class, String sort_desc, String sort_id, double longitude, double latitude, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		// A business class of "0" is sent as an empty string; any other value, null included, is
		// sent unchanged.
		String business_classId = (TextUtils.equals(business_class, "0")) ? "" : business_class;
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		args.put("keyword", keyword);
		args.put("city_id", city_id);
		args.put("business_class", business_classId);
		// These three steps map display labels to server sort keys: 评价 to comment_num, 销量 to
		// order_num, 距离 to distance. Each step matches only its own label, so their order does not
		// matter. Example: "销量" becomes "order_num", and "price" passes through unchanged.
		sort_id = ((TextUtils.equals(sort_id, "评价")) ? ("comment_num") : (sort_id));
		sort_id = ((TextUtils.equals(sort_id, "销量")) ? ("order_num") : (sort_id));
		sort_id = ((TextUtils.equals(sort_id, "距离")) ? ("distance") : (sort_id));
		args.put("sort_id", sort_id);
		args.put("sort_desc", sort_desc);
		args.put("longitude", String.valueOf(longitude));
		args.put("latitude", String.valueOf(latitude));
		PostUtils.get(handler, "shop/search", args, what);
	}

	/**
	 * 获取活动列表
	 *
	 * @param page
	 * @param limit
	 * @param is_top
	 * @param park_id
	 * @param handler
	 * @param what
	 */
	public static void getHuoDongList(int page, int limit, String is_top, String park_id, Handler handler, int what) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("page", String.valueOf(page));
		args.put("limit", String.valueOf(limit));
		// The park goes under "parkid", and is_top is passed as the caller's string.
		args.put("parkid", park_id);
		args.put("is_top", is_top);
		PostUtils.get(handler, "park/getActivity", args, what);
	}

	/**
	 * 植树
	 *
	 * @param plant_adopt
	 * @param tree_type
	 * @param name
	 * @param id_name
	 * @param sex
	 * @param id_number
	 * @param mobile
	 * @param address
	 * @param wish
	 * @param hang_way
	 * @param handler
	 * @param what
	 */
	public static void sentTree(int plant_adopt, int tree_type, String name, String id_name, int sex, String id_number, String mobile,
	                            String address, String wish, int hang_way, Handler handler, int what) {
		// from is fixed to "APP". plant_adopt, tree_type, sex and hang_way are put as Integers.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("from", "APP");
		args.put("plant_adopt", plant_adopt);
		args.put("tree_type", tree_type);
		args.put("name", name);
		args.put("id_name", id_name);
		args.put("sex", sex);
		args.put("id_number", id_number);
		args.put("mobile", mobile);
		args.put("address", address);
		args.put("wish", wish);
		args.put("hang_way", hang_way);
		// Unlike every other call here, this one goes through get1 with a full URL instead of a
		// relative path.
		PostUtils.get1(handler, "http://wx.app.example/leyou/?c=activity.myTree&a=signUpPost", args, what);
	}
}
