/*
 * Persists card state through PreferenceStore under two keys: the whole card JSON under
 * KEY_CARD_DATA, and a growing JSON array of pending consume records under KEY_CONSUME_RECORD.
 * Both writeRecord overloads run after a completed purchase. The first replaces the stored card.
 * The second reads the array back, appends one record and writes the whole array again.
 */
package com.galnelin.sdk.cardCos.common;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.model.UpdataCardSFI;
import com.galnelin.sdk.cardCos.util.ApduResponse;
import com.galnelin.sdk.cardCos.util.PreferenceStore;

import java.util.ArrayList;

/**
 * 卡片数据落地：卡片 JSON 存入 CardData，待上送的消费记录追加到 ConsumeRecord
 */
public class CardDataWriter {

    /**
     * CardCosAPIImpl reads and resets data under these same key values. Changing either value
     * leaves data stored under the old key unreachable.
     */
    public static final String KEY_CARD_DATA = "CardData";
    public static final String KEY_CONSUME_RECORD = "ConsumeRecord";

    /**
     * 保存交易后的卡片数据
     */
    public void writeRecord(Context context, int amount, JsonObject root, String deviceId, String aid,
                            ArrayList<UpdataCardSFI> sfiObjs) {
        // Only root reaches the store, as its full JSON text, replacing the previous card. A null
        // root leaves the stored card untouched.
        if (root != null) {
            PreferenceStore.getInstance(context).put(KEY_CARD_DATA, root.toString());
        }
    }

    /**
     * 追加一条待上送的消费记录
     */
    public void writeRecord(Context context, ApduResponse response, JsonObject aidObj, JsonObject root,
                            ArrayList<UpdataCardSFI> sfiObjs, String aid, String appId, JsonPrimitive oc,
                            JsonPrimitive balance) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        JsonArray records;
        try {
            // A missing key defaults to an empty array. Stored text that fails to parse, or is not
            // an array, falls to the catch and starts a new array, which drops the old records.
            records = JsonParser.parseString(store.getString(KEY_CONSUME_RECORD, "[]")).getAsJsonArray();
        } catch (Exception e) {
            records = new JsonArray();
        }
        JsonObject record = new JsonObject();
        record.addProperty("aid", aid);
        // cardNo is omitted when root is null or has no cn.
        if (root != null && root.getAsJsonPrimitive("cn") != null) {
            record.addProperty("cardNo", root.getAsJsonPrimitive("cn").getAsString());
        }
        record.addProperty("tradeAmt", response.getTradeAmt());
        record.addProperty("tradeType", response.getTradeType());
        record.addProperty("posId", response.getPosId());
        record.addProperty("tradeDate", response.getTradeDate());
        record.addProperty("tradeTime", response.getTradeTime());
        record.addProperty("random", response.getRandom());
        record.addProperty("mac1", response.getMac1());
        record.addProperty("mac2", response.getMac2());
        // A null count or balance becomes an empty string, so every record carries the same keys.
        record.addProperty("oc", oc != null ? oc.getAsString() : "");
        record.addProperty("balance", balance != null ? balance.getAsString() : "");
        records.add(record);
        // The whole array is rewritten each time and grows with every purchase until the key is
        // reset to [].
        store.put(KEY_CONSUME_RECORD, records.toString());
    }
}
