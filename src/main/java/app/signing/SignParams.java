/*
 * Thin forwarders to SignRequestBuilder, one building signed request parameters and one checking a
 * reply's signature; each passes its text and signType straight through.
 */
package app.signing;

import android.content.Context;

import java.util.Map;

import pay.signing.SignRequestBuilder;

/**
 * 请求签名与应答验签（按签名类型 signType："1" 或 "2"）
 */
public class SignParams {

    /**
     * 组装 signcode + txninfo 请求参数
     */
    public static Map<String, String> buildSignMap(Context context, String txnInfo, String signType) {
        return SignRequestBuilder.buildSignedParams(txnInfo, signType);
    }

    /**
     * 校验应答的签名
     */
    public static boolean prepareSigner(Context context, String txnInfo, String sign, String signType) {
        return SignRequestBuilder.isValidSignType(txnInfo, sign, signType);
    }
}
