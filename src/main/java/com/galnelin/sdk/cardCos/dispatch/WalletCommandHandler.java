/*
 * Applies one completed purchase to the card JSON in AppConfig.config and to the matching
 * application object, then saves the result and reports it through the callback. The steps run in
 * a fixed order: update the balance and counter, shift the history, fold in SFI data and MAC
 * parameters, place aidObj under apps, write the card and the consume record, and only then call
 * onSuccess. Any exception along the way is caught and becomes -1. Changes already made to the
 * JSON objects are not undone.
 */
package com.galnelin.sdk.cardCos.dispatch;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.CardDataWriter;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;
import com.galnelin.sdk.cardCos.model.UpdataCardSFI;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;
import com.galnelin.sdk.cardCos.util.ApduResponse;
import com.galnelin.sdk.cardCos.util.DeviceIdProvider;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.MacParams;
import com.galnelin.sdk.cardCos.util.PreferenceStore;

import java.util.ArrayList;

/**
 * 钱包应用（TradeCardHandler）消费成功后的数据更新：
 * 扣减余额、脱机计数加一、写入交易明细 BIN_FILE_18、保存 SFI 数据与 MAC 参数，
 * 写入卡片数据并通过回调返回结果。
 * tradeKind 01 使用应用内的电子存折（ED_BALANCE、ED_OFF_CNT），02 使用卡片的电子钱包（blc、oc）。
 */
public class WalletCommandHandler {

    private Context context;

    public WalletCommandHandler(Context context) {
        this.context = context;
    }

    /**
     * @return 0=成功, -1=失败
     */
    public int handleResult(ApduResponse result, String aid, JsonObject aidObj, ArrayList<UpdataCardSFI> sfiObjs,
                            HceCallBack callback) {
        try {
            JsonObject root = AppConfig.config;
            // Only tradeKind 01 selects the application's own fields. Any other value, null
            // included, selects the card-level blc, oc and lo.
            boolean ed = "01".equals(result.getTradeKind());
            JsonObject holder = ed ? aidObj : root;
            String balanceKey = ed ? "ED_BALANCE" : "blc";
            String ocKey = ed ? "ED_OFF_CNT" : "oc";
            String limitKey = ed ? "ED_OVERDRAFT_LIMIT" : "lo";

            int amount = HexUtils.hexToInt(result.getTradeAmt());
            // oldOc is kept in its stored form because the history entry records the count from
            // before this purchase.
            String oldOc = holder.getAsJsonPrimitive(ocKey).getAsString();
            // The new balance is the stored balance minus the amount; for example, 1000 and 100
            // give 900. The formatted result is padded to eight characters.
            int balance = HexUtils.hexToInt(holder.getAsJsonPrimitive(balanceKey).getAsString()) - amount;
            holder.addProperty(balanceKey, HexUtils.padLeftRepeat(HexUtils.formatNumber(balance), 8, "0"));
            // The counter rises by one: 0005 is read as 5 and becomes 6 before padding to four
            // characters.
            holder.addProperty(ocKey, HexUtils.padLeftZeros(HexUtils.formatNumber(HexUtils.hexToInt(oldOc) + 1), 4));

            // 交易明细：记录 01-09 依次后移到 02-10，新记录为
            // 脱机计数 + 透支限额 + 金额 + 交易类型 + 终端号 + 日期 + 时间
            for (int i = 10; i > 1; i--) {
                // Walking from 10 down to 2 copies 09 to 10 first, then 08 to 09 and so on, so
                // each record moves before it is overwritten. Counting upward would copy 01 into
                // every slot. The old record 10 is dropped, and a missing source leaves its target
                // as it was.
                JsonPrimitive before = aidObj.getAsJsonPrimitive("BIN_FILE_18_" + HexUtils.padLeftZeros("" + (i - 1), 2));
                if (before != null) {
                    aidObj.addProperty("BIN_FILE_18_" + HexUtils.padLeftZeros("" + i, 2), before.getAsString());
                }
            }
            JsonPrimitive limit = holder.getAsJsonPrimitive(limitKey);
            // Only the first six characters of the limit are used, and a missing limit becomes
            // 000000. A limit shorter than six characters throws, and the method returns -1.
            String overdraft = limit != null ? limit.getAsString().substring(0, 6) : "000000";
            // The entry starts with oldOc, the count before the increment. A purchase made when
            // the count is 0005 records 0005.
            aidObj.addProperty("BIN_FILE_18_01", oldOc + overdraft + result.getTradeAmt() + result.getTradeType()
                    + result.getPosId() + result.getTradeDate() + result.getTradeTime());

            if (sfiObjs != null) {
                for (UpdataCardSFI sfi : sfiObjs) {
                    if (sfi != null && sfi.getBinSFI() != null && !sfi.getBinSFI().isEmpty()) {
                        // Keys are upper-cased, so a lower-case SFI name replaces the upper-case
                        // entry of the same name. Entries with a null or empty name are skipped.
                        aidObj.addProperty(sfi.getBinSFI().toUpperCase(), sfi.getData());
                    }
                }
            }

            MacParams macParams = result.getMacParams();
            if (macParams != null) {
                JsonObject macMap = new JsonObject();
                macMap.addProperty("OFF_CNT", macParams.getOffCnt());
                macMap.addProperty("OFF_MAC", macParams.getOffMac());
                macMap.addProperty("OFF_TAC", macParams.getOffTac());
                macMap.addProperty("OFF_TRADE_TYPE", macParams.getOffTradeType());
                // The MAC map replaces the previous edTa or epTa on each purchase. The same
                // parameters are also kept in AppConfig.cachedMacParams and saved as JSON under
                // ListMac.
                aidObj.add(ed ? "edTa" : "epTa", macMap);
                AppConfig.cachedMacParams = macParams;
                PreferenceStore.getInstance(context).put("ListMac", new Gson().toJson(macParams));
            }

            JsonObject apps = root.getAsJsonObject("apps");
            // root must already hold an apps object. Without one, this line throws and the method
            // returns -1 before anything is written to the store.
            apps.add(aid, aidObj);

            CardDataWriter writer = new CardDataWriter();
            // The card is saved before the consume record is appended. The record receives the
            // updated counter and balance read back from holder.
            writer.writeRecord(context, amount, root, DeviceIdProvider.getDeviceId(context), aid, sfiObjs);
            writer.writeRecord(context, result, aidObj, root, sfiObjs, aid, aid, holder.getAsJsonPrimitive(ocKey),
                    holder.getAsJsonPrimitive(balanceKey));

            UpdateRecordInfo updateRecordInfo = new UpdateRecordInfo();
            JsonPrimitive bin15 = aidObj.getAsJsonPrimitive("BIN_FILE_15");
            if (bin15 != null) {
                updateRecordInfo.setBinSFI_15(bin15.getAsString());
            }
            updateRecordInfo.setUpdataCardSFIList(sfiObjs);
            // onSuccess runs only after both writes. If it throws, the catch still returns -1 even
            // though the data is already saved.
            callback.onSuccess(0, amount, balance, updateRecordInfo);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
