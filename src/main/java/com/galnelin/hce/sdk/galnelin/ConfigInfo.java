/*
 * Plain holder for three service URLs and the key parts (exponent and moduli) as strings. Each
 * accessor stores or returns a value unchanged, with no check of format or presence, so any field
 * reads null until it is set.
 */
package com.galnelin.hce.sdk.galnelin;

/**
 * SDK 配置：服务地址与密钥
 */
public class ConfigInfo {
    /**
     * The URLs are kept exactly as given; nothing here joins paths or checks the scheme.
     */
    private String accoutUrl;
    private String hceUrl;
    private String nfcUrl;
    /**
     * Key material stays in memory as ordinary strings for as long as this object lives; the
     * getters return them as they are.
     */
    private String privateExponent;
    private String privateModulus;
    private String publicModulus;

    public String getAccoutUrl() {
        return accoutUrl;
    }

    public void setAccoutUrl(String accoutUrl) {
        this.accoutUrl = accoutUrl;
    }

    public String getHceUrl() {
        return hceUrl;
    }

    public void setHceUrl(String hceUrl) {
        this.hceUrl = hceUrl;
    }

    public String getNfcUrl() {
        return nfcUrl;
    }

    public void setNfcUrl(String nfcUrl) {
        this.nfcUrl = nfcUrl;
    }

    public String getPrivateExponent() {
        return privateExponent;
    }

    public void setPrivateExponent(String privateExponent) {
        this.privateExponent = privateExponent;
    }

    public String getPrivateModulus() {
        return privateModulus;
    }

    public void setPrivateModulus(String privateModulus) {
        this.privateModulus = privateModulus;
    }

    public String getPublicModulus() {
        return publicModulus;
    }

    public void setPublicModulus(String publicModulus) {
        this.publicModulus = publicModulus;
    }
}
