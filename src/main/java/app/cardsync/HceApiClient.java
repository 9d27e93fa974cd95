/*
 * Builds request bodies for the card service's transactions, posts each one through
 * HttpSender.postSigned, and turns the reply into callback calls. Most methods fill the caller's
 * model object with a transaction code, a random serial and the date and time cut from one
 * yyyyMMddHHmmss stamp, serialise it with Gson, and post it either to the HCE URL with sign type
 * "1" or to the PHP URL with sign type "2". Each reply arrives as a DataInfo envelope. In most
 * methods its txninfo string is checked against its signcode with SignParams.prepareSigner, using
 * the same sign type, before it is parsed. Most outcomes map to fixed codes: "001" for an empty
 * reply, "003" for a failed check, "004" for an exception, the server's own code and description
 * for other replies, and onComplete or onResult for "000000". The only state shared between calls
 * is the Context and the SPrefUtil store, which supplies stored account phone, token, institution,
 * merchant and city values.
 */
package app.cardsync;

import app.hce.util.DateUtil;
import app.hce.util.DeviceInfo;
import app.hce.util.HttpSender;
import app.hce.util.NetUtil;
import app.hce.util.RandomStrings;
import app.hce.util.ResultCallback;
import app.hce.util.UrlConfig;
import app.signing.AppVersion;
import app.signing.SignParams;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.model.AttachInfo;
import cn.telmetix.model.DataInfo;
import com.tool.retain.SPrefUtil;
import com.galnelin.hce.sdk.model.AidListInfo;
import com.galnelin.hce.sdk.model.CommonParamInfo;
import com.galnelin.hce.sdk.model.LogonInfo;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.model.RequestParamInfo;
import com.galnelin.hce.sdk.model.TradeInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

import org.json.JSONObject;

/**
 * Keeps no per-request state. Each call builds its own HttpSender, Gson and reply callback, so
 * concurrent calls share only the Context and the preference store.
 */
public class HceApiClient{

    /**
     * Passed to HttpSender, UrlConfig, SignParams and each reply callback; some requests also read
     * the device identifier through it.
     */
    private Context context;
    /**
     * Source of the stored account phone, login token, institution, merchant and city values. A
     * missing key yields the empty-string default, which is sent as it is.
     */
    private SPrefUtil prefUtil;

    /**
     * Description sent with code "001" when the reply text is null or empty.
     */
    private String networkErrorMsg = "网络异常";
    /**
     * Description sent with code "003" when the reply's signcode does not match its txninfo.
     */
    private String verifyFailMsg = "验签失败";
    /**
     * Used with code "004" by queryAidList alone. The other methods send an empty description, or
     * charge's fixed recharge text, with "004".
     */
    private String dataErrorMsg = "数据异常";

    /**
     * Looks up the preference store once here, so the request builders can read stored account
     * values without fetching it again.
     */
    public HceApiClient(Context context) {
        this.context = context;
        prefUtil = SPrefUtil.getInstance(context);
    }

