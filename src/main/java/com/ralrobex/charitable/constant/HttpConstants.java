/*
 * Collects the endpoint paths and request keys shared by the app's network calls as interface
 * constants, so every field is implicitly public, static and final. Endpoint values are paths that
 * begin with /Api/ and are passed as they are to the request builder's url(), as the dialogs do
 * with BUSINESS_DELCOLLECT_BUTTON and DELETE_CARD. PARAM_ values are the keys put in a request's
 * parameter map, and PARAM_USER_TOKEN is used as a header name. Several constants share one string
 * value, so each name has to be edited on its own.
 */
package com.ralrobex.charitable.constant;

public interface HttpConstants {

	//线上接口
	String BASE_URL = "https://api.charity-service.example";

    /**
     * Unlike its neighbours, this value is not a path and has no /Api/ prefix.
     */
    String KEY_HISTORY = "key_history";

    String APP_VERSION = "/Api/Index/version";

    String GET_AUTH_CODE = "/Api/Userv2/validcode";

    String LOGIN = "/Api/Userv2/login";

    String REGISTER = "/Api/Userv2/register";

    String REG_CODE = "/Api/Userv2/rec_regqrcode";

    String MY_GIVE = "/Api/Userv2/present";//赠送记录

    /**
     * MY_DONATION_NUM below holds the same path, so both names reach one endpoint.
     */
    String MY_DONATION = "/Api/Userv2/donate";//捐赠记录

    String FRESH_DATA = "/Api/Userv2/fresh_data";//初始化用户数据
    
    String BUSINESS_SEARCH_NEW = "/Api/Merchant/search";//商家搜索

    String BUSINESS_BANNER = "/Api/Merchant/index";//商家banner

    String BUSINESS_LIST = "/Api/Bus/index";

    String BUSINESS_NEWLIST = "/Api/Merchant/getmerchant";

    String BUSINESS_GETMERCHANLIST = "/Api/Merchant/getmerchantlist";

    String BUSINESS_GETRECOMMED = "/Api/Merchant/getrecommend";

    String BUSINESS_DETAILS = "/Api/Merchant/details";

    String BUSINESS_COLLECT_BUTTON = "/Api/Merchant/collect";

    /**
     * BUSINESS_DEL_COLLECT holds the same path; DeleteCollectDialog calls this name with uid and
     * cid parameters.
     */
    String BUSINESS_DELCOLLECT_BUTTON = "/Api/Merchant/delcollect";

    String BUSINESS_COMMENT = "/Api/Merchant/comment";

    String BUSINESS_COMMENTUPLOAD = "/Api/Merchant/commentupload";

    String BUSINESS_GET_COLLECT = "/Api/Merchant/getcollect";

    String BUSINESS_ABOUTWE = "/Api/Homev1/myAbout";

    String BUSINESS_GET_COMMENT = "/Api/Merchant/getcomment";

    String BUSINESS_DEL_COLLECT = "/Api/Merchant/delcollect";

    String MY_NEWS_LOVES = "/Api/Userv2/newsloves";

    /**
     * This is the only constant that already includes BASE_URL, so it is a full URL while every
     * other endpoint here is a bare path.
     */
    String BUSINESS_GETDATASETS =  BASE_URL+"/Api/Homev1/getdatasets";

    /**服务中心列表**/
    String HOME_INDEX = "/Api/Homev1/index";
    String HOME_DIALOG = "/Api/Homev1/dialog";
    /**按照商家日均贡献榜名单 */
    String HOME_INDEX_BUSINESS = "/Api/Homev1/getmerchantranking";
    /*** 按照城市日均贡献榜名单*/
    String HOME_INDEX_CITY = "/Api/Homev1/getcityranking";

    String USER_MESSAGE = "/Api/Userv2/message"; //消息列表

    String ABOUT_US = "/Api/index/about";

    String MY_DONATION_NUM = "/Api/Userv2/donate";

    String MY_BEAN = "/Api/Userv2/beans";

    String SET_PAY_PWD = "/Api/Userv2/setPayPwd";


    String BUY_BACK_LIST = "/Api/Userv2/applyLog";

    String ORDER_LIST = "/Api/Orderv2/orderList";

    String FORHET_SECOND_WORD = "/Api/Userv2/findPayPwd";

    String DONATE = "/Api/Userv2/donating";

    String NEW_BUY_BACK = "/Api/Userv2/newapplyCash";

    String CARD_LIST = "/Api/Userv2/bankCard";

    /**
     * Same path as CARD_LIST.
     */
    String CARD_LIST_NEW = "/Api/Userv2/bankCard";

    String ADD_BANK = "/Api/Userv2/addBankCard";

    /**
     * DeleteStateDialog sends this with the userid and cardid keys, not uid and cid.
     */
    String DELETE_CARD = "/Api/Userv2/delBankCard";

    String BANK_LIST = "/Api/Userv2/banklist";

    String BUSINESS_TYPE = "/Api/Bus/types";

    String RECOMMEND_LIST = "/Api/Userv2/recomLog";

