/*
 * Holds one district record: its name and the id of its parent city.
 */
package com.ralrobex.charitable.bean;

/**
 * 区县, fatherid 为市的 cityid
 */
public class Area {
    private String area;
    private String fatherid;

    public String getArea() {
        return area;
    }

    public String getFatherid() {
        return fatherid;
    }
}
