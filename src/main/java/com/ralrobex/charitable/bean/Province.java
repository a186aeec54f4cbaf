/*
 * Read-only province entry of id and name; City.fatherid refers to provinceid.
 */
package com.ralrobex.charitable.bean;

/**
 * 省
 */
public class Province {
    private String provinceid;
    private String province;

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvince() {
        return province;
    }
}
