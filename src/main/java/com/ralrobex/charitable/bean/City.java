/*
 * Read-only city entry of id, name and parent id, with getters only.
 */
package com.ralrobex.charitable.bean;

/**
 * 市, fatherid 为省的 provinceid
 */
public class City {
    private String cityid;
    private String city;
    private String fatherid;

    public String getCityid() {
        return cityid;
    }

    public String getCity() {
        return city;
    }

    public String getFatherid() {
        return fatherid;
    }
}
