/*
 * Read-only holder for the card city and the callback name carried in the data field of a
 * JavaScript call.
 */
package com.brabetix.baseview.module;

/**
 * JS 调用的 data 字段。
 */
public class DataInfo {

    private String cardCity;
    private String callback;

    public String getCardCity() {
        return cardCity;
    }

    public String getCallback() {
        return callback;
    }
}
