/*
 * Gson model of the page's request envelope. JsPayBridge reads data, which is itself JSON text
 * parsed again as AttachInfo. callback is read separately from the raw JSON in replyPayStatus.
 * @Keep preserves the field names that the reflection-based mapping depends on.
 */
package com.lormelia.pay.activity.webpay.util;

import androidx.annotation.Keep;

@Keep
public class ResponeInfo {

    private String data;
    private String signcode;
    private String callback;
    private String action;

    public String getAction() {
        return action;
    }

    public String getCallback() {
        return callback;
    }

    public String getData() {
        return data;
    }

    public String getSigncode() {
        return signcode;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSigncode(String signcode) {
        this.signcode = signcode;
    }

    /**
     * Prints all four fields for logging, with null fields shown as the text null.
     */
    @Override
    public String toString() {
        return "ResponeInfo{" +
                "data='" + data + '\'' +
                ", signcode='" + signcode + '\'' +
                ", callback='" + callback + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
