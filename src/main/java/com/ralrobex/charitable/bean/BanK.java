/*
 * Serializable holder for a bank's name and logo value, exposed through plain getters and setters.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

public class BanK implements Serializable{
   private String bankname;//银行名称
    private String ico;//银行logo

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }
}
