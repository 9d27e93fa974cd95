/*
 * Gson maps the JSON key "responsecode" into value, which getValue exposes; loading the class also
 * runs the static block.
 */
package com.lormelia.pay.model;

import cn.dorvoza.json.CommonParamInfo;
import com.google.gson.annotations.SerializedName;

public class CommonParams {
    /**
     * There is no setter, so only reflective deserialization such as Gson fills this field;
     * otherwise it stays null.
     */
    @SerializedName("responsecode")
    private String value;

    // 仅对这些参数调用 String.format，结果未被保留
    static {
        String.format(CommonParamInfo.TRADEINFO_DATA);
        String.format(CommonParamInfo.TRADEINFO_SIGNCODE);
        String.format(CommonParamInfo.TRADEINFO_TXNINFO);
        String.format(CommonParamInfo.TXNCODE_CHARGENEW);
        String.format(CommonParamInfo.TXNCODE_VFVORDERCONFIRM);
        String.format(CommonParamInfo.jilingFrontUrl);
        String.format("http://203.0.113.10:301");
    }

    public String getValue() {
        return value;
    }
}
