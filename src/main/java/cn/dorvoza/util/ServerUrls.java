/*
 * Central table of server endpoint strings. The fields at the top are mutable statics. The final
 * fields below are joined from baseUrl or m_url once, in textual order, when the class is
 * initialized, so those bases must stay declared above them, and reassigning baseUrl or m_url
 * later does not change the derived URLs.
 */
package cn.dorvoza.util;

public class ServerUrls {
	public static String sdkUrl = "https://card.payment.example:60330/gateway/hce/sdk01";
	public static String appUrl = "https://card.payment.example/hce/app";
	public static String userUrl = "https://card.payment.example/user/";
 	public static String m_url = "https://m.payment.example:8000";

	public static String baseUrl = "https://card.payment.example";
	
	// 统一充值地址
	public static String recharge_url ="https://www.recharge.example/recharge/unified";
	//优惠券使用情况获取
	public static String coupon_query_url ="https://www.recharge.example/coupon/query";
	// 优惠券绑定
	public static String coupon_bind_url ="https://www.recharge.example/coupon/bind";
	
	static {
		String noticeUrl = baseUrl
				+ "/portal/index.php?r=v2_1/user/notice";
	}

	public final static String focusUrl = baseUrl + "/portal/index.php?r=v2_1/user/focus";

	/**
	 * Differs from agreementCityUrl only in the card_city query value.
	 */
	public final static String agreementUrl = baseUrl
			+ "/h5/hcesdk/page?INSTID_Account=YOUR_INSTID&MCHNTID_Account=YOUR_MCHNTID&page_type=agreement&card_city=00000000&s_type=min#wechat_redirect";

	public final static String agreementCityUrl = baseUrl
			+ "/h5/hcesdk/page?INSTID_Account=YOUR_INSTID&MCHNTID_Account=YOUR_MCHNTID&page_type=agreement&card_city=63101&s_type=min#wechat_redirect";

	public final static String nfcHelpUrl = baseUrl
			+ "/app/nfc_help";

	public final static String nfcFaqUrl = baseUrl
			+ "/app/nfc_faq";
	public final static String nfcSupportCityUrl =baseUrl
			+ "/app/nfc_support_city";

	/**
	 * The coupon pages and supportCitiesUrl build on m_url, a different host and port from
	 * baseUrl.
	 */
	public final static String couponRuleUrl = m_url
			+ "/app/coupon_rule";

	public final static String couponFaqUrl = m_url
			+ "/app/coupon_faq";
	
	public final static String supportCitiesUrl = m_url
			+ "/hcesdk/support_citys?INSTID_Account=YOUR_INSTID&MCHNTID_Account=YOUR_MCHNTID&card_city=00000000"; 

	
	// 工商银行协议
	public final static String icbcAgreementUrl = m_url + "/decp/icbc/agreement";
}
