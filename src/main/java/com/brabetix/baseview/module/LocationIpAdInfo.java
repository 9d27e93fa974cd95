/*
 * Administrative area code and city name from the ad_info part of an IP location response; getters
 * only.
 */
package com.brabetix.baseview.module;

/**
 * IP 定位应答的 ad_info：行政区划代码和城市名。
 */
public class LocationIpAdInfo {

    private String adcode;
    private String city;

    public String getAdcode() {
        return adcode;
    }

    public String getCity() {
        return city;
    }
}
