/*
 * Manages a cloud payment card on the device. It checks HCE support and the default payment app,
 * reconciles the server's card records with the local card, fetches card data from the server and
 * writes it locally, and syncs consumption back. The methods share state through SPrefUtil keys
 * such as user_id, cardLogic, vfccardNum and consumeEnd. checkCardStatus stores user_id and
 * cardLogic, and syncCloudConsume returns with no callback when either is empty. Server calls go
 * through HceApiClient, and local card writes run on TaskExecutor, so results reach callbacks
 * asynchronously. consumeEnd is set to "false" before a sync or an install and back to "true"
 * after a local write.
 */
package app.cardsync;

import app.hce.util.NetUtil;
import app.hce.util.ResultCallback;
import app.hce.util.RandomStrings;
import app.hce.util.TaskExecutor;
import app.hce.util.DeviceInfo;
import app.sdk.CardSdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tool.model.AttachInfo;
import com.tool.retain.SPrefUtil;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.brabetix.baseview.module.VfcCardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

import java.util.List;

public class PledgePayManager {
    private Context context;
    private HceApiClient cardService;
    private SPrefUtil prefs;
    private HceSdkCallback callback;

    public PledgePayManager(Context context) {
        this.context = context;
        this.prefs = SPrefUtil.getInstance(context);
        this.cardService = new HceApiClient(context);
    }

