package com.galnelin.hce.sdk.model;

/**
 * <p>
 * 基本参数
 */
public class CommonParamInfo {

	/**
	 * The HTTP Time out.
	 */
	public static int TRADEINFO_HTTPTIMEOUT = 30000;
	/**
	 * The constant TRADEINFO_TXNINFO.
	 */
	public static String TRADEINFO_TXNINFO = "txninfo";
	/**
	 * The constant TRADEINFO_SIGNCODE.
	 */
	public static String TRADEINFO_SIGNCODE = "signcode";
	/**
	 * The constant TRADEINFO_DATA.
	 */
	public static String TRADEINFO_DATA = "data";
	/**
	 * The constant TXNCODE_ISLOGOUT.
	 */
	public static String TXNCODE_ISLOGOUT = "IsLogout";
	/**
	 * The constant TXNCODE_GETHCECITY.
	 */
	public static String TXNCODE_GETHCECITY = "GetHceCity";

	/**
	 * APP名称
	 */
	public static String SOAPP = "SOAPP";
	/**
	 * 用户注册接口
	 */
	public static String TXNCODE_USERREGISTER = "user_register";
	/**
	 * 第三方注册登录接口
	 */
	public static String TXNCODE_THIRD_LOGIN = "third_login";
	/**
	 * vfc 下单
	 */
	public static String TXNCODE_VFCORDERREQNEW = "vfcOrderReqNew";
	/**
	 * 修改手机号接口
	 */
	public static String TXNCODE_UPDATEMOBILE = "UpdateMobile";

	/**
	 * 支持城市列表
	 */
	public static String TXNCODE_SUPPORTCITY = "getSupportCityList";
	/**
	 * 支持城市列表
	 */
	public static String TXNCODE_SUPPORT_CITY_LIST = "getSupportCityList";
	/**
	 * 发送短信验证码
	 */
	public static String TXNCODE_SENDSMS = "Sendsms";
	/**
	 * VFC卡申请
	 */
	public static String TXNCODE_APPLYVFCCARD = "applyVfcCard";
	/**
	 * VFC卡查询
	 */
	public static String TXNCODE_VFCCARDQUERY = "vfcCardQuery";
	/**
	 * VFC卡支付订单查询
	 */
	public static String TXNCODE_APPLYVFCPAYORDQUERY = "applyVfcPayOrdQuery";
	/**
	 * VFC卡消费
	 */
	public static String TXNCODE_VFCCARDCONSUME = "vfcCardConsume";
	/**
	 * VFC卡退款申请
	 */
	public static String TXNCODE_VFCCARDREFUNDREQ = "vfcCardRefundReq";
	/**
	 * VFC卡订单查询
	 */
	public static String TXNCODE_VFCORDERQUERY = "vcardOrderQuery";
	/**
	 * 设备绑定
	 */
	public static String TXNCODE_DEVICEBIND = "DeviceBind";
	/**
	 * 虚拟卡查询
	 */
	public static String TXNCODE_VCARDQUERY = "vcardQuery";
	/**
	 * 充值请求
	 */
	public static String TXNCODE_CHARGENEW = "ChargeNew";
	/**
	 * 获取微信签约地址
	 */
	public static String TXNCODE_WXSIGNCONTRACTS = "getWXSignContract";
	/**
	 * 解约
	 */
	public static String TXNCODE_BREAKOFF_CONTRACTS = "breakOffContracts";
	/**
	 * 查询签约关系
	 */
	public static String TXNCODE_QUERYSIGN_CONTRACT = "querySignContract";
	/**
	 * 获取AID列表
	 */
	public static String TXNCODE_AIDLIST = "queryAidList";

	/**
	 * 云卡列表接口
	 */
	public static String TXNCODE_RECOMMENDCARD = "queryCloudCardList";
	/**
	 *获取卡活动接口
	 */
	public static String TXNCODE_ACTIVITYQUERY = "activityQuery";

	//HCE已创建云卡标识
	public static String createCard = "false";

	//返回成功码
	public static final String SUCCESS="000000";

}
