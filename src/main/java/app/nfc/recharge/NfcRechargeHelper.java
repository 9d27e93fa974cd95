/*
 * Reads NFC CPU cards and runs server-driven card sessions for recharge, order query and card
 * management. handleTechDiscovered loads the card from the intent given to the constructor and
 * reports its fields, its status and whether its city is supported. Each transaction method
 * validates input into a TradeInfo. A round method then posts it as JSON and checks the RSA
 * signature on the reply. It sends the returned comma-separated APDUs to the card over one IsoDep
 * connection and posts the joined responses back with reqseq raised by one, until the server
 * returns zero APDUs or an error code. progressCount and retryCount are shared by all rounds on
 * one instance.
 */
package app.nfc.recharge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.text.TextUtils;

import com.example.vfuchonglib.payment.DateFormatter;
import com.example.vfuchonglib.payment.DebugLog;
import com.example.vfuchonglib.payment.HexFormat;
import com.example.vfuchonglib.payment.HexUtil;
import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.cpucard.CardBaseInfo;
import com.example.vfuchonglib.cpucard.manager.CardManager;
import com.example.vfuchonglib.cpucard.util.Iso7816;
import com.example.vfuchonglib.cpucard.util.PbocCard;
import com.example.vfuchonglib.sign.rsa.RsaUtil;
import cn.dorvoza.util.DeviceInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belvaNix.Galnelin.AttachInfo;
import com.belvaNix.Galnelin.DataInfo;
import com.belvaNix.Galnelin.SupportCityInfo;
import com.belvaNix.Galnelin.TradeInfo;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

/**
 * An instance is tied to one activity and one launching intent; initNfcDispatch stores appId and
 * the supported-city list and then calls handleTechDiscovered, which reads both of them.
 */
public class NfcRechargeHelper {
    private Activity activity;
    private Intent intent;
    private NfcAdapter nfcAdapter;
    private GalnelinCallBack callback;
    private String appId;
    /**
     * Holds the card read by the most recent handleTechDiscovered call; it is replaced on every
     * call and only read inside that method.
     */
    private CardBaseInfo cardInfo;
    /**
     * Cities compared with the card's city code to set the usable flag; when null, that comparison
     * is skipped and usable is left unset.
     */
    private List<SupportCityInfo> supportCities;
    /**
     * Incremented on progress steps in every round method and never reset in this class, so
     * reported progress keeps rising across transactions made through one instance.
     */
    private int progressCount = 0;

    /**
     * Counts restarts in executeTrade when the server sends no APDUs; it is set back to 0 only
     * when the limit is reached, so its value carries over between card-management runs.
     */
    private int retryCount ;

    /**
     * The callback given here is the one initNfcDispatch and handleTechDiscovered report to, and
     * some round errors (empty reply, code 000152) also go to it instead of to the callback passed
     * per call.
     */
    public NfcRechargeHelper(Intent intent, Activity activity, GalnelinCallBack callback){
        this.activity = activity;
        this.intent = intent;
        this.callback = callback;
    }



