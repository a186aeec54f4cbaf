/*
 * Holds a banner's image URL, title, target URL and a type code telling how the target is used,
 * read only through getters.
 */
package com.ralrobex.charitable.bean;

/**
 * 商家首页轮播图
 */
public class BusinessBanner {
    private String type;//5网页 2商家
    private String url;
    private String title;
    private String imageurl;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }
}
