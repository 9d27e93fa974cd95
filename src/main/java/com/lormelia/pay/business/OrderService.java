/*
 * Sends three kinds of signed requests to the app endpoint for an Activity: confirmOrder,
 * submitPayment (whose transaction code is EventKeys.vfcOrderQueryKey) and a paged wallet order
 * query. Each fills a GalnelinPayInfo with fixed institution and merchant ids, a fresh code from
 * RandomCodeUtil.generateCode and an attach field holding the stored login token as JSON, then
 * posts it with HttpClientUtil.postSecure. Replies are unwrapped from a DataInfo envelope, checked
 * with SignRequestBuilder.isValidSignType, decoded and routed by response code: the first two
 * report to a ResponseCallback, the query to a Handler.
 */
package com.lormelia.pay.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.telmetix.model.DataInfo;
import cn.dorvoza.json.AttachInfo;
import cn.dorvoza.json.CommonParamInfo;
import cn.dorvoza.json.GalnelinPayInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.EventKeys;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.RandomCodeUtil;
import cn.dorvoza.util.ServerUrls;

import com.example.vfuchonglib.model.TradeInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormelia.pay.R;
import com.lormelia.pay.util.HceDialogs;
import app.homepage.ResponseCallback;
import pay.signing.SignRequestBuilder;

public class OrderService {
    private PreferenceStore prefUtil;
    private Activity activity;

    public OrderService(Activity activity) {
        this.activity = activity;
        prefUtil = new PreferenceStore(activity);
    }

