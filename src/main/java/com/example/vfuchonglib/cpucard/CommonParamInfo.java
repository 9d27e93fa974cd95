/*
 * String constants: the key names signcode, data and txninfo, a set of transaction-code names,
 * institution, card-issuer and merchant IDs for the JILIN and BEIJING entries, pay-institution
 * codes and a base service address. Some are static final. The rest are plain static fields that
 * any code can reassign at runtime, which changes them for every user.
 */
package com.example.vfuchonglib.cpucard;

public class CommonParamInfo {

    public static String TRADEINFO_SIGNCODE="signcode";
    public static String TRADEINFO_DATA="data";
    public static String TRADEINFO_TXNINFO="txninfo";
    /**
     * PAYINST, PAYINST_BEIJING and mpayinst hold the same value as three separate constants, while
     * PAYINST_VFCPAY holds a different one.
     */
    public static final String PAYINST="30000002";

    public static String TXNCODE_CHARGENEW="ChargeNew";
    public static String TXNCODE_CARDMANAGE="CardManage";
    public static String TXNCODE_ACCOUNTCHARGE="AccountCharge";
    public static String TXNCODE_CARDBIND="CardBind";
    public static String TXNCODE_ORDERQUERY="OrderQuery";

    public static String TXNCODE_GETSMSMESSAGE="GetSmsMessage";
    public static String TXNCODE_ORDERREQNEW="OrderReqNew";
    public static String TXNCODE_ORDERREFUNDREQ="OrderRefundReq";


    public static final String INSTID_JILIN="10000002";
    public static final String CARDISSUECODE_JILIN="01182420";
    public static final String MCHNTID_JILIN="100000020000001";
    public static final String PAYINST_BEIJING="30000002";

    public static final String INSTID_BEIJING="10000003";
    public static final String CARDISSUECODE_BEIJING="1000";
    public static final String MCHNTID_BEIJING="100000030000001";
    public static final String mpayinst = "30000002";

    public static String CardPreCheck="CardPreCheck";

    public static final String PAYINST_VFCPAY = "30000005";

    public static String publicUrl = "https://www.cardservice.example:50001";
}