    String GIVE_LIST = "/Api/Userv2/prsLog";

    String MODIFY_PWD = "/Api/Userv2/editpwd";

    String RESET_PWD = "/Api/Userv2/resetpassword";

    String PARAM_VALUE = "value";//城市

    String PARAM_AREA = "area"; //区域

    String MODIFY_TEL = "/Api/Userv2/editPhone";

    String MODIFY_PAY_PWD ="/Api/Userv2/editPayPwd";

    String CHANGE_AVATAR = "/Api/Userv2/headimg";

    String CHANGE_NICKNAME = "/Api/Userv2/nicknameEdit";

    String AREAS = "/Api/index/cityarea";
    /**
     * 获取参数名
     */
    //  消费付款
    String PARAM_TO_ID = "toid"; //商家ID
    String PARAM_CASH_NUM = "cashnum";//消费现金
    String PARAM_MONEY = "money";//留贡
    String PARAM_MONEY_TYPE = "money_type";//留贡支付
    /**
     * PARAM_PAYPWD in the Order block holds the same payPwd key.
     */
    String PARAM_PAY_PWD = "payPwd";//消费二次密码
    String PARAM_OPTION = "option";//留贡类型 1 消费者 2 商家  3 服务中心
    String PARAM_LAT = "lat";
    String PARAM_LNG = "lng";
    String PARAM_BID = "bid";

    //    提交背景商家信息
    String PARAM_BUSINESS_IMAGE = "businessimage";
    String PARAM_ADDRESS = "address";
    String PARAM_LABELSTR = "labelstr";
    String PARAM_NICKNAME = "nickname";
    String PARAM_MOBLIE = "mobile";
    String PARAM_USER_ID = "userid";
    //    选择分类
    String PARAM_TYPE = "type";
    String PARAM_ROLE = "role" ;//  角色 1消费者 2商家 3服务中心 4分配专员 5业务经理 6平台 7省级 8市级 9地区
    String PARAM_CITY = "city"; //城市

    // 登录
    String PARAM_PASSWORD = "pwd";
    String PARAM_ACCOUNT_KEY = "account";

    // 注册
    String PARAM_CODE_1 = "validcode"; //验证码
    String PARAM_CODE_2 = "validcode2";
    String PARAM_AUTH_CODE = "vcode";
    String PARAM_CONFIRM_PASSWORD = "cpwd"; //确认密码
    /**
     * Same key as PARAM_CONFIRM_PAY_PWD, while PARAM_CONFIRM_PASSWORD uses cpwd instead.
     */
    String PARAM_CONFIRMPWD = "confirmPwd";

    // Order
    String PARAM_PAYPWD = "payPwd";

    //支付页面
    String PARAM_VALIDCODE = "validcode"; //支付二次验证码
    /**
     * PARAM_VALIDCODE in the payment block reuses validcode, the same key as PARAM_CODE_1.
     */
    String PARAM_CID = "cid";//商家ID
    String PARAM_UID = "uid";//用户ID

    // 请求头
    String PARAM_USER_TOKEN = "UserToken";


    //业务经理
    String PARAM_USER_NAME = "uname";
    String PARAM_KEYWORD = "keyword";
    String PARAM_LEAD_ID = "leadid";

    // 添加银行卡
    String PARAM_BANK_NAME = "bankname";
    String PARAM_BRANCH_NAME = "branchname";
    String PARAM_TRUE_NAME = "truename";
    String PARAM_CARD = "card";

    //联系方式
    String PARAM_PHONE = "phone";
    String PARAM_OLD_PHONE = "oldphone";
    String PARAM_NEW_PHONE = "newphone";

    //修改密码
    String PARAM_OLD_PWD = "opwd";
    String PARAM_NEW_PWD = "npwd";
    String PARAM_OLD_PAY_PWD = "oldpwd";
    String PARAM_NEW_PAY_PWD = "newpwd";
    String PARAM_CONFIRM_PAY_PWD = "confirmPwd";

    //选择头像
    String PARAM_AVATAR = "headimg";

    //经典荣誉我的捐献
    //参数tabtype 1为经典荣誉，2为我的捐献
    String PARAM_TAB_TYPE = "tabtype";
    String PARAM_ORDERBYTYPE = "orderbytype";
    //捐赠给消费者（塞选条件）
    String PARAM_TAG_SEARCH = "param_tag";
    /**
     * There are two page keys with different values, page here and p below, and they are not
     * interchangeable strings.
     */
    String PARAM_CUR_PAGE ="page";
    String PARAM_PAGE = "p";

    //我的消息
    //通知方类型 0消费者 1业务经理 2商家  4管理中心 5系统通知 6捐赠
    String PARAM_FROM = "from";

    String PARAM_NUM = "num";
    String PARAM_CARD_ID = "cardid";

    //时间搜索
    String PARAM_DATE = "date";
    String PARAM_DATE_RANGE ="daterange";



    /**
     * Fixed at false and, as an interface constant, it cannot be changed at run time.
     */
    boolean isDebug = false;
}
