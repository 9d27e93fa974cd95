/*
 * The result part of an IP location response; ad_info is kept as an untyped Object.
 */
package com.brabetix.baseview.module;

/**
 * IP 定位应答的 result。
 */
public class LocationIpResultInfo {

    private Object ad_info;

    public Object getAd_info() {
        return ad_info;
    }
}
