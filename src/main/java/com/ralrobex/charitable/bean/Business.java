/*
 * Read-only business record with id, cover, name, address and rating, exposed through getters with
 * no setters.
 */
package com.ralrobex.charitable.bean;

/**
 * 商家 (旧版列表)
 */
public class Business {
    private String bid;
    private String cover;
    private String name;
    private String addr;
    /**
     * A float here, unlike BusinessBean, whose rating is a String.
     */
    private float star;//评分

    public String getBid() {
        return bid;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public float getStar() {
        return star;
    }
}
