/*
 * Stores the user's profile, balance, location choices and token as separate strings in
 * Preferences, one key constant per field, with a save and get method for each. saveUserInfo
 * copies a whole UserInfo object into those keys in one pass. The login and pay-password checks
 * read the stored values back, so they reflect whatever was saved last. Every getter returns the
 * stored string as it is, except getSelectedCity, which supplies a fallback.
 */
package com.ralrobex.charitable.utils;

import android.text.TextUtils;

import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.bean.UserInfo;

public class UserInfoUtils {
    /**
     * A label, not a preference key: AreaPickerDialog puts it at the front of each non-empty
     * district list, so it becomes the first choice under a city.
     */
    public static final String ALL_AREA = "全部";
    public static final String USER_ID = "userid";              //用户ID
    public static final String NICKNAME = "nickname";           //用户昵称
    public static final String AVATAR = "headimg";              //用户头像
    public static final String QR_CODE = "qrcode_rec";          //用户二维码
    public static final String BAR_CODE = "barcode";            //用户条形码
    public static final String REAL_NAME = "rname";             //用户真实姓名
    public static final String CITY = "defaultcity";            //默认城市
    /**
     * Fallback for getSelectedCity when nothing has been selected; it is unrelated to the CITY key
     * above, which saveUserInfo fills from the profile's default city.
     */
    public static final String DEFAULT_CITY = "北京市";            //默认城市
    public static final String ID_NUM = "idcard";               //身份证号
    /**
     * saveUserInfo fills this key from the profile's payPassword value converted to text, and
     * hasPayPassword treats only the exact text "1" as true.
     */
    public static final String PAY_PASSWORD = "payPassword";    //支付密码
    public static final String MONEY = "money";                 //余额
    public static final String PHONE = "phone";                 //电话
    public static final String MONEY_TAX = "money_tax";         //累计收入
    public static final String SELECTED_CITY = "selected_city"; //选中的城市
    public static final String SELECTED_AREA = "selected_area"; //选中的区
    public static final String SELECTED_PROVINCE = "selected_province";   //选中的省
    public static final String LUID = "luid";                   //专属客服id
    public static final String REC_LINK = "reclink";            //推荐注册连接
    public static final String USER_TOKEN = "user_token";       //用户token

    /**
     * 获取用户token
     */
    public static String getUserToken() {
        return Preferences.getString(USER_TOKEN);
    }

    /**
     * 保存用户token
     */
    public static void saveUserToken(String usertoken) {
        Preferences.saveString(USER_TOKEN, usertoken);
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        return Preferences.getString(USER_ID);
    }

    /**
     * 保存用户id
     */
    public static void saveUserId(String userId) {
        Preferences.saveString(USER_ID, userId);
    }

    /**
     * 获取用户昵称
     */
    public static String getNickname() {
        return Preferences.getString(NICKNAME);
    }

    /**
     * 保存用户昵称
     */
    public static void saveNickname(String nickname) {
        Preferences.saveString(NICKNAME, nickname);
    }

    /**
     * 获取用户头像
     */
    public static String getAvatar() {
        return Preferences.getString(AVATAR);
    }

    /**
     * 保存用户头像
     */
    public static void saveAvatar(String avatar) {
        Preferences.saveString(AVATAR, avatar);
    }

    /**
     * 获取用户二维码
     */
    public static String getQRCode() {
        return Preferences.getString(QR_CODE);
    }

    /**
     * 保存用户二维码
     */
    public static void saveQRCode(String qrCode) {
        Preferences.saveString(QR_CODE, qrCode);
    }

    /**
     * 获取用户条形码
     */
    public static String getBarCode() {
        return Preferences.getString(BAR_CODE);
    }

    /**
     * 保存用户条形码
     */
    public static void saveBarCode(String barCode) {
        Preferences.saveString(BAR_CODE, barCode);
    }

    /**
     * 获取用户真实姓名
     */
    public static String getRealName() {
        return Preferences.getString(REAL_NAME);
    }

    /**
     * 保存用户真实姓名
     */
    public static void saveRealName(String realName) {
        Preferences.saveString(REAL_NAME, realName);
    }

    /**
     * 获取用户默认城市
     */
    public static String getCity() {
        return Preferences.getString(CITY);
    }

    /**
     * 保存用户默认城市
     */
    public static void saveCity(String city) {
        Preferences.saveString(CITY, city);
    }

    /**
     * 获取用户身份证号
     */
    public static String getIdNum() {
        return Preferences.getString(ID_NUM);
    }

    /**
     * 保存用户身份证号
     */
    public static void saveIDNum(String idNum) {
        Preferences.saveString(ID_NUM, idNum);
    }

    /**
     * 获取用户支付密码
     */
    public static String getPayPassword() {
        return Preferences.getString(PAY_PASSWORD);
    }

