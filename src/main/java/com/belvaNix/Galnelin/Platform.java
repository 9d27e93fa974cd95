package com.belvaNix.Galnelin;

/**
 * 定义调用充值服务时返回的常量
 *
 */
public abstract class Platform {
	//命令执行成功
	public static final int SUCCESS = 301;
	//传入参数的 JSONObject 为空，或者JSONObject，中部分参数为空
	public static final int ERROR = 302;
	//网络异常，链接失败
	public static final int NETWORK_ERROR = 303;
	//单号信息异常，需调用 OrderId 接口重新获取单号信息
	public static final int QUERYORDER_ERROR = 304;
	//Intent 传递过来的 insId 为空
	public static final int INSID_EMPTY = 305;
	//Intent 传递过来的 mchId 为空
	public static final int  MCHID_EMPTY = 306;
	//Intent 值传递失败
	public static final int JSONEMPTY = 307;
	//更新银行卡卡号时，传递过来的卡号为空，或者余额为空，或者手机号码为空
	public static final int CARDNO_EMPTY = 308;
	//交易金额为空
	public static final int  MONEY_EMPTY = 309;
	//支付方订单号为空
	public static final int  ORDER_EMPTY = 310;
	//充值时微信订单号与银联订单号不一致或订单号与记录中的订单号不一致
	public static final int BIND_EMPTY = 311;
	//更新银行卡卡号时，服务端手机号与传递过来的手机号不一致
	public static final int BIND_OTHERPHONE = 312 ;
	//手机号、服务端返回的手机号、卡号中的手机号为空或者手机号存在多个不一致的手机号
	public static final int NOTBIND = 313;
	//手机号识别失败
	public static final int PHONE_EMPTY = 314;
	//请求短信验证码时，传入的卡号或手机号为空
	public static final int MESSAGE_EMPTY = 315;
	//商户ID不存在
	public static final int MCHID_ERROR = 316 ;
	//设备未安装微信安卓客户端
	public static final int NOTINSTALLWECHAT = 317;
	//不支持NFC功能
	public static final int NOT_NFC_DEVICE = 318;
	//NFC未开启
	public static final int NFC_UNACTIVATED = 319;
	//不支持的卡号
	public static final int UNKNOWN_CARD = 320;
	//卡未开通NFC功能
	public static final int CARD_UNACTIVATED = 321;
	//卡为黑卡
	public static final int CARD_BLACKLIST = 322;
	//卡交易超限
	public static final int CARD_LASTRECHARGE = 323;
	//该卡上已经有存留金额，请进行清零操作后再充值
	public static final int CARD_ISBALENCE = 324;
	//卡余额为0
	public static final int CARD_BALENCE_EMPTY = 325;
	//身份证号码校验失败
	public static final int VERIFICATION_ERROR = 326;
	//身份证号码校验未开启！
	public static final int VERIFICATION_DISABLE = 327;
	/**
	 * Codes run from 301 to 342 with no gaps, and this one sits between 327 and 329. A new code
	 * needs an unused number, because the codes are told apart only by their int value.
	 */
	public static final int LINLUS = 328;
	//再次获取订单号失败
	public static final int AGAINGETORDID = 329;
	//IMEI为空
	public static final int IMEI_EMPTY = 330;
	//服务端返回的apduList为空，导致apdulistnum错误
	public static final int APDULIST_EMPTY = 331;
	//服务端返回得apduList与apdulistnum不匹配
	public static final int APDULIST_NUME_ERROR = 332;
	//微信返回得的参数错误导致微信支付失败
	public static final int WECHATPAY_ERROR = 333;
	//intent传递数据时出错
	public static final int INTENT_EMPTY = 334;
	//绑卡时更新为空
	public static final int BINDTYPE_EMPTY = 335;
	//城市为空时的返回
	public static final int CITY = 336;
	//卡片OS版本为空
	public static final int COSVER_EMPTY = 337;
	//未知错误
	public static final int UNKNOWNERROR = 338;
	//订单错误，请返回重试
	public static final int ORDERERROR = 339;
	//获订单号缺失
	public static final int REQSEQERROR = 340;
	//未插卡，请插卡后尝试
	public static final int NOTCARD = 341;
	//退款
	public static final int refund = 342;
	
	//订单号是唯一的，每个change订单之间用这个ordid串联起来
	public static  String ordId;
	/**
	 * Like ordId, this is a static, mutable field. The whole process shares one value, and
	 * whichever caller sets it last overwrites it, so concurrent orders cannot keep separate
	 * values here.
	 */
	public static String money;
}
