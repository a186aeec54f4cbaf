package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * A notice: the home popup (dialog, content) and the notice page (title, content).
 */
public class Notice implements Serializable {
    private String dialog;//"0" 不弹出
    private String title;
    private String content;//HTML

    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