    /**
     * Returns 13003 below KitKat and 13005 when the named service is already the default payment
     * service. Otherwise it launches the system dialog that asks the user to make it the default
     * and returns 13004; the choice comes back later to the activity's onActivityResult with
     * requesCode.
     */
    private int requestDefaultPaymentApp(Activity activity, int requesCode, String serviceName) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity));
            // serviceName is resolved as a class inside this app's own package.
            ComponentName compName = new ComponentName(activity.getApplicationContext(), serviceName);
            if (cardEmulation.isDefaultServiceForCategory(compName, CardEmulation.CATEGORY_PAYMENT)) {
                return 13005;
            } else {
                Intent nfcIntent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
                nfcIntent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
                nfcIntent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, compName);
                activity.startActivityForResult(nfcIntent, requesCode);
                return 13004;
            }
        } else {
            return 13003;
        }
    }

    /**
     * A new key is built for each card operation from the payment's city, sequence number, date
     * and time plus the device IMEI, so those fields must already be set on payInfo.
     */
    private CloudDataKey buildCloudDataKey(PledgePayInfo payInfo) {
        CloudDataKey key = new CloudDataKey();
        key.setCitycode(payInfo.getCity());
        key.setImei(CardSdk.getImei(context));
        key.setSeqno(payInfo.getSyssesq());
        key.setTxndate(payInfo.getTxndate());
        key.setTxntime(payInfo.getTxntime());
        return key;
    }

    /**
     * A null payInfo does nothing and gives no callback. Otherwise the card is loaded on a
     * background thread. A zero code reports onResult("000000"), and any other code reports
     * onStatus with the code as text. consumeEnd is false while the load runs and true after it.
     */
    private void installCloudCard(PledgePayInfo payInfo, ResultCallback callback) {
        if (payInfo != null) {
            String cloudData = payInfo.getCloudCard();
            prefs.setValue("consumeEnd", "false");
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int code = CardOperations.loadCard(context, prefs.getValue("user_id", ""), cloudData, buildCloudDataKey(payInfo));
                    if (code != 0) {
                        callback.onStatus("" + code, "卡片安装失败");
                    } else {
                        callback.onResult("000000");
                    }
                    prefs.setValue("consumeEnd", "true");
                }
            });
        }
    }

    /**
     * consumeCard runs on a background thread and consumeEnd ends "true" either way. A zero result
     * calls onComplete("000000"), and any other result calls onCode("105", "105").
     */
    private void writeCardData(PledgePayInfo payInfo, String cloudCardData, String userId, HceSdkCallback callback1) {
        callback = callback1;
        //写云卡数据
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int cloudCode = CardOperations.consumeCard(context, userId, cloudCardData, buildCloudDataKey(payInfo));
                prefs.setValue("consumeEnd", "true");
                if (cloudCode == 0) {
                    prefs.setValue("consumeEnd", "true");
                    callback1.onComplete("000000");
                } else {
                    callback1.onCode("105", "105");
                }
            }
        });
    }

    /**
     * Stamps the payment with a 20-character generated string. Characters 0 to 7 become the date,
     * 8 to 13 the time, and the whole string the sequence number. It then reads local card data
     * under the key built from those fields, fills in device and account fields, and queries the
     * server.
     */
    public void  startPledgePay(Context context, PledgePayInfo payInfo, String isneeddata, HceSdkCallback callback){
        try{
            String token = CardOperations.getToken2(context,payInfo.getMch_userid());
            String tranDate = RandomStrings.generate(20, 0);
            payInfo.setTxndate(tranDate.substring(0, 8));
            payInfo.setTxntime(tranDate.substring(8, 14));
            payInfo.setSyssesq(tranDate);
            // This must come after the date, time and sequence are set, because buildCloudDataKey
            // reads them.
            String sdkInfo = CardOperations.readCloudData(context, payInfo.getMch_userid(), buildCloudDataKey(payInfo));
            payInfo.setChnltype("00");
            payInfo.setImei(NetUtil.getIdentifier(context));
            payInfo.setMobiletype(DeviceInfo.getMobileType());
            payInfo.setMch_username(prefs.getValue("cur_account_phone",""));
            payInfo.setQueryType("0");
            payInfo.setCardapptype("VFC01");
            payInfo.setToken(token);
            payInfo.setIsneeddata(isneeddata);
            payInfo.setSdk_info(sdkInfo);
            payInfo.setCloudCardno(prefs.getValue("cardLogic",""));
            payInfo.setVcardno(prefs.getValue("vfccardNum",""));

            // On success, isneeddata "0" goes on to handleCloudCardInfo to write the returned card
            // data, and "1" completes at once with "000000". Any other value makes no callback.
            cardService.queryVfcCard(payInfo, new ResultCallback<PledgePayInfo>(context) {
                @Override
                public void onStatus(String statusCode, String message) {
                    super.onStatus(statusCode, message);
                    callback.onCode(statusCode, message);
                }

                @Override
                public void onResult(PledgePayInfo result) {
                    super.onResult(result);
                    if ("0".equals(isneeddata)) {
                        handleCloudCardInfo(result, callback);
                    } else if ("1".equals(isneeddata)) {
                        callback.onComplete("000000");
                    }
                }
            });

        }catch (Exception e){
            // Any exception while preparing, including from the token or local data reads, is
            // reported as onCode("105", "105"), the same code a failed card write gives.
            e.printStackTrace();
            callback.onCode("105", "105");
        }
    }

    //同步云卡数据
    public void syncCloudConsume(Context context, String token, String isneeddata,final String orderNo, CloudDataKey cloudDataKey, final ResultCallback callback){
        // consumeEnd turns false before the checks below, so an early return for a missing user_id
        // or cardLogic leaves it false and makes no callback.
        prefs.setValue("consumeEnd", "false");
        PledgePayInfo payInfo = new PledgePayInfo();
        payInfo.setInstid(prefs.getValue("instid", ""));
        payInfo.setMchntid(prefs.getValue("Mchntid", ""));
        AttachInfo attachInfo = new AttachInfo();
        payInfo.setChnltype("00");
        // sum is read as an int with default 0 and sent as its decimal text.
        payInfo.setConsumeAmt(prefs.getValue("sum", 0) + "");
        payInfo.setGoods_body("云卡消费");
        payInfo.setGoods_detail("卡消费数据同步");
        String mch_userId = prefs.getValue("user_id", "");
        if (TextUtils.isEmpty(mch_userId)) {
            return;
        }
        payInfo.setMch_userid(mch_userId);
        payInfo.setMch_username(prefs.getValue("cur_account_phone", ""));
        String cloudCardNo = prefs.getValue("cardLogic", "");
        if (TextUtils.isEmpty(cloudCardNo)) {
            return;
        }
        payInfo.setCloudCardno(cloudCardNo);
        payInfo.setVcardno(prefs.getValue("vfccardNum", ""));
        payInfo.setCardapptype("VFC001");
        payInfo.setIsneeddata(isneeddata);
        payInfo.setVfcCardType("01");
        payInfo.setImei(NetUtil.getIdentifier(context));
        payInfo.setToken(token);

        // On failure consumeEnd stays false. On success with isneeddata "0", the returned card
        // data is installed, which sets consumeEnd true when done. Any other isneeddata reports
        // "000000" and leaves consumeEnd false.
        cardService.consumeVfcCard(payInfo, attachInfo, orderNo, cloudDataKey, new ResultCallback<PledgePayInfo>(context) {
            @Override
            public void onStatus(String errorCode, String message) {
                super.onStatus(errorCode, message);
                prefs.setValue("consumeEnd", "false");
                callback.onStatus(errorCode, message);
            }

            @Override
            public void onResult(PledgePayInfo result) {
                super.onResult(result);
                if ("0".equals(isneeddata)) {
                    // A missing result or empty card data reports "104", and consumeEnd stays
                    // false.
                    if (result == null || TextUtils.isEmpty(result.getCloudCard())) {
                        callback.onStatus("104", "消费后，卡数据更新失败");
                    } else {
                        installCloudCard(result, callback);
                    }
                } else {
                    callback.onResult("000000");
                }
            }
        });
    }

    /**
     * The white-user flag, white city list, card numbers and city are saved before the card data
     * is checked, so they are kept even when the card data is empty and code "6" is returned.
     */
    public void handleCloudCardInfo(PledgePayInfo payInfo, HceSdkCallback callback) {
        String cloudData = payInfo.getCloudCard();
        String userType = "";
        String attachinfo = payInfo.getAttach();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(attachinfo)) {
            // Attach is JSON and only its white-user flag is stored. A null parse leaves the
            // stored flag unchanged.
            AttachInfo info = gson.fromJson(attachinfo, AttachInfo.class);
            if (info != null) {
                userType = info.getWhiteUserFlag();
                prefs.setValue("whiteUserFlag", userType);
            }
        }

        String whitecitylist = payInfo.getWhitecitylist();
        prefs.setValue("whitecitylist", whitecitylist);
        String merchantResult = payInfo.getVfcCard();
        if (!TextUtils.isEmpty(merchantResult)) {
            VfcCardInfo vfcCardInfo = gson.fromJson(merchantResult, VfcCardInfo.class);
            // These overwrite the vfccardNum and cardLogic values that startPledgePay and
            // syncCloudConsume later send to the server.
            prefs.setValue("vfccardNum", vfcCardInfo.getCardNo());
            prefs.setValue("cardLogic", vfcCardInfo.getCloudCardNo());
        }
        prefs.setValue("cityid", payInfo.getCity());
        if (TextUtils.isEmpty(cloudData)) {
            callback.onCode("6", "云卡数据为空");
            return;
        }
        writeCardData(payInfo, cloudData, payInfo.getMch_userid(), callback);
    }

    /**
     * Stores user_id, parses the server JSON, picks the first card whose city equals defaultcity
     * and maps its states to one callback code. Card state 01 or 02 gives "8" and card state 99
     * gives "4". Cloud state 02 is then checked against the local card, 03 gives "2", and 04 gives
     * "4" and wipes local data. Any other state with a nonempty cloud card number gives "1". No
     * match or no list gives "3", and any exception gives "1".
     */
    public void checkCardStatus(String merchantResult, String user_id, HceSdkCallback callback) {
        try {
            prefs.setValue("user_id", user_id);
            // The local card is read up front, but a null result matters only under cloud state
            // 02.
            VCardInfo cardInfo = CardOperations.getCardInfo(context,user_id);
            Gson gson = new Gson();
            PledgePayInfo payInfo = gson.fromJson(merchantResult, PledgePayInfo.class);
            List<VfcCardInfo> cards = payInfo.getQuerylist();
            String cityid = payInfo.getDefaultcity();
            if (!TextUtils.isEmpty(cityid)) {
                prefs.setValue("cityid", cityid);
            }
            String vfcLogicCode = "";
            String cloudCardBalStr = "";
            String cardLogicNo = "";
            String vfcCardState = "";
            // Without defaultcity no card is matched, so the result falls through to "3" even when
            // cards exist.
            if (cards != null) {
                if (!TextUtils.isEmpty(cityid)) {
                    outloop:
                    for (int i = 0; i < cards.size(); i++) {
                        VfcCardInfo vfcCardInfo = cards.get(i);
                        String cardCity1 = vfcCardInfo.getCardCity();
                        // The loop stops at the first city match, so later cards for the same city
                        // are ignored.
                        if (cityid.equals(cardCity1)) {
                            prefs.setValue("cardCity", cityid);
                            prefs.setValue("vfccardNum", vfcCardInfo.getCardNo());
                            cardLogicNo = vfcCardInfo.getCloudCardNo();
                            vfcLogicCode = vfcCardInfo.getCloudCardState();
                            vfcCardState = vfcCardInfo.getState();
                            cloudCardBalStr = vfcCardInfo.getCloudCardBal();
                            prefs.setValue("cardLogic", cardLogicNo);
                            break outloop;
                        } else {
                            continue;
                        }
                    }
                }

                if ("01".equals(vfcCardState) || "02".equals(vfcCardState)) {
                    callback.onCode("8", "开卡中");
                    return;
                } else if ("99".equals(vfcCardState)) {
                    callback.onCode("4", "已退卡");
                    return;
                } else if ("02".equals(vfcLogicCode)) {
                    if (cardInfo == null) {
                        if (TextUtils.isEmpty(cardLogicNo)) {
                            callback.onCode("5", "未查询到本地卡数据");
                            return;
                        } else {
                            callback.onCode("5", "未查询到本地卡数据");
                            return;
                        }
                    } else {
                        String logic = cardInfo.getLogic();
                        if (TextUtils.isEmpty(logic)) {
                            if (TextUtils.isEmpty(cardLogicNo)) {
                                callback.onCode("5", "未查询到本地卡数据");
                                return;
                            } else {
                                callback.onCode("5", "未查询到本地卡数据");
                                return;
                            }
                        } else if (!logic.equals(cardLogicNo)) {
                            callback.onCode("5", "前端卡号和服务端默认卡号不一致");
                            return;
                        }
                    }
                    int balance = cardInfo.getBalance();
                    // An empty server balance skips the comparison, and only local state 0 is
                    // required. A non-numeric balance throws in parseInt and ends in "1".
                    if (!TextUtils.isEmpty(cloudCardBalStr)) {
                        if (balance == Integer.parseInt(cloudCardBalStr)) {
                            if (cardInfo.getState() == 0) {
                                callback.onComplete("000000");
                                return;
                            } else {
                                callback.onCode("5", "卡片状态非法");
                                return;
                            }
                        } else {
                            callback.onCode("5", "余额不相等");
                            return;
                        }
                    } else if (cardInfo.getState() == 0) {
                        callback.onComplete("000000");
                        return;
                    } else {
                        callback.onCode("5", "卡片状态非法");
                        return;
                    }
                } else if ("03".equals(vfcLogicCode)) {
                    callback.onCode("2", "由于异常操作，卡片已经被锁定，请联系客服");
                    return;
                } else if ("04".equals(vfcLogicCode)) {
                    callback.onCode("4", "已退卡");
                    // The code is reported first. Then the local card for the stored user_id is
                    // deleted, card preferences are cleared and initCard runs.
                    CardOperations.cleanCard(context,prefs.getValue("user_id", ""));
                    CardOperations.clearCardPrefs(prefs);
                    CardOperations.initCard(context);
                    return;
                } else if (!TextUtils.isEmpty(cardLogicNo)) {
                    callback.onCode("1", "卡片状态异常");
                    return;
                }
            } else {
                // With no card list, the stored card number is cleared before reporting "3".
                prefs.setValue("vfccardNum", "");
            }
            callback.onCode("3", "未开过卡");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCode("1", "卡片状态异常");
        }
    }

    public int checkHceAndRequestDefault(Activity activity, int requesCode, String serviceName) {
        // Returns 13002 when the device lacks the host card emulation system feature, before any
        // default-app check.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
            return 13002;
        }
        return requestDefaultPaymentApp(activity, requesCode, serviceName);
    }
}
