/*
 * Holds the newest version the server offers (version code and name, download address, change
 * notes and a force flag), each with a getter and setter.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * The latest app version the server offers.
 */
public class Version implements Serializable {
    /**
     * A String, so it must be parsed to a number before comparing with the installed code; a
     * lexical compare ranks "10" below "9".
     */
    private String code;//版本号
    private String version;//版本名称
    private String download;//下载地址
    private String describe;//更新说明
    /**
     * A String rather than a boolean, so checks against "1" need equals, not ==.
     */
    private String force;//"1" 强制升级

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
