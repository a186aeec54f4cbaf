/*
 * Read-only detail record for one business with location, name, cover, main line, intro, address,
 * rating, phone and opening hours. The rating is a float and every other field is a String.
 */
package com.ralrobex.charitable.bean;

/**
 * 商家详情 (旧版)
 */
public class BusinessDetail {
    /**
     * Coordinates are kept as strings and must be parsed before use as numbers.
     */
    private String lat;
    private String lng;
    private String name;
    private String cover;//封面图
    private String main;//主营
    private String info;//简介
    private String addr;
    /**
     * A float, whereas BusinessDetails keeps the rating as a String.
     */
    private float star;//评分
    private String mobile;
    private String shophours;//营业时间

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getMain() {
        return main;
    }

    public String getInfo() {
        return info;
    }

    public String getAddr() {
        return addr;
    }

    public float getStar() {
        return star;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShophours() {
        return shophours;
    }
}
