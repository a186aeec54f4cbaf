/*
 * Serializable holder for a user's profile, session values, balances and referral data, with a
 * plain getter and setter for each field. Every field is a String except payPassword, an int that
 * reads 0 when never set, while unset Strings read null. No setter checks its input, and any
 * object-stream write of this object includes every field, token and idcard among them.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String nickname;//微信昵称
    private String headimg;//微信头像
    private String qrcode_rec;//推荐码
    private String barcode;//用户码
    private String rname;//用户真实姓名
    private String defaultcity;
    /**
     * Stored and serialized as plain text, like the other fields.
     */
    private String idcard;//身份证号
    /**
     * Only an int is held here; this class gives no meaning to values other than what callers
     * assign.
     */
    private int payPassword;//是否设置支付密码
    /**
     * Both balances are text, so arithmetic needs parsing first, and a null means no value has
     * been set.
     */
    private String money;//可提现
    private String money_tax;//不可提现
    /**
     * The token and userid travel with the object wherever it is serialized or passed in an
     * Intent.
     */
    private String token;
    private String userid;
    private String phone;//手机号
    private String luid;
    /**
     * Kept as given; nothing here checks that it forms a valid link.
     */
    private String reclink;//分享的链接

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getQrcode_rec() {
        return qrcode_rec;
    }

    public void setQrcode_rec(String qrcode_rec) {
        this.qrcode_rec = qrcode_rec;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getDefaultcity() {
        return defaultcity;
    }

    public void setDefaultcity(String defaultcity) {
        this.defaultcity = defaultcity;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(int payPassword) {
        this.payPassword = payPassword;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney_tax() {
        return money_tax;
    }

    public void setMoney_tax(String money_tax) {
        this.money_tax = money_tax;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLuid() {
        return luid;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public String getReclink() {
        return reclink;
    }

    public void setReclink(String reclink) {
        this.reclink = reclink;
    }
}
