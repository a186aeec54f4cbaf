/*
 * Read-only merchant comment: the author's avatar and name, a date, the text and a list of image
 * URLs.
 */
package com.ralrobex.charitable.bean;

import java.util.List;

/**
 * 商家评论
 */
public class CommentLsit {
    private String headimg;
    private String name;
    private String ondate;
    private String content;
    /**
     * Not initialized here, so it stays null unless the incoming data fills it.
     */
    private List<String> imgurllist;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getOndate() {
        return ondate;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgurllist() {
        return imgurllist;
    }
}
