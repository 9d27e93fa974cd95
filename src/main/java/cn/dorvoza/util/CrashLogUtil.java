package cn.dorvoza.util;

import com.umeng.umcrash.UMCrash;

/**
 * 崩溃日志处理工具
 */
public class CrashLogUtil {

    /**
     * HCE开卡-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logVfcCardError(String code, String error, String city) {
        // Message format is "code:<code> error:<error> city:<city>", and a null argument appears
        // as the text null. The second argument is the log type label.
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "applyVfcCard:HCE开卡");
    }

    /**
     * HCE开卡卡更新失败-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logVfcCardUpdateError(String code, String error, String city) {
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "applyVfcCardUpdateCardData:HCE开卡卡更新失败");
    }

    /**
     * HCE开卡押金订单查询-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logVfcPayOrderQueryError(String code, String error, String city) {
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "applyVfcPayOrdQuery:HCE开卡押金订单查询");
    }

    /**
     * 实体卡充值-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logChargeNewError(String code, String error, String city) {
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "ChargeNew:实体卡充值");
    }

    /**
     * 实体卡充值已支付查询优惠卷-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logDiscountQueryError(String code, String error, String city) {
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "discountQuery:实体卡充值已支付查询优惠卷");
    }

    /**
     * HCE充值下单-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logChargeRechargeError(String code, String error, String city) {
        // The label shares the "ChargeNew" prefix with logChargeNewError; only the Chinese suffix
        // tells the two apart in reports.
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "ChargeNew:HCE充值下单");
    }

    /**
     * 实体卡下单支付-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logOrderAndPayError(String code, String error, String city) {
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "orderAndPay:实体卡下单支付");
    }

    /**
     * 实体卡充值退款-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logOrderRefundError(String code, String error, String city) {
        // The Chinese suffix is the same as in logChargeNewError; only the OrderRefundReq prefix
        // separates refund logs.
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "OrderRefundReq:实体卡充值");
    }

    /**
     * HCE开卡下单-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logVfcOrderError(String code, String error, String city) {
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "vfcOrderReqNew:HCE开卡下单");
    }

    /**
     * HCE充值下单-添加额外日志
     * @param code 异常编码
     * @param error 异常提示
     * @param city 城市编码
     */
    public static void logPayCreateOrderError(String code, String error, String city) {
        // The Chinese suffix is the same as in logChargeRechargeError; only the
        // payCreateOrderRecharge prefix tells them apart.
        UMCrash.generateCustomLog("code:"+code+" error:"+error+" city:"+city, "payCreateOrderRecharge:HCE充值下单");
    }


}
