/*
 * Builds the fixed certificate block of the test card as a new JsonObject on each call. A caller
 * can edit the result without changing what later calls return.
 */
package com.galnelin.sdk.cardCos.common;

import com.google.gson.JsonObject;

/**
 * 测试卡（A0584D45544B0101）自带的证书信息：密钥版本 dv、算法标识 da，以及测试用的
 * 主密钥 mk 和受其保护的交易密钥 tk1、tk2（均为公开的测试值）
 */
public class TestCardData {

    public static JsonObject securityInfo() {
        // The keys match the si fields of an application entry in the card JSON.
        JsonObject si = new JsonObject();
        si.addProperty("dv", "01");
        si.addProperty("da", "00");
        si.addProperty("mk", "11111111111111112222222222222222");
        si.addProperty("tk1", "33333333333333334444444444444444");
        si.addProperty("tk2", "55555555555555556666666666666666");
        return si;
    }
}
