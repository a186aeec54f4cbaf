/*
 * Read-only business record used by several screens. It is Serializable so lists of it can travel
 * in intent extras, as BusinessMapActivity does. Every field is a String, including coordinates
 * and rating, so callers parse numbers themselves.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 商家 (列表、推荐、收藏、搜索、地图)
 */
public class BusinessBean implements Serializable {
    private String cid;
    private String cover;
    private String name;
    private String type;//"1"显示为10系
    private String addr;
    private String distance;
    private String company;//距离单位
    private String star;//评分(整数)
    /**
     * An empty lat or lng means BusinessMapActivity skips the business, and a non-numeric value
     * throws when it is parsed there.
     */
    private String lat;
    private String lng;

    public String getCid() {
        return cid;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }

    public String getDistance() {
        return distance;
    }

    public String getCompany() {
        return company;
    }

    public String getStar() {
        return star;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
