/*
 * Holds one business category: its id, display name and icon value, read through getters.
 */
package com.ralrobex.charitable.bean;

/**
 * 商家分类
 */
public class BusinessCategory {
    private String cid;
    private String name;
    private String ico;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }
}