    /**
     * Posts a fixed ad request to the PHP URL with sign type "2". The reply path reports no local
     * codes: an empty reply, a code other than "000000" or an exception ends without a callback.
     * On "000000" onComplete receives the raw txninfo string.
     */
    public void requestAd(final HceSdkCallback callback){
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // Date and time come from one stamp so they cannot fall on either side of a second
            // boundary. The 14 characters yyyyMMddHHmmss split at index 8 into the 8-character
            // yyyyMMdd date and the 6-character HHmmss time.
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            RequestParamInfo info = new RequestParamInfo();
            info.setTxncode("getAd");
            // Each request gets a new random serial from RandomStrings.generate(20,0).
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setNumber("ad2020041809552733616");
            info.setInstid("10000002");
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            HttpSender httpSender = new HttpSender(context);
            // The PHP URL is paired with sign type "2" and city type 0 here. The HCE requests
            // below use sign type "1" and a city type from the request.
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getPhpUrl(context), null, "2", 0, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        // TextUtils.isEmpty is already true for null, so a missing or blank reply
                        // returns here before any parsing.
                        if (TextUtils.isEmpty(data) || data == null) return;
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        // The envelope carries signcode, the signature, and txninfo, the JSON text
                        // that the signature covers.
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        // JSONObject.getString throws when responsecode is absent. That exception
                        // lands in the catch below, which only logs it.
                        JSONObject jsonObject = new JSONObject(txninfo);
                        if("000000".equals(jsonObject.getString("responsecode"))){
                            callback.onComplete(txninfo);
                        }else if("500".equals(jsonObject.getString("responsecode"))){

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a recharge order built from the caller's PledgePayInfo to the HCE URL. The setters
     * change the caller's object, so it holds the new serial, stamp and device fields after the
     * call. Failures both before and after the post report "004" with a fixed recharge-failure
     * text.
     */
    public void charge(PledgePayInfo info,final HceSdkCallback callback){
        try {
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setTxncode(CommonParamInfo.TXNCODE_CHARGENEW);
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            // Pay type "02", trans type "00" and card app type "SOAPP" are fixed for this request
            // and replace whatever the caller set.
            info.setPaytype("02");
            info.setTranstype("00");
            info.setCardapptype("SOAPP");
            info.setMobiletype(Build.MODEL);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // The device identifier comes from NetUtil at call time. The system version is the
            // text "android " followed by Build.VERSION.RELEASE.
            info.setImei(NetUtil.getIdentifier(context));
            info.setSystemver("android "+Build.VERSION.RELEASE);
            info.setMobiletype(Build.MODEL);
            HttpSender httpSender = new HttpSender(context);
            // The city type comes from the caller's info here, while queryVCard, queryVfcOrder,
            // queryVfcCard, consumeVfcCard and queryAidList work it out from the institution id.
            httpSender.postSigned(context,gson.toJson(info),UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        // A null or empty reply counts as a network failure and is reported before
                        // any parsing, so Gson never receives blank text.
                        if (data == null || TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        // A plain Gson is enough for reading, because HTML escaping only changes
                        // what Gson writes.
                        Gson gson = new Gson();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        // The check runs on the raw txninfo string before it is parsed, so the
                        // string handed to onComplete is the same text that was verified. The "1"
                        // here must stay equal to the sign type given to postSigned for this request.
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature,"1");
                        if (verify) {
                            // txninfo is parsed a second time only to read responsecode and
                            // responsedesc. The callback still receives the verified string
                            // itself.
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            // The constant is placed first, so a reply without responsecode
                            // compares as false and goes to onCode with a null code instead of
                            // throwing.
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                // Any code other than "000000" is passed through with the server's
                                // description unchanged.
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception while handling the reply reports the same "004" text as a
                        // failure while building the request.
                        callback.onCode("004", "充值失败");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            callback.onCode("004", "充值失败");
        }
    }

    /**
     * Asks the HCE service to start a contract signing for a TradeInfo, with return_app set to
     * "1". Here the HttpSender and the context given to postSigned come from callback.context. The
     * URL, the reply callback and the signature check use this client's context.
     */
    public void signContractWx(TradeInfo info, final HceSdkCallback callback){
        try {
            Gson gson = new Gson();
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setTxncode(CommonParamInfo.TXNCODE_WXSIGNCONTRACTS);
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            info.setReturn_app("1");
            HttpSender httpSender = new HttpSender(callback.context);
            // Sign type "1" and the caller's city type go with the HCE URL, as for the other card
            // and contract requests.
            httpSender.postSigned(callback.context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null || TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        // The outer plain Gson is reused for reading the reply, which parses the
                        // same as the escaping-disabled builder.
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature,"1");
                        if (verify) {
                            // Parsing into TradeInfo matches the request model; only the code and
                            // description are read from it.
                            TradeInfo info = gson.fromJson(txninfo, TradeInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions on either side of the request report "004" with an empty
                        // description.
                        callback.onCode("004", "");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            callback.onCode("004", "");
        }
    }

    /**
     * Applies for a virtual card. Only the transaction code, serial, date and time are added here,
     * so every other field, including the city type passed to postSigned, must already be set on
     * the caller's PledgePayInfo.
     */
    public void applyVfcCard(PledgePayInfo info, final HceSdkCallback callback){
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setTxncode(CommonParamInfo.TXNCODE_APPLYVFCCARD);
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null || TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature,"1");
                        if (verify) {
                            // The verified text is read back as PledgePayInfo only to decide
                            // between onComplete and onCode.
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            callback.onCode("004", "");
            e.printStackTrace();
        }
    }

    /**
     * Logs in with a third-party account through the PHP URL with sign type "2". On success the
     * callback receives the parsed LogonInfo object, not the txninfo string that most other
     * methods pass on.
     */
    public void thirdLogin(LogonInfo info, final HceSdkCallback callback){
        try {
            if ("1".equals(info.getType())) {
                info.setType("1");
            } else {
                info.setUsername(info.getUsername());
                info.setVerify(info.getVerify());
            }
            info.setQq_openid(info.getQq_openid());
            try {
                // A failure to read the app version does not stop the login. The version sent
                // falls back to "1.0.0" instead.
                info.setSDKVersion(AppVersion.getInstance(context).getVersionName());
            } catch (Exception e) {
                e.printStackTrace();
                info.setSDKVersion("1.0.0");
            }
            // Platform, device identifier, transaction code and device fields are written on every
            // call, so any values the caller left in them are replaced.
            info.setPlatform("android");
            info.setMobile_imei(NetUtil.getIdentifier(context));
            info.setTxncode(CommonParamInfo.TXNCODE_THIRD_LOGIN);
            // Brand and model both carry DeviceInfo.getModel().
            info.setBrand(DeviceInfo.getModel());
            info.setModel(DeviceInfo.getModel());
            info.setSystem(DeviceInfo.getSystem());
            Gson gson = new Gson();
            HttpSender httpSender = new HttpSender(context);
            // Login uses the PHP URL with sign type "2" and city type 0, the same pairing as
            // requestAd, sendSms and updateMobile.
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getPhpUrl(context), null, "2", 0, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (TextUtils.isEmpty(data) || data == null) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "2");
                        if (verify) {
                            // The reply is parsed into a fresh LogonInfo. That parsed object, not
                            // the caller's info, is what reaches onComplete.
                            LogonInfo info = gson.fromJson(txninfo, LogonInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(info);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }
                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e1) {
            callback.onCode("004", "");
            e1.printStackTrace();
        }
    }

    /**
     * Requests an SMS code through the PHP URL. Only the transaction code is added, so the phone
     * number and any other fields must already be on logonInfo. On success onComplete receives the
     * server's responsedesc text.
     */
    public void sendSms(final LogonInfo logonInfo, final HceSdkCallback callback){
        try {
            logonInfo.setTxncode(CommonParamInfo.TXNCODE_SENDSMS);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, gson.toJson(logonInfo), UrlConfig.getPhpUrl(context), null, "2", 0, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (TextUtils.isEmpty(data) || data == null) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "2");
                        if (verify) {
                            LogonInfo info = gson.fromJson(txninfo, LogonInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(info.getResponsedesc());
                            } else {
                                // A non-success reply is reported as "004" with the server's
                                // description, so the server's own code does not reach the
                                // callback here.
                                callback.onCode("004",info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            callback.onCode("004", "");
        }
    }

    /**
     * Queries the state of a virtual-card payment order with a new serial and stamp. The attach
     * field is the JSON of a freshly built AttachInfo with no fields set.
     */
    public void queryPayOrder(PledgePayInfo info, final HceSdkCallback callback){
        try {
            AttachInfo attachInfo = new AttachInfo();
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setTxncode(CommonParamInfo.TXNCODE_APPLYVFCPAYORDQUERY);
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // attach is a JSON string placed inside the outer JSON, so the body carries it as a
            // quoted, escaped string field rather than a nested object.
            info.setAttach(gson.toJson(attachInfo));
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null || TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        // Replies are read with a plain Gson; only the written request depends on
                        // the escaping setting.
                        Gson gson = new Gson();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(), info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onCode("004", "");
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            callback.onCode("004", "");
        }
    }

    /**
     * Queries a virtual card and reports through a ResultCallback: onResult receives the txninfo
     * string on success, and onStatus receives a code otherwise. The account phone and login token
     * come from preferences, not from the caller, so they must be stored before this call.
     */
    public void queryVCard(final PledgePayInfo info, final AttachInfo attach, final ResultCallback callback){
        try {
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setTxncode(CommonParamInfo.TXNCODE_VCARDQUERY);
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            // Missing preference values give empty strings, which are sent as they are rather than
            // stopping the request.
            info.setMch_username(prefUtil.getValue("cur_account_phone",""));
            // The token is written into the caller's attach object, which is then serialised into
            // info's attach string.
            attach.setLoginToken(prefUtil.getValue("cur_account_token",""));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            info.setAttach(gson.toJson(attach));
            // City type is 1 when info's institution id equals HceConfig.instId and 0 for any
            // other id. Example: an info carrying that same id posts with cityType 1.
            int cityType = 0;
            if(HceConfig.instId.equals(info.getInstid())){
                cityType = 1;
            }

            // The body is serialised only after attach is set, because attach is part of the body.
            String paramJson = gson.toJson(info);
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, paramJson, UrlConfig.getHceUrl(context), null, "1", cityType, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onStatus("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        SPrefUtil sPrefUtil = SPrefUtil.getInstance(context);
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            // The reply is read as a JSONObject rather than a model. A reply
                            // missing responsecode, or missing responsedesc on a failure, throws
                            // and is reported as "004".
                            JSONObject reqObj = new JSONObject(txninfo);
                            if ("000000".equals(reqObj.getString("responsecode"))) {
                                callback.onResult(txninfo);
                            } else {
                                callback.onStatus(reqObj.getString("responsecode"), reqObj.getString("responsedesc"));
                            }

                        } else {
                            callback.onStatus("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onStatus("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e1) {
            callback.onStatus("004", "");
            e1.printStackTrace();
        }
    }

    /**
     * Queries a virtual-card order. The login token the caller placed on pledgePayInfo is moved
     * into a new AttachInfo and sent as the attach string, and card app type is set to
     * CommonParamInfo.SOAPP.
     */
    public void queryVfcOrder(final PledgePayInfo pledgePayInfo, final HceSdkCallback callback){
        try {
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            pledgePayInfo.setSyssesq(RandomStrings.generate(20,0));
            pledgePayInfo.setTxncode(CommonParamInfo.TXNCODE_VFCORDERQUERY);
            pledgePayInfo.setTxndate(dateTime.substring(0,8));
            pledgePayInfo.setTxntime(dateTime.substring(8,14));
            pledgePayInfo.setCardapptype(CommonParamInfo.SOAPP);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            AttachInfo attachInfo = new AttachInfo();
            // The token is read from pledgePayInfo before attach is serialised; setting it on
            // pledgePayInfo after this line would not reach the body.
            attachInfo.setLoginToken(pledgePayInfo.getLoginToken());
            pledgePayInfo.setAttach(gson.toJson(attachInfo));

            String paramJson = gson.toJson(pledgePayInfo);
            int cityType = 0;
            // Same rule as queryVCard: cityType is 1 only when the institution id equals
            // HceConfig.instId.
            if(HceConfig.instId.equals(pledgePayInfo.getInstid())){
                cityType = 1;
            }
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, paramJson, UrlConfig.getHceUrl(context), null, "1", cityType, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new Gson();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        SPrefUtil sPrefUtil = SPrefUtil.getInstance(context);
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            // Parsed into PledgePayInfo only to read the code. onComplete still
                            // receives the verified txninfo string.
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(), info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            callback.onCode("004", "");
            e.printStackTrace();
        }
    }

    /**
     * Fetches the supported city list through the HCE URL with the caller's city type. The reply
     * is read as a JSONObject, so a missing responsecode or responsedesc ends as "004". On success
     * onComplete receives the txninfo string.
     */
    public void querySupportCity(PledgePayInfo info,final HceSdkCallback callback){
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            AttachInfo attachInfo = new AttachInfo();
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setTxncode(CommonParamInfo.TXNCODE_SUPPORTCITY);
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            // The attach string is the JSON of an AttachInfo with no fields set, as in
            // queryPayOrder.
            info.setAttach(gson.toJson(attachInfo));

            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        SPrefUtil sPrefUtil = SPrefUtil.getInstance(context);
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            JSONObject reqObj = new JSONObject(txninfo);
                            if ("000000".equals(reqObj.getString("responsecode"))) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(reqObj.getString("responsecode"), reqObj.getString("responsedesc"));
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            callback.onCode("004", "");
            e.printStackTrace();
        }
    }

    /**
     * Queries the virtual card for a location city through a ResultCallback. No serial, date or
     * time is set here, so whatever the caller left on info is sent. The version is fixed at
     * "1.4". On success onResult receives the parsed PledgePayInfo object.
     */
    public void queryVfcCard(PledgePayInfo info, final ResultCallback callback){
        try {
            AttachInfo attachInfo = new AttachInfo();
            info.setTxncode(CommonParamInfo.TXNCODE_VFCCARDQUERY);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // The consume city in attach comes from info's location city and the token from info's
            // login token. Both are read before attach is serialised.
            attachInfo.setConsumecardcity(info.getLocationCity());
            attachInfo.setLoginToken(info.getLoginToken());
            info.setAttach(gson.toJson(attachInfo));
            info.setVersion("1.4");
            int cityType = 0;
            // Same institution-id rule as queryVCard decides cityType.
            if(HceConfig.instId.equals(info.getInstid())){
                cityType = 1;
            }
            String paramJson = gson.toJson(info);
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, paramJson, UrlConfig.getHceUrl(context), null, "1", cityType, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onStatus("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                // The parsed object goes to onResult, so callers of this method
                                // receive a PledgePayInfo, not the string that queryVCard passes.
                                callback.onResult(info);
                            } else {
                                callback.onStatus(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onStatus("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onStatus("004", "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries activities for the device. The device model is written both on info and inside
     * attach. On success onComplete receives the parsed PledgePayInfo object rather than the
     * txninfo string.
     */
    public void queryActivity(PledgePayInfo info, final HceSdkCallback callback){
        try {
            Gson gson = new Gson();
            AttachInfo attachInfo = new AttachInfo();
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setTxncode(CommonParamInfo.TXNCODE_ACTIVITYQUERY);
            info.setSyssesq(RandomStrings.generate(20,0));
            // Device identifier and model are read at call time and replace any values the caller
            // set.
            info.setImei(NetUtil.getIdentifier(context));
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            info.setMobiletype(DeviceInfo.getModel());
            attachInfo.setMobiletype(DeviceInfo.getModel());
            info.setAttach(gson.toJson(attachInfo));
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null || TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(info);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            callback.onCode("004", "");
        }
    }

    /**
     * Sends a card consume transaction to the HCE service. It merges the caller's cloudDataKey and
     * enCmdInfo with stored institution, merchant, phone and city values. On success onResult
     * receives the parsed PledgePayInfo, and failures go to onStatus.
     */
    public void consumeVfcCard(PledgePayInfo info,AttachInfo attachInfo,String enCmdInfo,CloudDataKey cloudDataKey,final ResultCallback callback){
        try {
            RandomStrings.generate(20,0);
            DateUtil.formatNow("yyyyMMddHHmmss");
            // Version "1.4", the same value as queryVfcCard.
            info.setVersion("1.4");
            info.setTxncode(CommonParamInfo.TXNCODE_VFCCARDCONSUME);
            // sequence number and timestamps come from the cloud card data
            info.setSyssesq(cloudDataKey.getSeqno());
            info.setTxndate(cloudDataKey.getTxndate());
            info.setTxntime(cloudDataKey.getTxntime());
            // The city code is also taken from cloudDataKey, so the body's serial, date, time and
            // city all follow the card data rather than this device's clock.
            info.setCity(cloudDataKey.getCitycode());
            // instid is read from preferences before cityType is decided below, so the stored
            // institution id, not the one the caller passed, selects the city type.
            info.setInstid(prefUtil.getValue("instid",""));
            info.setMchntid(prefUtil.getValue("Mchntid",""));
            info.setMch_username(prefUtil.getValue("cur_account_phone",""));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // An empty enCmdInfo returns here. At that point info has already been changed, but no
            // request is sent and no callback is called.
            if(TextUtils.isEmpty(enCmdInfo)) return;
            info.setSdk_info(enCmdInfo);
            // The attach cities come from the stored "locationCity" and "postCity" values and are
            // empty when those keys are unset.
            attachInfo.setConsumecardcity(prefUtil.getValue("locationCity",""));
            attachInfo.setPos_city(prefUtil.getValue("postCity",""));
            info.setAttach(gson.toJson(attachInfo));
            int cityType = 0;
            if(HceConfig.instId.equals(info.getInstid())){
                cityType = 1;
            }

            // Serialised last, so the command text, attach and preference values are all inside
            // the body.
            String paramJson = gson.toJson(info);
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, paramJson, UrlConfig.getHceUrl(context), null, "1", cityType, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onStatus("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        SPrefUtil sPrefUtil = SPrefUtil.getInstance(context);
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onResult(info);
                            } else {
                                callback.onStatus(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onStatus("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onStatus("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            callback.onStatus("004", "");
            e.printStackTrace();
        }
    }

    /**
     * Cancels a contract for a TradeInfo. Only the transaction code and a serial are added; no
     * date or time is set. The HttpSender is built on callback.context, while postSigned, the URL
     * and the reply use this client's context.
     */
    public void breakOffContracts(TradeInfo info, final HceSdkCallback callback){
        try {
            Gson gson = new Gson();
            info.setTxncode(CommonParamInfo.TXNCODE_BREAKOFF_CONTRACTS);
            info.setSyssesq(RandomStrings.generate(20,0));
            HttpSender httpSender = new HttpSender(callback.context);
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        // The plain Gson created above is reused to read the envelope and the
                        // TradeInfo.
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature,"1");
                        if (verify) {
                            TradeInfo info = gson.fromJson(txninfo,TradeInfo.class);
                            // responsecode is called on directly, so a reply without it throws a
                            // NullPointerException and is reported as "004" rather than reaching
                            // onCode with a null code.
                            if (info.getResponsecode().equals("000000")) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }
                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onCode("004", "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCode("004", "");
        }
    }

    /**
     * Queries a contract's signing state. Like breakOffContracts, it adds only the code and a
     * serial. Here both the HttpSender and the context given to postSigned come from
     * callback.context.
     */
    public void querySignContract(TradeInfo info, final HceSdkCallback callback){
        try {
            info.setTxncode(CommonParamInfo.TXNCODE_QUERYSIGN_CONTRACT);
            info.setSyssesq(RandomStrings.generate(20,0));
            Gson gson = new Gson();
            HttpSender httpSender = new HttpSender(callback.context);
            httpSender.postSigned(callback.context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new Gson();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                        if (verify) {
                            TradeInfo info = gson.fromJson(txninfo, TradeInfo.class);
                            // As in breakOffContracts, a reply with no responsecode ends as "004"
                            // through the catch.
                            if (info.getResponsecode().equals("000000")) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }
                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onCode("004", "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCode("004", "");
        }
    }

    /**
     * Creates a virtual-card purchase order. Fixed values fill device ("APP"), currency ("CNY")
     * and card type ("01"). Order id, SE id and expiry are cleared to empty strings, and the
     * voucher number is the stored account phone.
     */
    public void requestVfcOrder(PledgePayInfo info, final HceSdkCallback callback){
        try {
            Gson gson = new Gson();
            String dateTime = DateUtil.formatNow("yyyyMMddHHmmss");
            info.setSyssesq(RandomStrings.generate(20,0));
            info.setMobiletype(DeviceInfo.getModel());
            info.setTxncode(CommonParamInfo.TXNCODE_VFCORDERREQNEW);
            info.setTxndate(dateTime.substring(0,8));
            info.setTxntime(dateTime.substring(8,14));
            info.setDevice("APP");
            info.setFee_type("CNY");
            info.setImei(NetUtil.getIdentifier(context));
            // Fields that the caller may have filled are reset to empty strings, so a reused info
            // object does not carry an earlier order id or expiry.
            info.setOrdid("");
            info.setSeid("");
            info.setTime_expire("");
            // Pay type defaults to "1" only when the caller left it null or empty; any value the
            // caller set is kept.
            if(TextUtils.isEmpty(info.getPaytype())){
                info.setPaytype("1");
            }
            info.setVfcCardType("01");
            // The voucher number is the stored "cur_account_phone", or empty when none is stored.
            info.setVoucherno(prefUtil.getValue("cur_account_phone",""));

            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, gson.toJson(info), UrlConfig.getHceUrl(context), null, "1", info.getCityType(), new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null || TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new Gson();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature,"1");
                        if (verify) {
                            PledgePayInfo info = gson.fromJson(txninfo,PledgePayInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            callback.onCode("004", "");
            e.printStackTrace();
        }
    }

    /**
     * Changes the account's mobile number through the PHP URL with sign type "2". Only the
     * transaction code is added, so the caller's LogonInfo must carry every other field. On
     * success onComplete receives the txninfo string.
     */
    public void updateMobile(LogonInfo info, final HceSdkCallback callback){
        try{
            info.setTxncode(CommonParamInfo.TXNCODE_UPDATEMOBILE);
            Gson gson = new Gson();
            String jsonData = gson.toJson(info);
            HttpSender httpSender = new HttpSender(context);
            httpSender.postSigned(context, jsonData, UrlConfig.getPhpUrl(context), null, "2", 0, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (TextUtils.isEmpty(data)||data == null) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        // Sign type "2" here matches the one given to postSigned above for this
                        // PHP request.
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature, "2");
                        if(verify){
                            LogonInfo info = gson.fromJson(txninfo, LogonInfo.class);
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                callback.onCode(info.getResponsecode(),info.getResponsedesc());
                            }

                        }else{
                            //验签失败
                            callback.onCode("003", verifyFailMsg);
                        }

                    } catch (Exception e){
                        //数据异常
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            callback.onCode("004", "");
            e.printStackTrace();
        }

    }

    /**
     * Fetches the AID list from a URL the caller supplies instead of one from UrlConfig. It uses
     * sign type "1" and a city type worked out from the institution id. On success onResult
     * receives the txninfo string, and exceptions report "004" with dataErrorMsg.
     */
    public void queryAidList(String aidListUrl,AidListInfo info,final ResultCallback callback){
        try {
            info.setTxncode(CommonParamInfo.TXNCODE_AIDLIST);
            info.setSyssesq(RandomStrings.generate(20,0));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();//禁止转义
            String paramJson = gson.toJson(info);
            // Same institution-id rule as queryVCard: cityType is 1 only for an instid equal to
            // HceConfig.instId.
            int cityType = 0;
            if(HceConfig.instId.equals(info.getInstid())){
                cityType = 1;
            }

            new HttpSender(context)
                    .postSigned(context, paramJson, aidListUrl, null, "1", cityType, new ResultCallback<String>(context) {
                        @Override
                        public void onResult(String data) {
                            super.onResult(data);
                            try {
                                if (data == null||TextUtils.isEmpty(data)) {
                                    callback.onStatus("001", networkErrorMsg);
                                    return;
                                }
                                Gson gson = new Gson();
                                DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                                String signature = dataInfo.getSigncode();
                                String txninfo = dataInfo.getTxninfo();

                                boolean verify = SignParams.prepareSigner(context, txninfo, signature, "1");
                                if (verify) {
                                    // Parsed as AidListInfo only to read the code and description;
                                    // the string itself goes to onResult.
                                    AidListInfo info = gson.fromJson(txninfo, AidListInfo.class);
                                    if ("000000".equals(info.getResponsecode())) {
                                        callback.onResult(txninfo);
                                    } else {
                                        callback.onStatus(info.getResponsecode(),info.getResponsedesc());
                                    }

                                } else {
                                    callback.onStatus("003", verifyFailMsg);
                                }
                            } catch (Exception e) {
                                callback.onStatus("004", dataErrorMsg);
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            callback.onStatus("004", dataErrorMsg);
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body that the caller has already built to any URL, with the caller's city type.
     * The signType given for sending is also used to check the reply. A non-success reply is
     * handled according to jumpType.
     */
    public void postRequest(String jsonStr,String urlStr,String signType,final String jumpType,int cityType,final HceSdkCallback callback){
        try {
            HttpSender httpSender = new HttpSender(context);
            Gson gson = new Gson();
            // The Gson created above is shared with the reply handler below and is used only for
            // reading there.
            httpSender.postSigned(context, jsonStr, urlStr, null,signType, cityType, new ResultCallback<String>(context) {
                @Override
                public void onResult(String data) {
                    super.onResult(data);
                    try {
                        if (data == null||TextUtils.isEmpty(data)) {
                            callback.onCode("001", networkErrorMsg);
                            return;
                        }
                        DataInfo dataInfo = gson.fromJson(data, DataInfo.class);
                        String signature = dataInfo.getSigncode();
                        String txninfo = dataInfo.getTxninfo();
                        // Example: passing UrlConfig.getPhpUrl with signType "2" checks the reply
                        // with "2", the same pairing the fixed PHP methods above use.
                        boolean verify = SignParams.prepareSigner(context, txninfo, signature,signType);
                        if (verify) {
                            PledgePayInfo info = gson.fromJson(txninfo,PledgePayInfo.class);
                            // On a code other than "000000", jumpType decides the outcome. Any
                            // value other than "1" or "2", including null, ends with no callback.
                            if ("000000".equals(info.getResponsecode())) {
                                callback.onComplete(txninfo);
                            } else {
                                // jumpType "1" reports the error, "2" passes the response on as completed
                                if("1".equals(jumpType)){
                                    callback.onCode(info.getResponsecode(),info.getResponsedesc());
                                }else if("2".equals(jumpType)){
                                    callback.onComplete(txninfo);
                                }
                            }

                        } else {
                            callback.onCode("003", verifyFailMsg);
                        }
                    } catch (Exception e) {
                        // An exception while reading the reply reports "004" with an empty
                        // description, whatever the jumpType.
                        callback.onCode("004", "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            callback.onCode("004", "");
            e.printStackTrace();
        }
    }
}
