/*
 * Read-only charitable-consumption order holding merchant id, cover image, amount, name, status
 * and timestamp, all as Strings.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 公益消费订单
 */
public class Consume implements Serializable {
    private String merchant_id;
    private String cover;
    private String amount;
    private String name;
    private String status;
    /**
     * Kept raw; StringUtil.getDateString turns a digit-only seconds string into a date.
     */
    private String dateline;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getCover() {
        return cover;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getDateline() {
        return dateline;
    }
}
