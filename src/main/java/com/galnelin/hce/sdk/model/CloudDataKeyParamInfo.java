/*
 * Builds a CloudDataKey filled with the stored city id, the device IMEI, a generated sequence
 * number and the current date and time.
 */
package com.galnelin.hce.sdk.model;

import app.hce.util.DateUtil;
import app.hce.util.RandomStrings;

import android.content.Context;

import app.sdk.CardSdk;

import com.tool.retain.SPrefUtil;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

public class  CloudDataKeyParamInfo {
    /**
     * 获取云数据密钥对象信息
     * @param context 上下文
     * @return 填好城市、设备号、流水号和交易日期时间的对象
     */
    public static CloudDataKey getCloudDataKeyObject(Context context) {
        CloudDataKey iParam = new CloudDataKey();
        try {
            // The 14-character timestamp is split into its first eight characters for the date and
            // its last six for the time.
            String time = DateUtil.formatNow("yyyyMMddHHmmss");
            iParam.setCitycode(SPrefUtil.getInstance(context).getValue("cityid",""));
            iParam.setImei(CardSdk.getImei(context));
            iParam.setSeqno(RandomStrings.generate(20, 0));
            iParam.setTxndate(time.substring(0, 8));
            iParam.setTxntime(time.substring(8, 14));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iParam;
    }
}
