/*
 * Names the keys under which the app stores settings, server addresses, account ids and user
 * details in its preference store. HceUrls reads the H5 address and the two Account ids through
 * these names. The fields are public, static and not final, so any code can reassign one. Changing
 * a string makes entries saved under the old name unreachable.
 */
package com.brabetix.baseview.util;

/***
 * 建slp存储时供使用
 */

public class PrefKeys {

    public static String updateStatusKey = "updataStatus";
    public static String refreshBalanceKey = "refreshBalance";
    public static String locationCitycodeKey = "locationCitycode";// 定位城市地区码
    public static String locationCitynameKey = "locationCityname";// 定位城市名称
    public static String phoneKey = "phone";// 手机号
    public static String useridKey = "userid";// 用户id
    public static String openidKey = "openid";
    public static String accountTokenKey = "accountToken";
    public static String hceUrlKey = "hceUrl";// Hce接口地址
    public static String nfcUrlKey = "nfcUrl";// Nfc接口地址
    public static String accountUrlKey = "accoutUrl";
    /**
     * HceUrls appends paths that start with a slash directly to the value stored under this key.
     */
    public static String h5Key = "H5";// H5地址
    public static String noticeInfoKey = "noticeInfo";// 通知Key

    /**
     * The HCE and Account id pairs are stored separately; the URL builders in HceUrls read only
     * the Account pair.
     */
    public static String instidHceKey = "INSTID_HCE";
    public static String mchntidHceKey = "MCHNTID_HCE";
    public static String instidAccountKey = "INSTID_Account";
    public static String mchntidAccountKey = "MCHNTID_Account";
    public static String payinsitKey = "PAYINSIT";
    public static String weiXinPayInitiatorKey = "WeiXinPay_initiator";
    public static String vfcKey = "vfc";
    public static String mchntinfoKey = "mchntinfo";// 商户信息Key
    public static String idenfiycardnoKey = "idenfiycardno";// 身份证Key
    public static String truenameKey = "truename";// 真实姓名Key
    public static String channelKey = "channel";
    public static String mainActivityKey = "com.brabetix.hce.activity.main";// 主界面
    public static String defaultCardInfoKey = "defaultCardInfo"; // 默认卡信息
    public static String cardCityKey = "cardCity";
    public static String advertisingImgKey = "advertisingImg";

}
