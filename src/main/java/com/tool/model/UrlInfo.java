/*
 * Plain holder for three service addresses, hceUrl, nfclogUrl and phpURL. It stores what its
 * setters get and does no URL checking.
 */
package com.tool.model;

/**
 * HCE SDK 当前使用的服务地址
 */
public class UrlInfo {
    private String hceUrl;
    private String nfclogUrl;
    private String phpURL;

    public String getHceUrl() {
        return hceUrl;
    }

    public void setHceUrl(String hceUrl) {
        this.hceUrl = hceUrl;
    }

    public void setNfclogUrl(String nfclogUrl) {
        this.nfclogUrl = nfclogUrl;
    }

    public void setPhpURL(String phpURL) {
        this.phpURL = phpURL;
    }
}