    /**
     * Code "000000" calls onError("000000"), then onSuccess with the decoded record, then
     * onCode(1), in that order; "500" only shows the confirm dialog and calls nothing on the
     * callback; an empty reply, another code, a failed signature check or any exception, including
     * one while building the request, calls onError("000001").
     */
    public void confirmOrder(GalnelinPayInfo info,
                             int flag, final ResponseCallback callback) {
        try {
            GalnelinPayInfo vfPayInfo = new GalnelinPayInfo();
            vfPayInfo.setTxncode(TradeInfo.TXNCODE_VFVORDERCONFIRM);
            // These ids are the same pair submitPayment sends; queryWalletOrders uses a different
            // pair.
            vfPayInfo.setInstid("10000003");
            vfPayInfo.setMchntid("100000030000001");
            // A new sequence code is drawn for each request.
            vfPayInfo.setSyssesq(RandomCodeUtil.generateCode(20, 0));
            vfPayInfo.setUserid(info.getMch_userid());
            vfPayInfo.setUsername(info.getMch_username());
            vfPayInfo.setPlt_orderid(info.getPlt_orderid());
            // HTML escaping is off so the request JSON keeps characters such as = and & literal.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            AttachInfo attachInfo = new AttachInfo();
            // An absent token is sent as an empty string inside attach rather than being left out.
            attachInfo.setLoginToken(prefUtil.getString("cur_account_token", ""));
            String attach = gson.toJson(attachInfo);
            vfPayInfo.setAttach(attach);

            HttpClientUtil httpClientUtil = new HttpClientUtil(activity);
            httpClientUtil.postSecure(activity, gson.toJson(vfPayInfo), ServerUrls.appUrl, null, new ResponseCallback<String>(activity) {
                @Override
                public void onSuccess(String res) {
                    super.onSuccess(res);
                    try {
                        if (TextUtils.isEmpty(res)) {
                            AppUtil.showShortToast(activity, R.string.server_busy);
                            callback.onError("000001");
                            return;
                        }
                        Gson gson = new Gson();
                        // The reply's txninfo holds the record as JSON text and its signcode is
                        // passed with that text to the signature check before anything is decoded.
                        DataInfo dataInfo=gson.fromJson(res,DataInfo.class);
                        String signCode=dataInfo.getSigncode();
                        String txnInfo=dataInfo.getTxninfo();
                        // The check runs over the raw txninfo string, with "1" passed as the sign
                        // type argument.
                        if (SignRequestBuilder.isValidSignType(txnInfo,signCode, "1")) {
                            GalnelinPayInfo payInfo = gson.fromJson(txnInfo, GalnelinPayInfo.class);
                            // Comparing from the literal side means a missing response code falls
                            // through to the other branches instead of throwing.
                            if ("000000".equals(payInfo.getResponsecode())) {
                                callback.onError("000000");
                                callback.onSuccess(payInfo);
                                callback.onCode(1);
                            } else if("500".equals(payInfo.getResponsecode())){
                                HceDialogs.showConfirmDialog(activity);
                            }else{
                                callback.onError("000001");
                                AppUtil.showToast(activity, payInfo.getResponsedesc());
                            }
                        } else {
                            Log.e("验签","失败");
                            callback.onError("000001");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("000001");
                    }
                }
            });
        } catch (Exception e) {
            callback.onError("000001");
            e.printStackTrace();
        }
    }

    /**
     * Differs from confirmOrder in its transaction code, in also sending mch_orderid, and in its
     * success path, which calls onError("000000") and onSuccess but not onCode.
     */
    public void submitPayment(GalnelinPayInfo info,
                              int flag, final ResponseCallback callback) {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            GalnelinPayInfo payInfo = new GalnelinPayInfo();
            payInfo.setTxncode(EventKeys.vfcOrderQueryKey);
            payInfo.setInstid("10000003");
            payInfo.setMchntid("100000030000001");
            payInfo.setSyssesq(RandomCodeUtil.generateCode(20, 0));
            payInfo.setMch_username(info.getMch_username());
            payInfo.setMch_userid(info.getMch_userid());
            payInfo.setMch_orderid(info.getMch_orderid());
            payInfo.setPlt_orderid(info.getPlt_orderid());

            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setLoginToken(prefUtil.getString("cur_account_token", ""));
            String attach = gson.toJson(attachInfo);
            payInfo.setAttach(attach);

            HttpClientUtil httpClientUtil = new HttpClientUtil(activity);
            httpClientUtil.postSecure(activity, gson.toJson(payInfo), ServerUrls.appUrl, null, new ResponseCallback<String>(activity) {
                @Override
                public void onSuccess(String res) {
                    super.onSuccess(res);
                    try {
                        if (TextUtils.isEmpty(res)) {
                            AppUtil.showShortToast(activity, R.string.server_busy);
                            callback.onError("000001");
                            return;
                        }
                        Gson gson = new Gson();
                        DataInfo dataInfo=gson.fromJson(res,DataInfo.class);
                        String signCode=dataInfo.getSigncode();
                        String txnInfo=dataInfo.getTxninfo();
                        if (SignRequestBuilder.isValidSignType(txnInfo,signCode, "1")) {
                            GalnelinPayInfo payInfo = gson.fromJson(txnInfo, GalnelinPayInfo.class);
                            // Calling equals on the response code means a missing code throws, and
                            // the catch below turns that into onError("000001").
                            if (payInfo.getResponsecode().equals("000000")) {
                                callback.onError("000000");
                                callback.onSuccess(payInfo);
                            } else if("500".equals(payInfo.getResponsecode())){
                                HceDialogs.showConfirmDialog(activity);
                            }else {
                                callback.onError("000001");
                                AppUtil.showToast(activity, payInfo.getResponsedesc());
                            }
                        } else {
                            // A failed signature check here logs nothing and reports
                            // onError("000001").
                            callback.onError("000001");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("000001");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Query order list
     */
    public void queryWalletOrders(String orderState, String pagerecnum, String pageseq, String trade_subtype, String trade_type, String txn_start_time, String txn_end_time, String plt_orderid, final Handler handler) {
        // Results go to handler as 1051 with the parsed GalnelinPayInfo as obj on success, and as
        // 1047 on an empty reply, an error code or an exception. A reply that fails the signature
        // check sends no message.
        try {
            // User id and phone come from preferences rather than arguments; missing entries are
            // sent as empty strings.
            GalnelinPayInfo galnelinPayInfo = new GalnelinPayInfo();
            galnelinPayInfo.setInstid("10000011");
            galnelinPayInfo.setMchntid("100000110000001");
            galnelinPayInfo.setOrder_state(orderState);
            galnelinPayInfo.setPagerecnum(pagerecnum);
            galnelinPayInfo.setPageseq(pageseq);
            galnelinPayInfo.setSyssesq(RandomCodeUtil.generateCode(20, 0));
            galnelinPayInfo.setTrade_subtype(trade_subtype);
            galnelinPayInfo.setTrade_type(trade_type);
            galnelinPayInfo.setTxn_start_time(txn_start_time);
            galnelinPayInfo.setTxn_end_time(txn_end_time);
            galnelinPayInfo.setTxncode(CommonParamInfo.TXNCODE_WALLETORDERQUERY);
            galnelinPayInfo.setMch_userid(prefUtil.getString("user_id", ""));
            galnelinPayInfo.setMch_username(prefUtil.getString("cur_account_phone", ""));
            // Set only when non-empty, so an empty argument leaves the order id field unset.
            if (!TextUtils.isEmpty(plt_orderid))
                galnelinPayInfo.setPlt_orderid(plt_orderid);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setLoginToken(prefUtil.getString("cur_account_token", ""));
            String attach = gson.toJson(attachInfo);
            galnelinPayInfo.setAttach(attach);

            HttpClientUtil httpClientUtil = new HttpClientUtil(activity);
            httpClientUtil.postSecure(activity, gson.toJson(galnelinPayInfo), ServerUrls.appUrl, null, new ResponseCallback<String>(activity) {
                @Override
                public void onSuccess(String res) {
                    super.onSuccess(res);
                    try {
                        if (TextUtils.isEmpty(res)) {
                            // An empty reply sends 1047 with no obj, then shows the busy toast.
                            Message.obtain(handler, 1047).sendToTarget();
                            AppUtil.showShortToast(activity, R.string.server_busy);
                            return;
                        }

                        Gson gson = new Gson();
                        DataInfo dataInfo=gson.fromJson(res,DataInfo.class);
                        String signCode=dataInfo.getSigncode();
                        String txnInfo=dataInfo.getTxninfo();
                        if (SignRequestBuilder.isValidSignType(txnInfo,signCode, "1")) {
                            GalnelinPayInfo payInfo = gson.fromJson(txnInfo, GalnelinPayInfo.class);
                            // A missing response code throws here and reaches the catch, which
                            // sends 1047 and shows the order data error toast.
                            if (payInfo.getResponsecode().equals("000000")) {
                                // The decoded record travels as msg.obj, so the Handler must cast
                                // it back to GalnelinPayInfo.
                                Message.obtain(handler, 1051, payInfo).sendToTarget();
                            } else if("500".equals(payInfo.getResponsecode())) {
                                HceDialogs.showConfirmDialog(activity);
                            } else {
                                Message.obtain(handler, 1047).sendToTarget();
                                AppUtil.showToast(activity, payInfo.getResponsedesc());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message.obtain(handler, 1047).sendToTarget();
                        AppUtil.showShortToast(activity,R.string.order_data_error);
                    }
                }
            });
        } catch (Exception e) {
            // Covers errors while building or posting the request; it sends 1047 but shows no
            // toast.
            e.printStackTrace();
            Message.obtain(handler, 1047).sendToTarget();
        }
    }
}