    /**
     * 保存用户支付密码
     */
    public static void savePayPassword(String payPassword) {
        Preferences.saveString(PAY_PASSWORD, payPassword);
    }

    /**
     * 保存可提现余额
     */
    public static void saveMoney(String money) {
        Preferences.saveString(MONEY, money);
    }

    /**
     * 获取可提现余额
     */
    public static String getMoney() {
        return Preferences.getString(MONEY);
    }

    /**
     * 保存绑定手机号
     */
    public static void savePhone(String phone) {
        Preferences.saveString(PHONE, phone);
    }

    /**
     * 获取绑定手机号
     */
    public static String getPone() {
        return Preferences.getString(PHONE);
    }

    /**
     * 保存累计收入
     */
    public static void saveMoneyTax(String money_tax) {
        Preferences.saveString(MONEY_TAX, money_tax);
    }

    /**
     * 获取累计收入
     */
    public static String getMoneyTax() {
        return Preferences.getString(MONEY_TAX);
    }

    /**
     * 获取选中的城市
     */
    public static String getSelectedCity() {
        // Passes DEFAULT_CITY as the fallback for an absent key, so before any saveSelectedCity
        // call this yields 北京市.
        return Preferences.getString(SELECTED_CITY, DEFAULT_CITY);
    }

    /**
     * 保存选中的城市
     */
    public static void saveSelectedCity(String city) {
        Preferences.saveString(SELECTED_CITY, city);
    }

    /**
     * 获得选中的区
     */
    public static String getSelectedArea() {
        // Unlike getSelectedCity, the area and province getters pass no fallback and return
        // whatever Preferences gives for a key that was never saved.
        return Preferences.getString(SELECTED_AREA);
    }

    /**
     * 保存选中的区
     */
    public static void saveSelectedArea(String area) {
        Preferences.saveString(SELECTED_AREA, area);
    }

    /**
     * 获取选中的省
     */
    public static String getSelectedProvince() {
        return Preferences.getString(SELECTED_PROVINCE);
    }

    /**
     * 保存选中的省
     */
    public static void saveSelectedProvince(String province) {
        Preferences.saveString(SELECTED_PROVINCE, province);
    }

    /**
     * 保存专属客服id
     */
    public static void saveLuid(String luid) {
        Preferences.saveString(LUID, luid);
    }

    /**
     * 获取专属客服id
     */
    public static String getLuid() {
        return Preferences.getString(LUID);
    }

    /**
     * 保存专属推荐注册链接
     */
    public static void saveRecLink(String reclink) {
        Preferences.saveString(REC_LINK, reclink);
    }

    /**
     * 获取专属推荐注册链接
     */
    public static String getRecLink() {
        return Preferences.getString(REC_LINK);
    }

    /**
     * 是否有支付密码
     */
    public static boolean hasPayPassword() {
        // The emptiness check keeps equals from running on a null stored value; only the exact
        // string "1" counts, so "0", "null" or "true" all give false.
        return !TextUtils.isEmpty(getPayPassword()) && getPayPassword().equals("1");
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin() {
        // Login state depends only on a non-empty stored user id; the token is not consulted.
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // A null profile returns at once and leaves every stored field as it was rather than
        // clearing it.
        if (userInfo == null)
            return;
        // Each call overwrites its key with whatever the profile getter returns, so these fields
        // always come from the latest profile and none are merged with older values.
        UserInfoUtils.saveAvatar(userInfo.getHeadimg());
        UserInfoUtils.saveBarCode(userInfo.getQrcode_rec());
        UserInfoUtils.saveCity(userInfo.getDefaultcity());
        UserInfoUtils.saveIDNum(userInfo.getIdcard());
        UserInfoUtils.saveNickname(userInfo.getNickname());
        // Appending "" turns the value into text before storing it; a null becomes the string
        // "null", which hasPayPassword reads as false.
        UserInfoUtils.savePayPassword(userInfo.getPayPassword() + "");
        UserInfoUtils.saveRealName(userInfo.getRname());
        // This stored id is what isLogin checks, so a profile with an empty id makes isLogin
        // return false afterwards.
        UserInfoUtils.saveUserId(userInfo.getUserid());
        UserInfoUtils.saveMoney(userInfo.getMoney());
        UserInfoUtils.saveMoneyTax(userInfo.getMoney_tax());
        UserInfoUtils.savePhone(userInfo.getPhone());
        UserInfoUtils.saveLuid(userInfo.getLuid());
        UserInfoUtils.saveRecLink(userInfo.getReclink());
        // The token comes from the same profile object and is stored under USER_TOKEN, where
        // getUserToken reads it.
        UserInfoUtils.saveUserToken(userInfo.getToken());
    }
}
