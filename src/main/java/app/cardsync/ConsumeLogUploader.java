/*
 * Builds swipe-log records as JSON, posts them to the consume-log URL, and keeps the last unsent
 * record in a single app-private file, consumeLog.txt, for a later resend. collectLog fills an
 * ApduLogInfo with the time, stored user and location settings, device, card and version data,
 * then hands the JSON to sendLog. upload chooses whether to send the cached file, the new record,
 * or both. sendLog's callbacks write the record to the cache on failure or on a non-success reply,
 * and delete the cache only when its content equals the record just accepted. The mode field,
 * which only upload sets, decides whether a rejected reply re-caches the record.
 */
package app.cardsync;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.CardSdk;
import app.hce.util.DateUtil;
import app.hce.util.DeviceInfo;
import app.hce.util.HttpSender;
import app.hce.util.NetUtil;
import app.hce.util.ResultCallback;
import app.hce.util.RootChecker;
import app.hce.util.UrlConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.retain.SPrefUtil;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.hce.sdk.model.ApduInfo;
import com.galnelin.hce.sdk.model.ApduLogInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConsumeLogUploader {
    /**
     * Only one file holds the backlog, and each save replaces its whole content, so at most one
     * record is cached at a time.
     */
    String consumeLogFileName ="consumeLog.txt";
    private SPrefUtil prefs;
    private Context context;
    private String mode;
    public ConsumeLogUploader(Context context) {
        this.context = context;
        prefs = SPrefUtil.getInstance(context);
    }
    /**
     * 读缓存文件
     */
    private String readFile(String name){
        // Reads the whole file in one call sized by available() and decodes it with the platform
        // default charset, the same charset writeFile's getBytes() uses. A missing file or any
        // read error leaves the result as an empty string, which callers treat as no cached log.
        String result="";
        try {
            FileInputStream fis= context.openFileInput(name);
            byte[] bytes=new byte[fis.available()];
            fis.read(bytes);
            fis.close();
            result=new String(bytes);
        } catch (Exception e) {
            // 文件不存在或读取失败时返回空串
        }
        return result;
    }
    /**
     * 删除缓存文件
     */
    private void deleteLogFile(String json){
        String result =readFile(consumeLogFileName);
        try {
            // The file is deleted only while it still holds exactly this JSON, so a newer record
            // saved in the meantime is kept.
            if(json.equals(result)){
                context.deleteFile(consumeLogFileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储采集文件
     */
    private String saveLog(String json){
        try {
            // Empty JSON is not written, so an empty string never replaces a cached record.
            if(!TextUtils.isEmpty(json)){
                writeFile(consumeLogFileName,json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写入内存的缓存文件
     * @param name
     * @param message
     */
    private void writeFile(String name,String message){
        try {
            // MODE_PRIVATE replaces any existing content rather than appending to it.
            FileOutputStream fos= context.openFileOutput(name,Context.MODE_PRIVATE);
            if(!TextUtils.isEmpty(message)){
                byte[] bytes=message.getBytes();
                if(fos!=null){
                    fos.write(bytes);
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷卡日志采集
     * @param vCardInfo //卡信息
     * @param consumeAmt //消费金额
     * @param consumeState //消费结果
     * @param consumeInfo //消费信息
     * @param apduList //刷卡日志
     * @param apduLogInfo //刷卡日志采集数据
     */
    public void collectLog(VCardInfo vCardInfo, String consumeAmt, String consumeState,
                           ArrayList<String> consumeInfo, List<ApduInfo> apduList, ApduLogInfo apduLogInfo) {
        try {
            // One timestamp supplies both fields: its first eight characters become the date and
            // its last six become the time.
            String nowDateTime=DateUtil.formatNow("yyyyMMddHHmmss");
            // HTML escaping is disabled so that characters such as < or = are written as they are
            // rather than as unicode escapes.
            Gson gson=new GsonBuilder().disableHtmlEscaping().create();
            apduLogInfo.setTxncode("logCollect");
            apduLogInfo.setTxndate(nowDateTime.substring(0,8));
            apduLogInfo.setTxntime(nowDateTime.substring(8,14));
            apduLogInfo.setTxnDateTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss:SSS"));
            apduLogInfo.setInstid(prefs.getValue("instid", ""));
            apduLogInfo.setMchntid(prefs.getValue("Mchntid", ""));
            apduLogInfo.setUserid(prefs.getValue("user_id", ""));
            apduLogInfo.setDeviceId(NetUtil.getIdentifier(context));
            apduLogInfo.setMobileType(DeviceInfo.getMobileType());
            apduLogInfo.setSystem(DeviceInfo.getSystem());
            apduLogInfo.setSDK_INT(DeviceInfo.getSdkInt() + "");
            apduLogInfo.setLocationName(prefs.getValue("locationName", ""));
            apduLogInfo.setLocationCity(prefs.getValue("locationCity", ""));
            apduLogInfo.setPosCity(prefs.getValue("postCity", ""));
            apduLogInfo.setLocationAddress(HceCityState.cityCode);
            DecimalFormat df = new DecimalFormat("0.00");
            if (vCardInfo != null) {
                // The balance is divided by 100 and formatted with two decimals, so 1234 becomes
                // 12.34. Without card info, the balance, state and card number are left unset.
                apduLogInfo.setBalance(df.format(vCardInfo.getBalance() * 1.0 / 100));
                apduLogInfo.setCardState(vCardInfo.getState() + "");//卡状态
                apduLogInfo.setCardNo(vCardInfo.getCardId());
            }
            apduLogInfo.setApduList(apduList);
            // An amount of -1 is sent as an empty string.
            if ("-1".equals(consumeAmt)) {
                consumeAmt = "";
            }
            apduLogInfo.setConsumeAmt(consumeAmt);

            // The raw state code is stored first. Only codes 1 and 2 also get a text description;
            // any other code leaves the description unset.
            apduLogInfo.setConsumeState(consumeState);


            apduLogInfo.setWhiteCity(prefs.getValue("whitecitylist", ""));
            apduLogInfo.setWhiteUserFlag(prefs.getValue("whiteUserFlag", ""));

            if ("1".equals(consumeState)) {
                consumeState = "刷卡成功";
                apduLogInfo.setConsumeDescribe(consumeState);//刷卡结果描述
            } else if ("2".equals(consumeState)) {
                consumeState = "刷卡失败";
                apduLogInfo.setConsumeDescribe(consumeState);//刷卡结果描述
            }
            // Version and root details are collected in their own try blocks, so a failure there
            // still lets the record be sent without them.
            try {
                String versionCode = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0).versionName;
                apduLogInfo.setPackageName(context.getPackageName());
                apduLogInfo.setPackageVersion(versionCode); //版本号
                String cosVersion=CardSdk.getCosVersion(context);
                apduLogInfo.setCardCosVersion(cosVersion);
                apduLogInfo.setHceSdkVersion(HceSdkFactory.getInstance(context).getVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                apduLogInfo.setIsRoot(RootChecker.isRooted(prefs) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // consumeInfo is written in ArrayList's bracketed toString form. A null list throws
            // here, and the outer catch drops the whole record unsent.
            apduLogInfo.setOther(consumeInfo.toString());
            String jsonStr = gson.toJson(apduLogInfo);
            sendLog(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 only resends the cached file and ignores json. Any other mode sends json alone when
     * the cache is empty; otherwise it sends the cached record, overwrites the cache with json,
     * reads it back and sends that too.
     */
    public void upload(String json,String mode){
        String fileName=readFile(consumeLogFileName);
        // Stored for sendLog's reply handling. collectLog does not set it, so its sends use
        // whatever mode the last upload left, or null before any upload.
        this.mode=mode;
        //判断传输缓存日志还是当前流水
        if ("1".equals(mode)) {
            try {
                if (!TextUtils.isEmpty(fileName)) {
                    sendLog(fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try{
                if (TextUtils.isEmpty(fileName)) {
                    sendLog(json);
                }else{
                    sendLog(fileName);
                    saveLog(json);
                    String nuw=readFile(consumeLogFileName);
                    sendLog(nuw);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the JSON as plain text. onStatus always caches the record. onResult caches it on an
     * empty reply and deletes the cache when the parsed returnCode is 000000. Otherwise onResult
     * caches it, unless mode is 1, in which case a rejected resend leaves the cache as it is.
     */
    public void sendLog(final String json){
        try {
            HttpSender httpSender = new HttpSender(context);
            httpSender.postPlain(context, json, UrlConfig.getConsumeUrl(context), new ResultCallback<String>(context){
                @Override
                public void onStatus(String status, String msg) {
                    super.onStatus(status, msg);
                    saveLog(json);
                }

                @Override
                public void onResult(String result) {
                    super.onResult(result);
                    if(!result.isEmpty()){
                        ApduLogInfo apduLog =new Gson().fromJson(result, ApduLogInfo.class);
                        // A reply that Gson parses to null returns without caching anything.
                        if(apduLog==null){
                            return;
                        }
                        String returnCode=apduLog.getReturnCode();
                        if("000000".equals(returnCode)){
                            deleteLogFile(json);
                            return;
                        }else if("1".equals(mode)){
                            return;
                        }else{
                            saveLog(json);
                        }
                    }else {
                        saveLog(json);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
