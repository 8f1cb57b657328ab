/*
 * Holds the app's server endpoint URLs, shared keys and numbers as public static fields. Each URL
 * is built by appending a path to BASE_ADDRESS when the class is first loaded, under either an
 * /app group or a /cms-api/api group. None of the fields is final, so any code can reassign them,
 * and every reader then sees the change.
 */
package com.britetor.szzj.application;

public class Constant {

    /**
     * Read once from the system property szzj.base.address, with the built-in default used when
     * that property is unset.
     */
    public static String BASE_ADDRESS = System.getProperty("szzj.base.address", "https://203.0.113.10");

    /**
     * Concatenated at class load, so reassigning BASE_ADDRESS later leaves this and every other
     * URL on the old base.
     */
    public static String AD_LIST = BASE_ADDRESS + "/app/getHomeData";

    public static String USER_LOGIN = BASE_ADDRESS + "/app/login";

    public static String getGoodsItemByGoodsId = BASE_ADDRESS + "/app/getGoodsItemByGoodsId";

    public static String createOrder = BASE_ADDRESS + "/app/createOrder";

    public static String getUserInfo = BASE_ADDRESS + "/app/getUserInfo";

    public static String getUserByOpenId = BASE_ADDRESS + "/app/getUserByOpenId";

    public static String todaySign = BASE_ADDRESS + "/app/todaySign";

    public static String todaySignIn = BASE_ADDRESS + "/app/todaySignIn";

    public static String getActivityInfo = BASE_ADDRESS + "/app/getActivityInfo";

    public static String getQuestionAndAnswer = BASE_ADDRESS + "/app/getQuestionAndAnswer";

    public static String getOrderLog = BASE_ADDRESS + "/app/getOrderLog";

    public static String getScoreLog = BASE_ADDRESS + "/app/getScoreLog";

    public static String addFeedBack = BASE_ADDRESS + "/app/addFeedBack";

    public static String updateUserInfo = BASE_ADDRESS + "/app/updateUserInfo";

    public static String about = BASE_ADDRESS + "/app/about.html?appkey=szzj";

    public static String getAppVersion = BASE_ADDRESS + "/app/getAppVersion";

    public static String getScoreGoods = BASE_ADDRESS + "/app/getScoreGoods";

    public static String scoreRecharge = BASE_ADDRESS + "/app/scoreRecharge";

    public static String getShuoShuo = BASE_ADDRESS + "/app/getShuoShuo";

    public static String getWxData = BASE_ADDRESS + "/app/getWxData";

    public static String getMessageLog = BASE_ADDRESS + "/app/getMessageLog";

    public static String ORDER_LIST = BASE_ADDRESS + "/cms-api/api/getOrderList";
    public static String PRODUCTS_LIST = BASE_ADDRESS + "/cms-api/api/store/getProductStoreAndProducts";
    public static String CATEGORY_LIST = BASE_ADDRESS + "/cms-api/api/getCategorys";
    public static String findProductByCategoryId = BASE_ADDRESS + "/cms-api/api/store/findProductByCategoryId";
    public static String getProduct = BASE_ADDRESS + "/cms-api/api/getProduct";
    public static String addShopCar = BASE_ADDRESS + "/cms-api/api/shopCar/addShopCar";

    /**
     * Constant.BASE_ADDRESS is the same field the other URLs use; the class prefix changes
     * nothing.
     */
    public static String USER_GWCBAR = Constant.BASE_ADDRESS + "/app/gwuche/gwcbar.do";
    //成功状态码
    public static int SUCCESS = 1;
    //接口数据返回参数名称
    public static String KEY_RESNAME = "code";
    public static String KEY_MSG = "msg";

    /**
     * currentIndex starts at 1 and totalSize at 10. Because they are shared mutable statics, a
     * value changed by one caller is seen by all.
     */
    public static int currentIndex = 1;

    public static int totalSize = 10;

    /**
     * AUTO_LOGIN and IS_LOGIN hold the same string, so both names read and write one stored entry.
     */
    public static String AUTO_LOGIN = "is_login";

    public static String IS_LOGIN = "is_login";

    public static String USER_NAME = "user_name";

    public static String PASS_WORD = "pass_word";

    public static String OPEN_ID = "open_id";

    public static int LOPPIC_DEFAULT_SIZE = 100000;

    public static String WX_APP_ID = "YOUR_WX_APP_ID";

}
