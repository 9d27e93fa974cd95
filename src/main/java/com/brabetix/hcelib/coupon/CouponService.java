/*
 * Builds coupon requests as JSON, posts them through HttpClientUtil and reports back to a
 * ResponseCallback. Each request carries a serial from RandomCodeUtil, the current date and time,
 * and values read from PreferenceStore. exchangeCoupon and queryCoupons MD5-sign the body and pass
 * any non-empty reply to the caller unchanged. queryDiscount sends no sign through postSecure, but
 * checks the reply's signature and response code before passing on its txninfo. Failures reach
 * onResult as "001" for an empty reply, "003" for a missing or failed signature, "004" for an
 * exception, or the server's own code and description.
 */
package com.brabetix.hcelib.coupon;

import android.content.Context;
import android.text.TextUtils;

import cn.telmetix.model.DataInfo;
import cn.dorvoza.json.CouponTradInfo;
import cn.dorvoza.json.GoodsInfo;
import cn.dorvoza.json.TradeInfo;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.RandomCodeUtil;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnelin.hce.sdk.model.PledgePayInfo;

import app.homepage.ResponseCallback;
import pay.signing.SignRequestBuilder;
import pay.signing.SignatureHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponService {
    private Context context;
    /**
     * Supplies the stored phone number and user id; an absent key yields an empty string.
     */
    private PreferenceStore storage;
    /**
     * Reported with code "001" when a reply is null or empty.
     */
    private String networkErrorMsg = "网络异常";
    /**
     * Reported with code "003" when the reply's signature is missing or does not verify.
     */
    private String signFailedMsg = "验签失败";


    public CouponService(Context context) {
        this.context = context;
        storage = PreferenceStore.getInstance(context);
    }

    /**
     * 优惠劵兑换
     * @param userId
     * @param couponId
     * @param callback
     */
    public void exchangeCoupon(final String userId, final String couponId, final ResponseCallback callback) {
        // Any exception while building or sending the request is reported as "004" with an empty
        // message.
        try {
            Gson gson = new Gson();
            CouponTradInfo tradInfo = new CouponTradInfo();
            tradInfo.setCouponId(couponId);
            tradInfo.setUserId(userId);
            // The 14-character timestamp is split: the first eight characters (yyyyMMdd) become
            // the date, and characters 8 to 13 (HHmmss) become the time.
            String nowDate = DateUtil.formatNow("yyyyMMddHHmmss");
            tradInfo.setInstId("10000003");
            tradInfo.setMchntId("100000030000002");
            tradInfo.setTxnDate(nowDate.substring(0, 8));
            tradInfo.setTxnTime(nowDate.substring(8, 14));
            tradInfo.setPhoneNo(storage.getString("cur_account_phone", ""));
            String syssesq = RandomCodeUtil.generateCode(20, 0);
            tradInfo.setSyssesq(syssesq);
            tradInfo.setSignType("MD5");
            // The MD5 is taken over the JSON produced before setSign, and the object is then
            // serialized again with the sign set. This order keeps the sign out of the text it
            // signs.
            String s = gson.toJson(tradInfo);
            tradInfo.setSign(SignatureHelper.md5Sign(s));
            final String data = gson.toJson(tradInfo);
            LogUtil.logInfo("InterfaceUnit", "兑换优惠卷 send===" + data);
            // super.onSuccess runs first. A null or empty result maps to "001"; anything else goes
            // to the caller raw, without parsing or signature checks.
            new HttpClientUtil(context).postJson(context, data, ServerUrls.coupon_bind_url, new ResponseCallback<String>(context) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.logInfo("InterfaceUnit", "兑换优惠卷 back====" + result);
                    try {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.disableHtmlEscaping().create();
                            callback.onSuccess(result);
                        } else {
                            callback.onResult("001", networkErrorMsg);
                        }
                    } catch (Exception e) {
                        callback.onResult("004", "");
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("004", "");
        }
    }

    /**
     * 优惠劵查询
     * @param price
     * @param goodId
     * @param callback
     */
    public void queryDiscount(final String price, final String goodId, final ResponseCallback callback) {
        // Unlike the other two requests, this one carries no MD5 sign and is sent through
        // postSecure to recharge_url.
        try {
            Gson gson = new Gson();
            TradeInfo tradInfo = new TradeInfo();
            tradInfo.setTxncode("discountQuery");
            tradInfo.setVersion("1.0.0");
            tradInfo.setInstid("10000003");
            tradInfo.setMchntid("100000030000002");
            String syssesq = RandomCodeUtil.generateCode(20, 0);
            tradInfo.setSyssesq(syssesq);
            String nowDate = DateUtil.formatNow("yyyyMMddHHmmss");
            tradInfo.setTxndate(nowDate.substring(0, 8));
            tradInfo.setTxntime(nowDate.substring(8, 14));
            tradInfo.setTradeType("00");
            tradInfo.setUserId(storage.getString("user_id", ""));
            tradInfo.setUserPhone(storage.getString("cur_account_phone", ""));

            // The order holds a single goods entry with quantity "1" at the given price.
            GoodsInfo good = new GoodsInfo();
            good.setGoodsDesc("实体充值");
            good.setGoodsId(goodId);
            good.setNum("1");
            good.setPrice(price);
            List<GoodsInfo> goodsList = new ArrayList<>();
            goodsList.add(good);
            tradInfo.setGoodsList(goodsList);
            final String data = gson.toJson(tradInfo);
            LogUtil.logInfo("InterfaceUnit", "实体充值 查询优惠卷 send===" + data);
            new HttpClientUtil(context).postSecure(context, data, ServerUrls.recharge_url, null, new ResponseCallback<String>(context) {
                @Override
                public void onSuccess(String inData) {
                    super.onSuccess(inData);
                    LogUtil.logInfo("InterfaceUnit", "实体充值 查询优惠卷 back====" + inData);
                    try {
                        if (inData != null && !TextUtils.isEmpty(inData)) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.disableHtmlEscaping().create();
                            // The reply is a DataInfo envelope: txninfo holds the payload JSON and
                            // signcode its signature, which SignRequestBuilder.isValidSignType
                            // checks before txninfo is parsed.
                            DataInfo dataInfo = gson.fromJson(inData, DataInfo.class);
                            String signcode = dataInfo.getSigncode();
                            String txninfo = dataInfo.getTxninfo();
                            if (!TextUtils.isEmpty(signcode)) {
                                boolean isSign = SignRequestBuilder.isValidSignType(txninfo, signcode, "1");
                                if (isSign) {
                                    PledgePayInfo commonResultInfo = gson.fromJson(txninfo, PledgePayInfo.class);
                                    String responcode = commonResultInfo.getResponsecode();
                                    // Only "000000" counts as success, and the caller then gets
                                    // the raw txninfo string rather than the parsed object. Any
                                    // other code is passed on with the server's description.
                                    if ("000000".equals(responcode)) {
                                        callback.onSuccess(txninfo);
                                    } else {
                                        callback.onResult(commonResultInfo.getResponsecode(), commonResultInfo.getResponsedesc());
                                    }
                                } else {
                                    callback.onResult("003", signFailedMsg);
                                }
                            }else{
                                // An empty signcode is treated the same as a failed check.
                                callback.onResult("003", signFailedMsg);
                            }
                        } else {
                            callback.onResult("001", networkErrorMsg);
                        }
                    } catch (Exception e) {
                        // Gson parse errors, or a null parse result reaching getResponsecode, end
                        // here as "004".
                        callback.onResult("004", "");
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("004", "");
        }
    }

    /**
     * 优惠卷查询
     * @param userId
     * @param callback
     */
    public void queryCoupons(final String userId, final ResponseCallback callback) {
        // Follows exchangeCoupon's steps without a coupon id. The phone goes into bindPhone
        // instead of phoneNo, and the request posts to coupon_query_url; any non-empty reply is
        // returned raw.
        try {
            Gson gson = new Gson();
            CouponTradInfo tradInfo = new CouponTradInfo();
            tradInfo.setUserId(userId);
            String nowDate = DateUtil.formatNow("yyyyMMddHHmmss");
            tradInfo.setInstId("10000003");
            tradInfo.setMchntId("100000030000002");
            tradInfo.setTxnDate(nowDate.substring(0, 8));
            tradInfo.setTxnTime(nowDate.substring(8, 14));
            String syssesq = RandomCodeUtil.generateCode(20, 0);
            tradInfo.setSyssesq(syssesq);
            tradInfo.setSignType("MD5");
            tradInfo.setBindPhone(storage.getString("cur_account_phone", ""));
            String s = gson.toJson(tradInfo);
            tradInfo.setSign(SignatureHelper.md5Sign(s));
            final String data = gson.toJson(tradInfo);
            LogUtil.logInfo("InterfaceUnit", "查询我的优惠卷券 send===" + data);
            new HttpClientUtil(context).postJson(context, data, ServerUrls.coupon_query_url, new ResponseCallback<String>(context) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.logInfo("InterfaceUnit", "查询我的优惠卷券 back====" + result);
                    try {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.disableHtmlEscaping().create();
                            callback.onSuccess(result);
                        } else {
                            callback.onResult("001", networkErrorMsg);
                        }
                    } catch (Exception e) {
                        callback.onResult("004", "");
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("004", "");
        }
    }
}
