/*
 * Read-only record of one buy-back order: order id, status, bean type, bank name and icon, amount
 * and time, all held as Strings.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 回购记录
 */
public class BuyBack implements Serializable {
    private String orderid;
    private String status;//0审核中 1完成 -1失败
    private String beantype;
    private String bank;
    private String bankico;
    /**
     * num is a String and must be parsed before any arithmetic.
     */
    private String num;
    /**
     * datetime stays the raw server String; nothing here parses it.
     */
    private String datetime;

    public String getOrderid() {
        return orderid;
    }

    public String getStatus() {
        return status;
    }

    public String getBeantype() {
        return beantype;
    }

    public String getBank() {
        return bank;
    }

    public String getBankico() {
        return bankico;
    }

    public String getNum() {
        return num;
    }

    public String getDatetime() {
        return datetime;
    }
}
