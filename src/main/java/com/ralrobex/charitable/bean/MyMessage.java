/*
 * Read-only message entry with a numeric type, a title, a seconds-based datetime and info text.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 我的消息
 */
public class MyMessage implements Serializable {
    private int type;//1 回购 2 消费 3 通知
    private String title;
    /**
     * Being seconds, it suits StringUtil.getDateString, which multiplies by 1000 before
     * formatting.
     */
    private String datetime;//秒
    private String info;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getInfo() {
        return info;
    }
}
