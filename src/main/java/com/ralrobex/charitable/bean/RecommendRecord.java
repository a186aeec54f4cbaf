/*
 * Read-only referral record: a name, an amount, a count, a time and an image, all kept as Strings.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 推荐记录
 */
public class RecommendRecord implements Serializable {
    private String name;
    private String amount;
    private String num;
    /**
     * Kept unparsed; formatting is left to the caller.
     */
    private String datetime;
    private String img;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getImg() {
        return img;
    }
}
