/*
 * Holds a merchant label's id and title, exposed only through getters with no setters.
 */
package com.ralrobex.charitable.bean;

/**
 * 商户标签
 */
public class BusinessLable {
    private String lid;
    private String title;

    public String getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }
}
