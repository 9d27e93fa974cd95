/*
 * Top level of an IP location response; result is kept as a plain Object, so its shape is not
 * fixed here.
 */
package com.brabetix.baseview.module;

/**
 * IP 定位应答。
 */
public class LocationIpInfo {

    private Object result;

    public Object getResult() {
        return result;
    }
}
