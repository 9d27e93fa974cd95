/*
 * Assembles the SDK info object from six plain values, always with type "0" and version "1.4".
 * updateCardIfNeeded uses it for card updates, while vfcCardQuery builds its own info with type
 * "1".
 */
package com.brabetix.baseview.util;

import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

public class HceInfoBuilder {

    public static GalnelinHceInfo build(String instid, String mchntid,
                                        String userId, String token,
                                        String locationCityCode, String phoneNumber) {
        GalnelinHceInfo info = new GalnelinHceInfo();
        info.setInstid(instid);
        info.setMchntid(mchntid);
        info.setPhone(phoneNumber);
        info.setUserid(userId);
        info.setLoginToken(token);
        info.setLocationCity(locationCityCode);
        info.setType("0");
        info.setVersion("1.4");

        return info;
    }

}
