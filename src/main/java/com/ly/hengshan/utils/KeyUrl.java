/*
 * Lists the server endpoints the app calls. Entries with a scheme and host can be requested as
 * they stand, as LoadUtil does with the two resource-pack addresses. The other entries are bare
 * paths with no host, which need a base address such as URL in front; URL ends with a slash and
 * the paths start without one. Some endpoints appear under more than one name, either as a full
 * address and a path or as two paths with the same text.
 */
package com.ly.hengshan.utils;

/**
 * Fields of an interface are implicitly public, static and final, so each String here is a
 * compile-time constant that the compiler copies into the classes that read it. Changing a value
 * therefore means rebuilding every one of those classes.
 */
public interface KeyUrl {

    /**
     * 服务器地址
     */

    public static final String URL = "http://api.parkapp.example/";

    public static final String IMAGE_URL = "";

    // 系统消息列表
    public static final String URL_MESSAGE_LIST = "user_folder/Message/InboxSys";

    /*
     * 本地热点服务器地址
     */
    public static final String LETFI = "http://192.168.3.1/";

    /*
     * 资源包版本匹配
     */
    public static final String SRC_VERSION = "http://api.parkapp.example/parksource/versionMatch";

    /*
     * 获得山河地图资源包
     */
    public static final String GET_PARK_SRC = "http://api.parkapp.example/park/getSource";

    /*
     * 获得山河地图资源包，本地热点
     */
    public static final String GET_LETFI_SRC = "http://192.168.3.1/park/getSource";

    /*
     * 获取免票/优惠券 图片地址
     */
    public static final String MENPIAO_URL = "http://web.parkapp.example/park/ticket/";

    /*
     * 获取景区信息
     */
    public static final String PARK_INFO = "http://api.parkapp.example/park/queryById";

    /**
     * This is the full-address form of the path held by URL_USER_TRAVEL_REPORT, on the main host.
     * The two are separate literals, so editing one leaves the other unchanged.
     */
    public static final String REPORT = "http://api.parkapp.example/user_travel/report";

    /**
     * This entry and the delete-comment entry below are travel-post endpoints on the main host
     * with no relative twin in this list.
     */
    public static final String PRAISE_USER = "http://api.parkapp.example/user_travel/queryGood";

    public static final String DEL_TRAVEL_COMMENT = "http://api.parkapp.example/user_travel/deleteComment";

    /**
     * Unlike the travel comment deletion above, this comment deletion sits under the park path.
     */
    public static final String DEL_COMMENT = "http://api.parkapp.example/park/delComment";

    /**
     * This is the same path as URL_HOME_WECHOME, written here as a full address on the main host.
     */
    public static final String WELCOME = "http://api.parkapp.example/home/flashImg";

    /**
     * This is the same user lookup path as URL_USER_BY_ID and URL_USER_INFO, so three constants
     * name one endpoint.
     */
    public static final String USER_INFO = "http://api.parkapp.example/user/queryById";

    /**
     * These are photo-contest endpoints on the main host: the bare collection path here and the
     * contest info path beneath it.
     */
    public static final String HOT_PHOTO = "http://api.parkapp.example/photo_contest";

    public static final String DASAI_INFO = "http://api.parkapp.example/Photo_contest/contest_info";

    /**
     * This address ends in .html, so it names a page to display rather than a data call. The
     * number in it is kept exactly as written.
     */
    public static final String URL_ITEM_SERVICE = "http://api.parkapp.example/user_protocol.1585.html";

    /**
     * 获取剩余票数信息
     */
    public static final String URL_SCENIC_MERCHANTS_TICKETS = "shop/park_ticket/queryList";

    // 登录
    public static final String URL_LOGIN = "passport/login";

    // 获取天气
    public static final String URL_WETHER = "WeatherNew/get_weather";

    // 首页更新
    public static final String URL_VERSION = "parksource/versionMatch";

    // 绑定手机号
    public static final String URL_BIND_PHONE = "passport/bindMobile";

    // 获取验证码
    public static final String URL_GET_VCODE = "utils/verifyCode";

    // 添加密码
    public static final String URL_USER_PWD = "passport/pwdReg";

    // 绑定已有手机号
    public static final String URL_QUARY_BIND = "profile/bindThird";

    // 查询绑定状态
    public static final String URL_QUARY_BOUND = "profile/bound";

    // 查询停车场
    public static final String URL_QUARY_CARPARK = "carpark";

