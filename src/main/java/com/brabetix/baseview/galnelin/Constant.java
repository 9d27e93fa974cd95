/*
 * Mutable static strings for the package; appid and hcePay start null, and none are final, so any
 * code can reassign them.
 */
package com.brabetix.baseview.galnelin;

/*
 * 常量工具类
 */
public class Constant {

	public static String appid ;
	public static String hceCreateCar = "create_car";
	public static String hceCarRecharge = "car_recharge";
	public static String hcePay ;
	public static String payKey = "WeiXinPay_initiator";
	public static String payType = "vfc";
}
