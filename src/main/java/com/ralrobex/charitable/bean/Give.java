/*
 * Read-only transfer record: a name and avatar, the amount, the time and the bean type, all as
 * Strings.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 转赠记录
 */
public class Give implements Serializable {
    private String name;
    private String num;
    private String datetime;
    private String beans_type;
    private String headimg;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getBeans_type() {
        return beans_type;
    }

    public String getHeadimg() {
        return headimg;
    }
}