    // 根据城市ID或景区类型ID获取景区ID
    public static final String URL_QUARY_PARK_BY_CLASS = "park/queryByPClass";

    // 根据ID查询景区
    public static final String URL_QUERY_PARK_BY_ID = "park/queryById";

    /**
     * This is a relative path to the nearPark endpoint and, like the other bare paths, needs a
     * base address in front.
     */
    public static final String URL_HY_INFO = "park/nearPark";

    // 获取商家信息
    public static final String URL_SCENIC_MERCHANTS = "shop/park_ticket/query";

    // 获取商家游玩地址
    public static final String URL_SCENIC_MERCHANTS_ADDRESS = "shop/product/queryAddress";

    // 获得热门商品列表
    public static final String URL_HOT_PRODUCT_LIST = "shop/product/queryHot";

    // 测试订单查询
    public static final String URL_TEST_QUERY_ORDER = "test/orderQuery";

    /**
     * This is a relative path despite lacking the URL_ prefix. It shares the shop/order_new
     * segment with the order list, detail, delete and cancel paths.
     */
    public static final String ORDER_COMFIRM = "shop/order_new/checkOrder";

    // 首页
    public static final String URL_HOME = "home";
    // 查询街道
    public static final String URL_QUERY_STREET = "shop/store/street";
    // 查询商户信息
    public static final String URL_SELLER_INFO = "shop/store/query";
    // 查询商品信息
    public static final String URL_SELLER_PRODUCT_INFO = "shop/product/query";
    // 查询商品详细信息
    public static final String URL_PRODUCT_DETAIL = "shop/product/queryById";
    // 搜索
    public static final String URL_SEARCH = "shop/search";
    // 获得优惠券
    public static final String URL_COUPON = "coupon";

    // 删除订单
    public static final String URL_DELETE_ORDER = "shop/order_new/delOrder";

    // 退款
    public static final String URL_REFOUND_ORDER = "shop/order_new/cancelOrder";
    // 获取票种
    public static final String URL_PARK_TICKET = "shop/park_ticket/query";
    // 订单列表
    public static final String URL_ORDER_LIST = "shop/order_new/query";

    // 订单详情
    public static final String URL_ORDER_DETAIL = "shop/order_new/queryById";

    //获取物流公司数组
    public static final String URL_EXPRESS_ARRAY = "shop/product/queryShip";

    // 朋友出游查询状态
    public static final String URL_USER_TRAVEL_FIND = "user_travel/find";

    // 朋友出游删除
    public static final String URL_USER_TRAVEL_DELETE = "User_travel/delete";

    // 朋友游查询用户信息
    public static final String URL_USER_BY_ID = "user/queryById";

    // 用户信息
    public static final String URL_USER_INFO = "user/queryById";

    // 推荐查询
    public static final String URL_QUERY_RECOMMEND = "user/queryRecommend";

    // 朋友游记举报
    public static final String URL_USER_TRAVEL_REPORT = "user_travel/report";

    // 应用活动
    public static final String URL_APP_ACTIVITY = "app_activity/query";

    // 获取地址列表
    public static final String URL_ADDRESS_LIST = "user_deliver_address/query";

    // 获取默认地址
    public static final String URL_ADDRESS_DEF = "user_deliver_address/queryDef";

    // 删除地址
    public static final String URL_DELET_ADDRESS = "user_deliver_address/del";

    //查询轮播条目
    public static final String URL_HOME_WECHOME = "home/flashImg";

    //查询网格列表
    public static final String URL_HOME_GRID_ICON = "actions";

    //查询广告图
    public static final String URL_ADVER_QUERY = "advert/query";

    //服务热线
    public static final String URL_CONSULTING = "consult";

    //游客咨询
    public static final String URL_TOURIST_CONSULTING = "consult/query";


    //活动icon
    public static final String URL_HUODONG = "park/getActivity";

    //检查更新
    public static final String URL_CHECK_UPDATE = "about/update";

    //游客流量
    public static final String URL_VISITOR_FLOWRATE = "traffic";

    //预约大师条目查询
    public static final String URL_MASTER_BOOKING = "_tourism/master/query";

    //预约大师提交
    public static final String URL_MASTER_SUBMIT = "_tourism/master_appoint";

    //我的预约查询
    public static final String URL_MY_BOOKING = "_tourism/master_appoint/query";

    //扶贫条目
    public static final String URL_POVERTY_ALLEVIATION = "_tourism/fptk";

    //导游预约
    public static final String URL_GUIDE_ORDER = "_tourism/guide/query";


}
