/*
 * Gathers the SDK's result codes as string constants, so results are passed and compared as text
 * rather than numbers. The values fall into groups by length: six-digit, three-digit and one-digit
 * codes, and every value here is distinct.
 */
package com.galnelin.hce.sdk.galnelin;

public class ErrorCode {
	/**
	 * Codes compare as strings, so leading zeros matter: "000000" is not equal to "0", and "001"
	 * differs from "1".
	 */
	public static final String SUCCESS = "000000";  //处理成功
	public static final String ERROR_NETWORK = "001";  //网络异常
	public static final String ERROR_REQUEST = "002"; //服务器请求异常
	public static final String ERROR_CHECK = "003"; //验签失败异常
	public static final String ERROR_DATA = "004"; //返回数据格式有误
	
	public static final String ERROR_LOCK = "006028"; //锁定异常

	public static final String RXITLOGON = "500";   //退出登录
	public static final String NOTLOGIN = "101";   //未登录
	public static final String ISROOT = "102";   //设备是ROOT
	public static final String CONSUMECERROETIME = "103";   //5s内连续刷卡
	public static final String CONSUME_ERROR = "104";   //卡数据更新出错
	public static final String CARDINSTALLFAIL = "105";   //卡安装失败
	public static final String WHITEUSER = "106";   //暂不支持该城市地铁

	/**
	 * These one-digit codes form a set separate from the three-digit ones, with NOTCARD ("3")
	 * listed last.
	 */
	public static final String UPDATAE_FAIL = "1";   //卡片状态异常
	public static final String UPDATAE_LOCK = "2";   //卡片已被锁定
	public static final String DELETECARD = "4";   //已退卡
	public static final String CARDERROE = "5";   //卡片状态非法
	public static final String CLOUDCAREMPTY = "6";   //云卡数据为空
	public static final String CLEANERROE = "7";   //清除失败
	public static final String OPENING = "8";   //开卡中
	public static final String NOTCARD = "3";   //未开卡

	/**
	 * Most names from here on match a constant of the same name in ErrorDescribe that holds its
	 * message; HCEURLMPTY, NFCURLMPTY, PREMPTY, PRMMPTY and PUEMPTY have no such match.
	 */
	public static final String OBJECTEMPTY = "201";   //对象不能为空
	public static final String INSTIDEMPTY = "202";   //机构号不能为空
	public static final String MCHNTIDEMPTY = "203";   //商户号不能为空
	public static final String USERIDEMPTY = "204";   //userid不能为空
	public static final String CITYEMPTY = "205";   //city不能为空
	public static final String HCEURLMPTY = "206";   //请求URL为空
	public static final String NFCURLMPTY = "207";
	public static final String PREMPTY = "208";
	public static final String PRMMPTY = "209";
	public static final String PUEMPTY = "210";
	public static final String PAYINSITEMPTY = "211";   //支付机构号不能为空
	public static final String VCARNUMEMPTY = "212";   //卡号不能为空
	public static final String LoginToken = "213";   //登录token为空
	public static final String VERIFYCODEEMPTY = "214";   //验证码不能为空
	public static final String USERNAMEEMPTY = "215";   //username不能为空

}