    //开始充值
    /*
    开始充值
     */
    public void startRecharge(int chargetype, Tag tag, GalnelinInfo info, final GalnelinCallBack callback){
        // Validates the order fields one at a time and stops at the first gap with its own code,
        // so an empty institution id yields 305 even when the merchant id is also empty; city
        // "1000" also needs a phone, sent as voucherno. Exceptions thrown here are only printed,
        // so the caller then receives no callback at all.
        try{

            String mobiletype = android.os.Build.MODEL;

            TradeInfo tinfo = new TradeInfo();
            tinfo.setTxncode(TradeInfo.TXNCODE_CHARGENEW);
            tinfo.setMobiletype(mobiletype);
            tinfo.setCity(info.getCity());
            // chargetype travels as text, e.g. 2 becomes "2".
            tinfo.setChargetype(chargetype+"");

            if(TextUtils.isEmpty(info.getInsId())){
                callback.onError(305,"机构号为空");
                return;
            }
            tinfo.setInstid(info.getInsId());

            if(TextUtils.isEmpty(info.getMchId())){
                callback.onError(306,"商户号为空");
                return;
            }
            tinfo.setMchntid(info.getMchId());

            if(TextUtils.isEmpty(info.getOrdId())){
                callback.onError(310,"订单号为空");
                return;
            }
            tinfo.setOrdid(info.getOrdId());

            if(TextUtils.isEmpty(info.getMoney())){
                callback.onError(309,"金额为空");
                return;
            }
            tinfo.setTxmamt(info.getMoney());

            // The card number is checked by DeviceUtil.isValid together with the city, and any
            // failure is reported as 308.
            if(!DeviceUtil.isValid(info.getCity(),info.getCardNo())){
                callback.onError(308,"卡号为空");
                return;
            }
            tinfo.setCardno(info.getCardNo());

            // An empty Android id is replaced by the literal "IMEI", so the field is never blank.
            String imei = DeviceInfo.getAndroidId(activity);
            if(!TextUtils.isEmpty(imei)){
                tinfo.setImei(imei);
            }else{
                tinfo.setImei("IMEI");
            }

            if("1000".equals(info.getCity())){
                if(!TextUtils.isEmpty(info.getPhone())){
                    tinfo.setVoucherno(info.getPhone());
                }else{
                    callback.onError(314,"手机号码为空");
                    return;
                }
            }

            tinfo.setCosver(info.getCosver());
            tinfo.setCardSerial(info.getCardSerial());
            tinfo.setCardmtype(info.getCardmtype());
            tinfo.setCardstype(info.getCardstype());
            tinfo.setCardver(info.getCardver());
            String srcbalance = "";
            // The balance before recharge is read once here; if loading the card throws, the error
            // is ignored and srcbalance stays "".
            try{
                CardBaseInfo baseinfo = CardManager.loadCPU(tag);
                srcbalance = baseinfo.getCardYE();
            }
            catch (Exception e){
            }

            // The first round starts at reqseq 0 with no prior responses and no attach; passing
            // null for isoDep and tag makes the round open its own connection.
            sendRechargeRound( tinfo,0,0,"","",tag,null,null,srcbalance, callback);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //卡充值
    private void sendRechargeRound(TradeInfo tinfo, int reqseq, int lstapdunum, String apdulist,String attach, Tag mtag, IsoDep isoDep, Iso7816.Tag tag,final String srcbalance, final GalnelinCallBack callback){
        // Runs one recharge round and, through its HTTP callback, the next one. On the first round
        // (either connection argument null) it gets an IsoDep from the raw tag and connects,
        // reporting 341 if that fails. Later rounds reuse the same connected pair, so the card
        // session is not broken between rounds.
        IsoDep mieIsodep ;
        Iso7816.Tag transaction_tag;
        if(isoDep ==null || tag==null){
            mieIsodep = IsoDep.get(mtag);
            transaction_tag = new Iso7816.Tag(mieIsodep);
            try {
                transaction_tag.connect();
            }
            catch (Exception iex){
                callback.onError(341,"没有贴卡");
                return;
            }
        }else{
            mieIsodep = isoDep;
            transaction_tag = tag;
        }

        try{
            // The 14-character stamp is split into an 8-character date and a 6-character time;
            // every round gets a fresh stamp and a new syssesq.
            String datetime = DateFormatter.formatNow("yyyyMMddHHmmss");
            tinfo.setSyssesq(TradeUtil.randomOrderNo(20,0));
            tinfo.setTxndate(datetime.substring(0, 8));
            tinfo.setTxntime(datetime.substring(8, 14));
            tinfo.setReqseq(reqseq+"");

            // lstapdunum and lstapdulist carry the count and the comma-joined hex responses of the
            // previous round: 0 and "" on the first round.
            tinfo.setLstapdunum(lstapdunum+"");
            tinfo.setLstapdulist(apdulist);
            Gson gson = new Gson();
            // The attach normally carries the card serial and type fields, but any attach returned
            // by the server replaces it wholesale, so after the first round those fields are sent
            // only if the server echoes them.
            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setCardSerial(tinfo.getCardSerial());
            attachInfo.setCardmtype(tinfo.getCardmtype());
            attachInfo.setCardstype(tinfo.getCardstype());
            attachInfo.setCardver(tinfo.getCardver());
            if(!TextUtils.isEmpty(attach)){
                attachInfo = gson.fromJson(attach,AttachInfo.class);
            }
            tinfo.setAttach(gson.toJson(attachInfo));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        Gson gson = new Gson();
        // city and cosver are copied before the asynchronous post because writeScriptUpdate needs
        // them when the final round completes.
        final String city=tinfo.getCity();
        final String cosver = tinfo.getCosver();
        String sinfo = gson.toJson(tinfo);
        HttpRequestSender reqSender = new HttpRequestSender();
        DebugLog.debug("NFCUtil","re send=="+sinfo.length());
        final IsoDep isodep = mieIsodep;
        final Iso7816.Tag finalTag = transaction_tag;

        // The server URL is chosen by TradeInfo.GetUrl from the card city; the anonymous callback
        // either finishes the session or starts the next round.
        reqSender.post3(callback.context, sinfo, tinfo.GetUrl(tinfo.getCity()), null, new GalnelinCallBack<String>(callback.context) {
            @Override
            public void onComplete(final String jsonStr) {
                super.onComplete(jsonStr);
                try {
                    // An empty or null reply reports 303 to the constructor's callback rather than
                    // to the per-call one.
                    if (TextUtils.isEmpty(jsonStr) || jsonStr == null){
                        NfcRechargeHelper.this.callback.onError(303,"网络异常");
                        return;
                    }

                    DebugLog.debug("NFCUtil", "re back==" + jsonStr.length());

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    DataInfo dataInfo = gson.fromJson(jsonStr, DataInfo.class);
                    String signcode = dataInfo.getSigncode();
                    String txninfo = dataInfo.getTxninfo();
                    // txninfo is parsed only when RsaUtil.verify accepts signcode over it;
                    // otherwise the tag is closed and 302 is reported.
                    boolean ret = RsaUtil.verify(signcode, txninfo);
                    if (ret) {
                        TradeInfo rspInfo = gson.fromJson(txninfo, TradeInfo.class);
                        // 000000 is the only response code that continues the session; the apdunum
                        // check below decides whether it is finished.
                        if (rspInfo.getResponsecode().equals("000000")) {
                            if (rspInfo.getApdunum().equals("0")) {
                                //返回apdu为空 本次交易成功
                                progressCount++;
                                // Completion is reported before writeScriptUpdate runs, and the
                                // tag is closed only afterwards, because the script commands still
                                // need the open IsoDep.
                                callback.onProgress(progressCount);
                                callback.onComplete(301);

                                //执行脚本
                                writeScriptUpdate(city,cosver,rspInfo.getAttach(),isodep);
                                finalTag.close();
                                return;
                            }
                            // Each comma-separated token is one command APDU in hex; responses are
                            // collected in the same order.
                            StringTokenizer st = new StringTokenizer(rspInfo.getApdulist(), ",");
                            String onestr =  "";
                            int onelstapdunum = 0;
                            while (st.hasMoreTokens()) {
                                String apdu = st.nextToken();
                                try{
                                    // For city 2140 each command arrives DES-encrypted with
                                    // DesCipher.defaultKey, and each response is encrypted the
                                    // same way before being sent back; if either step throws, the
                                    // plain value is used.
                                    if("2140".equals(rspInfo.getCity())){
                                        apdu = DesCipher.decrypt(apdu,DesCipher.defaultKey);
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                byte[] info = TradeUtil.asciiHexToBytes(apdu);
                                try {
                                    // A lost tag skips this command's response without counting
                                    // it, so the server receives fewer responses than commands;
                                    // other IOExceptions leave the loop and end in the outer catch
                                    // with 302.
                                    byte[] oret = isodep.transceive(info);
                                    String resp = HexFormat.toHexString(oret, 0, oret.length);

                                    try{
                                        if("2140".equals(rspInfo.getCity())){
                                            resp = DesCipher.encrypt(resp,DesCipher.defaultKey);
                                        }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }

                                    // For two commands answered R1 and R2 this builds "R1,R2,"
                                    // with onelstapdunum 2, and the trim below gives "R1,R2".
                                    onestr = onestr + resp + ",";
                                    onelstapdunum++;
                                } catch (TagLostException e) {
                                    e.printStackTrace();
                                }
                            }
                            // If no command got a response, onestr is "" and substring(0, -1)
                            // throws, which the outer catch turns into 302 after closing the tag.
                            onestr = onestr.substring(0, onestr.length() - 1);

                            progressCount++;
                            callback.onProgress(progressCount);

                            //递归
                            try{
                                // Parsing the returned attach here makes malformed JSON throw
                                // before the recursive call, so the catch below starts the next
                                // round with an empty attach instead.
                                if(!TextUtils.isEmpty(rspInfo.getAttach())){
                                    AttachInfo attachinfo = gson.fromJson(rspInfo.getAttach(),AttachInfo.class);
                                }

                                // The next round reuses isodep and finalTag, so it does not
                                // reconnect.
                                sendRechargeRound(tinfo,reqseq+1, onelstapdunum,onestr,rspInfo.getAttach(),mtag,isodep,finalTag,srcbalance,callback);
                            }catch (Exception ex){
                                ex.printStackTrace();

                                //异常也要走下一步
                                sendRechargeRound(tinfo,reqseq+1, onelstapdunum,onestr,"",mtag,isodep,finalTag,srcbalance,callback);
                            }
                        } else {
                            // Code 000152 maps to 342 on the constructor's callback, and every
                            // other non-success code maps to 302 on the per-call callback; both
                            // pass the server's description and close the tag first.
                            if(rspInfo.getResponsecode().equals("000152")){
                                finalTag.close();
                                NfcRechargeHelper.this.callback.onError(342, rspInfo.getResponsedesc());
                            }else{
                                finalTag.close();
                                callback.onError(302, rspInfo.getResponsedesc());
                            }
                        }
                    } else {
                        finalTag.close();
                        callback.onError(302, "失败");
                    }
                }catch (Exception ex){
                    finalTag.close();
                    ex.printStackTrace();
                    callback.onError(302, "失败");;
                }
            }
        });
    }

    //执行指令
    private void writeScriptUpdate(String city,String cosver,String attach,IsoDep isoDep){
        // Runs after a completed recharge, and only for cities 7100 or 0000 with cosver "0" and a
        // non-empty tac taken from the final attach; otherwise it returns without touching the
        // card. Every failure inside is printed and swallowed, since completion has already been
        // reported.
        if(TextUtils.isEmpty(attach)){
            return;
        }
        Gson gson = new Gson();
        AttachInfo attachinfo = gson.fromJson(attach,AttachInfo.class);
        String tac = attachinfo.getTac();
        String pin2 = attachinfo.getPin2();
        try{
            if(("7100".equals(city)||"0000".equals(city)) && "0".equals(cosver)&&!TextUtils.isEmpty(tac)){
                //执行写脚本
                String res = TradeUtil.bytesToHexUpper(isoDep.transceive(TradeUtil.asciiHexToBytes("805C000204")));
                // The reply ends with the two-byte status word; when DeviceUtil.isSuccessCode
                // accepts the reply, its last four hex characters are cut off and the rest is kept
                // as b2, otherwise b2 is "".
                boolean isSucc = DeviceUtil.isSuccessCode(res);
                String b2 = "";
                if(isSucc){
                    b2 = res.substring(0, res.length() - 4);
                }else{
                    b2 = "";
                }

                // b4 is taken the same way from this second reply, gated by the isSucc value
                // computed for the first command.
                res =  TradeUtil.bytesToHexUpper(isoDep.transceive(TradeUtil.asciiHexToBytes("00B201C400")));
                String b4 = "";
                if(isSucc){
                    b4 = res.substring(0, res.length() - 4);
                }else{
                    b4 = "";
                }

                // Without pin2 the method stops after the two reads and writes nothing.
                if(TextUtils.isEmpty(pin2)){
                    return;
                }

                // pin2 is appended as hex to a fixed command header, and the write below is sent
                // only if the card accepts this command.
                res = TradeUtil.bytesToHexUpper(isoDep.transceive(TradeUtil.asciiHexToBytes("0020000106"+pin2)));
                isSucc = DeviceUtil.isSuccessCode(res);
                if(isSucc){
                    // The record data is b4, then b2, then tac; its byte count is value.length()/2
                    // (e.g. 40 hex characters give 20), rendered by HexUtil.toHexString and placed
                    // between the header and the data.
                    String value =b4+ b2 +tac;

                    isoDep.transceive(TradeUtil.asciiHexToBytes("00E200D0"+ HexUtil.toHexString(value.length()/2)+value));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Runs one card-management round. Connection handling matches sendRechargeRound, except that
     * only an IOException from connect becomes 341, and the attach is sent exactly as given
     * instead of being rebuilt.
     */
    private void executeTrade(TradeInfo tinfo, int reqseq, int lstapdunum, String apdulist, String attach,Tag mtag, IsoDep isoDep, Iso7816.Tag tag, final GalnelinInfo cardInfo, final GalnelinCallBack callback){
        IsoDep mieIsodep ;
        Iso7816.Tag transaction_tag;
        if(isoDep ==null || tag==null){
            mieIsodep = IsoDep.get(mtag);
            transaction_tag = new Iso7816.Tag(mieIsodep);
            try {
                transaction_tag.connect();
            }
            catch (IOException iex){
                callback.onError(341,"没有贴卡");
                return;
            }
        }else{
            mieIsodep = isoDep;
            transaction_tag = tag;
        }

        try{
            String datetime = DateFormatter.formatNow("yyyyMMddHHmmss");
            tinfo.setSyssesq(TradeUtil.randomOrderNo(20,0));
            tinfo.setTxndate(datetime.substring(0, 8));
            tinfo.setTxntime(datetime.substring(8, 14));
            tinfo.setReqseq(reqseq+"");
            tinfo.setLstapdunum(lstapdunum+"");
            tinfo.setLstapdulist(apdulist);
            // The attach is set verbatim: the caller's JSON on the first round, and whatever the
            // server returned on later rounds.
            tinfo.setAttach(attach);
        }catch (Exception e){
            e.printStackTrace();
        }


        Gson gson = new Gson();
        String sinfo = gson.toJson(tinfo);

        HttpRequestSender reqSender = new HttpRequestSender();
        final IsoDep isodep = mieIsodep;
        final Iso7816.Tag finalTag = transaction_tag;
        reqSender.post3(callback.context, sinfo, tinfo.GetUrl(tinfo.getCity()), null, new GalnelinCallBack<String>(callback.context) {

            @Override
            public void onComplete(final String jsonStr) {
                super.onComplete(jsonStr);
                try {
                    if (TextUtils.isEmpty(jsonStr) || jsonStr==null){
                        callback.onError(303,"网络异常");
                        return;
                    }

                    // Unlike the recharge round, the whole reply text is logged here, not just its
                    // length.
                    DebugLog.debug("NFCUtil", "卡管理 返回==" + jsonStr.toString());

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    DataInfo dataInfo = gson.fromJson(jsonStr, DataInfo.class);
                    String signcode = dataInfo.getSigncode();
                    String txninfo = dataInfo.getTxninfo();
                    boolean ret = RsaUtil.verify(signcode, txninfo);

                    if (ret) {
                        TradeInfo rspInfo = gson.fromJson(txninfo, TradeInfo.class);
                        // Progress rises on every verified reply before the response code is
                        // examined, and again after a round of commands is sent, so an APDU round
                        // counts twice.
                        progressCount++;
                        callback.onProgress(progressCount);
                        if (rspInfo.getResponsecode().equals("000000")) {

                            if (rspInfo.getApdunum().equals("0")) {
                                //未返回指令时从头重新发起，最多3次
                                if(retryCount<3){
                                    retryCount++;
                                    executeTrade( tinfo,0,0,"",attach,mtag,null,null,cardInfo,callback);
                                }else{
                                    retryCount = 0;
                                    finalTag.close();
                                    callback.onError(302, "失败");
                                }
                                return;
                            }
                            StringTokenizer st = new StringTokenizer(rspInfo.getApdulist(), ",");
                            String onestr =  "";
                            int onelstapdunum = 0;
                            while (st.hasMoreTokens()) {
                                // Any exception for a single command, including a bad hex token or
                                // a lost tag, only drops that response, and the loop continues.
                                try {
                                    byte[] info = TradeUtil.asciiHexToBytes(st.nextToken());
                                    byte[] oret = isodep.transceive(info);
                                    onestr = onestr + HexFormat.toHexString(oret, 0,oret.length) + ",";
                                    onelstapdunum++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // With no collected responses this substring throws, and the outer
                            // catch reports 302.
                            onestr = onestr.substring(0, onestr.length() - 1);

                            //递归
                            executeTrade(tinfo,reqseq+1, onelstapdunum,onestr,rspInfo.getAttach(),mtag,isodep,finalTag,cardInfo,callback);
                        } else if (rspInfo.getResponsecode().equals("100180")) {
                            finalTag.close();
                            callback.onError(329, "请重新查询订单状态");
                        } else if (rspInfo.getResponsecode().equals("100156")) {
                            finalTag.close();
                            callback.onError(329, "请重新查询订单状态");
                        } else {
                            if(rspInfo.getResponsecode().equals("10014F")){
                                finalTag.close();
                                callback.onError(328, "联系客服");
                                return;
                            }else if(rspInfo.getResponsecode().equals("000040")){
                                finalTag.close();
                                callback.onError(329, "请重新查询订单状态");
                                return;
                            }else if(rspInfo.getResponsecode().equals("101001")){
                                // Codes 101001 and 000154 count as success: the tag is closed and
                                // 301 is sent through both onError and onComplete.
                                finalTag.close();
                                callback.onError(301, "成功");
                                callback.onComplete(301);
                                return;
                            }else if(rspInfo.getResponsecode().equals("000039")){
                                finalTag.close();
                                callback.onError(339, "订单不存在");
                                return;
                            }else if(rspInfo.getResponsecode().equals("000124")){
                                finalTag.close();
                                callback.onError(329, "请重新查询订单状态");
                                return;
                            }else if(rspInfo.getResponsecode().equals("000152")
                                    ||rspInfo.getResponsecode().equals("000155")){
                                finalTag.close();
                                callback.onError(329, "请重新查询订单状态");
                                return;
                            }else if(rspInfo.getResponsecode().equals("000153")){
                                finalTag.close();
                                callback.onError(340, "卡管理包号不正确");
                                return;
                            }else if(rspInfo.getResponsecode().equals("000154")){
                                finalTag.close();
                                callback.onError(301, "成功");
                                callback.onComplete(301);
                                return;
                            }else{
                                // Any response code not listed above ends with 338.
                                finalTag.close();
                                callback.onError(338, "未知错误");
                                return;
                            }
                        }
                        // Reached only on the success path that sent commands, after the recursive
                        // executeTrade call returns.
                        progressCount++;
                        callback.onProgress(progressCount);
                    } else {
                        finalTag.close();
                        callback.onError(302, "失败");
                    }
                } catch (Exception ex) {
                    finalTag.close();
                    ex.printStackTrace();
                    callback.onError(302, "失败");;
                }
            }
        });
    }

    /**
     * Runs one order-query round with the same connect-or-reuse rule as the recharge round. Unlike
     * recharge, the card serial from tinfo is written into the attach on every round, including an
     * attach returned by the server.
     */
    private void executeQueryTrade(TradeInfo tinfo, int reqseq, int lstapdunum, String apdulist, String attach,Tag mtag, IsoDep isoDep, Iso7816.Tag tag, final GalnelinCallBack callback){
        IsoDep mieIsodep ;
        Iso7816.Tag transaction_tag;
        if(isoDep ==null || tag==null){
            mieIsodep = IsoDep.get(mtag);
            transaction_tag = new Iso7816.Tag(mieIsodep);
            try {
                transaction_tag.connect();
            }
            catch (Exception iex){
                callback.onError(341,"没有贴卡");
                return;
            }
        }else{
            mieIsodep = isoDep;
            transaction_tag = tag;
        }

        try{
            String datetime = DateFormatter.formatNow("yyyyMMddHHmmss");
            tinfo.setSyssesq(TradeUtil.randomOrderNo(20,0));
            tinfo.setTxndate(datetime.substring(0, 8));
            tinfo.setTxntime(datetime.substring(8, 14));
            tinfo.setReqseq(reqseq+"");
            tinfo.setLstapdunum(lstapdunum+"");
            tinfo.setLstapdulist(apdulist);
            Gson gson = new Gson();
            AttachInfo attachInfo = new AttachInfo();
            if(!TextUtils.isEmpty(attach)){
                attachInfo = gson.fromJson(attach,AttachInfo.class);
            }
            attachInfo.setCardSerial(tinfo.getCardSerial());
            tinfo.setAttach(gson.toJson(attachInfo));
        }catch (Exception e){
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String sinfo = gson.toJson(tinfo);

        HttpRequestSender reqSender = new HttpRequestSender();
        final IsoDep isodep = mieIsodep;
        final Iso7816.Tag finalTag = transaction_tag;
        reqSender.post3(callback.context, sinfo, tinfo.GetUrl(tinfo.getCity()), null, new GalnelinCallBack<String>(callback.context) {

            @Override
            public void onComplete(final String jsonStr) {
                super.onComplete(jsonStr);
                try {
                    if (TextUtils.isEmpty(jsonStr) || jsonStr==null){
                        NfcRechargeHelper.this.callback.onError(303,"网络异常");
                        return;
                    }

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    DataInfo dataInfo = gson.fromJson(jsonStr, DataInfo.class);
                    String signcode = dataInfo.getSigncode();
                    String txninfo = dataInfo.getTxninfo();
                    boolean ret = RsaUtil.verify(signcode, txninfo);

                    if (ret) {
                        TradeInfo rspInfo = gson.fromJson(txninfo, TradeInfo.class);
                        // Any code other than 000000 closes the tag and reports 302 with the
                        // server's description.
                        if (!rspInfo.getResponsecode().equals("000000")) {
                            finalTag.close();
                            callback.onError(302, rspInfo.getResponsedesc());
                            return;
                        }

                        // Completion is reported as onComplete(301) followed by onError(301,
                        // "成功"), and then the tag is closed.
                        if (rspInfo.getApdunum().equals("0")) {
                            //返回apdu为空 本次交易成功
                            progressCount++;
                            callback.onProgress(progressCount);
                            callback.onComplete(301);
                            callback.onError(301, "成功");
                            finalTag.close();
                            return;
                        }
                        StringTokenizer st = new StringTokenizer(rspInfo.getApdulist(), ",");
                        String onestr =  "";
                        int onelstapdunum = 0;
                        while (st.hasMoreTokens()) {
                            // The hex conversion sits outside the inner try, so a bad token ends
                            // the round through the outer catch, while a lost tag only skips that
                            // response.
                            byte[] info = TradeUtil.asciiHexToBytes(st.nextToken());
                            try {
                                byte[] oret = isodep.transceive(info);
                                onestr = onestr + HexFormat.toHexString(oret, 0, oret.length) + ",";
                                onelstapdunum++;
                            } catch (TagLostException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty response list makes this substring throw, and that is reported
                        // as 304.
                        onestr = onestr.substring(0, onestr.length() - 1);

                        progressCount++;
                        callback.onProgress(progressCount);

                        //递归
                        try{
                            if(!TextUtils.isEmpty(rspInfo.getAttach())){
                                AttachInfo attachinfo = gson.fromJson(rspInfo.getAttach(),AttachInfo.class);
                            }

                            // The next round reuses the open isodep and finalTag, with reqseq
                            // raised by one.
                            executeQueryTrade(tinfo,reqseq+1, onelstapdunum,onestr,rspInfo.getAttach(),mtag,isodep,finalTag,callback);
                        }catch (Exception ex){
                            ex.printStackTrace();

                            //异常也要走下一步
                            executeQueryTrade(tinfo,reqseq+1, onelstapdunum,onestr,"",mtag,isodep,finalTag,callback);
                        }
                    } else {
                        finalTag.close();
                        callback.onError(302, "失败");
                    }
                } catch (Exception ex) {
                    // Exceptions raised while handling the reply report 304 rather than the 302
                    // used by the other round methods.
                    ex.printStackTrace();
                    finalTag.close();
                    callback.onError(304, "订单查询失败");
                }
            }
        });
    }

    /**
     * Stores appId and the supported-city list, then reports 318 when there is no NFC adapter and
     * 319 when NFC is off; otherwise it reads the card from the constructor's intent. From Android
     * 12 (API level S) a PendingIntent must state its mutability, hence FLAG_IMMUTABLE on that
     * branch.
     */
    public void initNfcDispatch(String appId,List<SupportCityInfo> cityInfoList){
        this.appId = appId;
        this.supportCities = cityInfoList;

        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            callback.onError(318,"手机不支持NFC功能");
        } else if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(activity, 0, new Intent(activity, NfcRechargeHelper.class), PendingIntent.FLAG_IMMUTABLE);
            } else {
                PendingIntent.getActivity(activity, 0, new Intent(activity, NfcRechargeHelper.class), 0);
            }

            handleTechDiscovered();
        } else if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            callback.onError(319,"NFC功能未打开");
        }
    }

    /**
     * Acts only on an ACTION_TECH_DISCOVERED intent carrying a tag; any other intent produces no
     * callback.
     */
    protected void handleTechDiscovered() {
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
           Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                //卡片信息
                com.example.vfuchonglib.cpucard.form.CardBaseInfo.tag = tag;
                cardInfo = new CardBaseInfo();

                try{
                    cardInfo = CardManager.loadCPU(com.example.vfuchonglib.cpucard.form.CardBaseInfo.tag,appId);
                    // A result code "341" from loadCPU means no card could be read.
                    if(cardInfo!=null && "341".equals(cardInfo.getCode())){
                        callback.onError(341,"没有贴卡");
                        return;
                    }

                    // A card missing its balance or issuer, or with an unknown issuer, is read a
                    // second time; on that retry an unknown issuer is accepted, but a missing
                    // balance or issuer still ends with 320.
                    if (cardInfo == null || TextUtils.isEmpty(cardInfo.getCardYE()) || TextUtils.isEmpty(cardInfo.getCardIssue()) || PbocCard.CARDISSUE_UNKNOWN.equals(cardInfo.getCardIssue())) {
                        cardInfo = CardManager.loadCPU(com.example.vfuchonglib.cpucard.form.CardBaseInfo.tag,appId);
                        if(cardInfo==null || TextUtils.isEmpty(cardInfo.getCardYE()) || TextUtils.isEmpty(cardInfo.getCardIssue())){
                            //不支持的卡片
                            callback.onError(320,"不支持充值的卡片");
                            return;
                        }
                    }

                    // Status goes out through onError, with 301 meaning usable, but in every case
                    // the method continues and still delivers the card info through onComplete.
                    if (!cardInfo.getIsActivate()) {
                        callback.onError(321,"卡片未激活");
                    } else if (cardInfo.getBlacklist()) {
                        callback.onError(322,"卡片为黑名单卡");
                    } else if (cardInfo.getIsBalance()) {
                        callback.onError(324,"透支金额与钱包余额同时有值");
                    } else {
                        callback.onError(301,"成功");
                    }

                    GalnelinInfo cardInfoSDK = new GalnelinInfo();
                    cardInfoSDK.setCardNo(cardInfo.getCardKH());
                    String cardKH = cardInfo.getCardKH();
                    // One leading zero is dropped from card numbers longer than one character:
                    // "0123" becomes "123", while "0" stays as is.
                    if(cardKH.length()>1 && "0".equals(cardKH.substring(0,1))){
                        cardInfoSDK.setCardNo(cardInfo.getCardKH().substring(1,cardKH.length()));
                    }

                    cardInfoSDK.setCardTradeList(cardInfo.getCardConsumeList());
                    cardInfoSDK.setCardBalance(cardInfo.getCardYE());
                    cardInfoSDK.setCardIssue(cardInfo.getCardIssue());
                    cardInfoSDK.setCity(cardInfo.getCity());
                    cardInfoSDK.setCosver(cardInfo.getCosver());
                    cardInfoSDK.setIsActivate(cardInfo.getIsActivate());
                    cardInfoSDK.setValidDate(cardInfo.getValidDate());
                    cardInfoSDK.setBlacklist(cardInfo.getBlacklist());
                    cardInfoSDK.setLastRecharge(cardInfo.getLastRecharge());
                    cardInfoSDK.setIsBalence(cardInfo.getIsBalance());
                    cardInfoSDK.setCardBalance_cent(cardInfo.getSrcBal_cent());
                    cardInfoSDK.setCardIssueInstid(cardInfo.getCardIssueInstid());
                    cardInfoSDK.setCardver(cardInfo.getCardver());
                    cardInfoSDK.setCardmtype(cardInfo.getCardmtype());
                    cardInfoSDK.setCardstype(cardInfo.getCardstype());
                    cardInfoSDK.setCardinnerno(cardInfo.getCardinnerno());
                    cardInfoSDK.setCardSerial(cardInfo.getCardSerial());
                    cardInfoSDK.setTermid(cardInfo.getTermid());
                    cardInfoSDK.setActivateDate(cardInfo.getActivateDate());
                    cardInfoSDK.setSeid(cardInfo.getSeid());

                    // Null entries and non-matching cities set usable to false. The matching city
                    // sets usable from the list, replaces cardIssue with the city name and ends
                    // the loop. With no match the card ends unusable; with an empty city or a null
                    // list, usable is not set here.
                    if(!TextUtils.isEmpty(cardInfo.getCity())&&supportCities!=null){
                        for (int i = 0;i< supportCities.size();i++){
                            SupportCityInfo city = supportCities.get(i);
                            if(city==null){
                                cardInfoSDK.setUsable(false);
                                continue;};
                            if(cardInfo.getCity().equals(city.getCityCode())){
                                cardInfoSDK.setUsable(city.isUsable());
                                cardInfoSDK.setCardIssue(city.getCityName());
                                break;
                            }
                            else{
                                cardInfoSDK.setUsable(false);
                            }
                        }
                    }

                    callback.onComplete(cardInfoSDK);

                } catch (Exception ex) {
                    // Any exception while loading or mapping the card is reported as 320.
                    ex.printStackTrace();
                    callback.onError(320,"不支持充值的卡片");
                }
            }
        }
    }

    /**
     * Starts an order-query session at reqseq 0 with no attach and a fresh connection; each round
     * writes further fields into tradeInfo.
     */
    public void startTrade(Tag tag,TradeInfo tradeInfo,GalnelinCallBack callback){
        try{
            executeQueryTrade(tradeInfo,0,0,"","",tag ,null,null,callback);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //卡管理
    /*
    卡管理
     */
    public void startCardManage(GalnelinInfo info, Tag tag, final GalnelinCallBack callback){
        // Card-management counterpart of startRecharge. Fields are checked in this order:
        // institution 305, merchant 306, card 308, order 310, amount 309, phone for city "1000"
        // 314, cosver 337, stopping at the first failure. transtype is fixed to "11", and the
        // first attach carries only the card serial.
        TradeInfo tinfo = new TradeInfo();
        try {
            tinfo.setTxncode("CardManage");
            if(TextUtils.isEmpty(info.getInsId())){
                callback.onError(305,"机构号为空");
                return;
            }
            tinfo.setInstid(info.getInsId());

            if(TextUtils.isEmpty(info.getMchId())){
                callback.onError(306,"商户号为空");
                return;
            }
            tinfo.setMchntid(info.getMchId());

            if(!DeviceUtil.isValid(info.getCity(),info.getCardNo())){
                callback.onError(308,"卡号为空");
                return;
            }
            tinfo.setCardno(info.getCardNo());

            tinfo.setTranstype("11") ;
            if(TextUtils.isEmpty(info.getOrdId())){
                callback.onError(310,"订单号为空");
                return;
            }
            tinfo.setOrdid(info.getOrdId());
            if(TextUtils.isEmpty(info.getMoney())){
                callback.onError(309,"金额为空");
                return;
            }
            tinfo.setTxmamt(info.getMoney());

            if("1000".equals(info.getCity())){
                if(TextUtils.isEmpty(info.getPhone())){
                    callback.onError(314,"手机号码为空");
                    return;
                }
                tinfo.setVoucherno(info.getPhone());
            }

            String imei = DeviceInfo.getAndroidId(activity);
            if(!TextUtils.isEmpty(imei)){
                tinfo.setImei(imei);
            }else{
                tinfo.setImei("IMEI");
            }

            if(TextUtils.isEmpty(info.getCosver())){
                callback.onError(337,"卡片类型为空");
                return;
            }
            tinfo.setCity(info.getCity());
            tinfo.setCosver(info.getCosver());
            tinfo.setCardSerial(info.getCardSerial());

            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setCardSerial(tinfo.getCardSerial());
            Gson gson = new Gson();

            // info is passed as cardInfo and forwarded unchanged to every round, including
            // restarts.
            executeTrade(tinfo, 0,0,"",gson.toJson(attachInfo),tag,null,null, info, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
