/*
 * Describes a saved bank card (id, bank name, number, logo and background, all read-only) plus a
 * checked flag that only has a setter.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * 银行卡
 */
public class Card implements Serializable {
    private String cardid;//银行卡id
    private String bankname;//银行名称
    private String card;//卡号
    private String ico;//银行logo
    private String backgroud;//卡片背景
    /**
     * A local selection flag that defaults to false; this class gives it a setter but no getter.
     */
    private boolean checked;

    public String getCardid() {
        return cardid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCard() {
        return card;
    }

    public String getIco() {
        return ico;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
