/*
 * Key strings for preference entries used with SPrefUtil.
 */
package com.tool.retain;

public class SPrefUtilConstant {
    //IMEI 串号
    public static final String IMEI = "IMEI";
    public static final String consumeEnd = "consumeEnd";

}
