/*
 * Applies a completed debit to the JSON card state in AppConfig.config. process increments the
 * offline counter, subtracts the trade amount from the stored balance, shifts the ten-slot BIN
 * 0x18 log and inserts a new record. It then stores SFI data, hands the data to CardDataWriter,
 * caches the MAC parameters and reports through the callback. Trade kind "01" selects the
 * ED_OFF_CNT, ED_BALANCE and ED_OVERDRAFT_AMT keys; any other kind uses oc, blc and od. For one
 * specific AID, blc and od are read from the top level of config rather than from aidObj. After
 * each change, aidObj is re-added under apps[aid], which replaces the previous entry.
 */
package com.galnelin.sdk.cardCos.command;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.CardDataWriter;
import com.galnelin.sdk.cardCos.util.ApduResponse;
import com.galnelin.sdk.cardCos.util.DeviceIdProvider;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.MacParams;
import com.galnelin.sdk.cardCos.util.PreferenceStore;
import com.galnelin.sdk.cardCos.model.UpdataCardSFI;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;

import java.util.ArrayList;

/**
 * WalletProcessor - 钱包数据更新
 * 
 * 更新脱机计数器、余额、BIN 0x18 记录和SFI数据，
 * 写入卡片数据并保存MAC参数，最后通过回调返回结果。
 */
public class WalletProcessor {
	
	/**
	 * Used for the device ID, for both CardDataWriter calls and for PreferenceStore.
	 */
	private Context context;

	public WalletProcessor(Context context) {
		this.context = context;
	}
	
	/**
	 * 从余额中扣除应答中的金额并保存新余额
	 * 
	 * @param response 应答数据
	 * @param aid 应用标识
	 * @param aidObj 应用数据对象
	 * @return 扣除后的余额（8位16进制格式），失败时返回空字符串
	 */
	private String adjustBalance(ApduResponse response, String aid, JsonObject aidObj) {
		// Returns "" when the response is null, the amount is empty, or any key lookup or parse
		// throws. In those cases the stored balance is left unchanged.
		if (response == null) {
			return "";
		}
		try {
			String balanceStr = response.getTradeAmt();
			if (TextUtils.isEmpty(balanceStr)) {
				return "";
			}
			String allowance = String.valueOf(balanceStr);
			String balance = "";
			String type=response.getTradeKind();
			// For this AID with a non-01 kind, the balance comes from config's top-level "blc",
			// and the result is written back there too.
			if ("5041592E5449434C".equals(aid)) {
				if("01".equals(type)){
					balance = aidObj.getAsJsonPrimitive("ED_BALANCE").getAsString();
				}else{
					balance =AppConfig.config.getAsJsonPrimitive("blc").getAsString();
				}
			} else {
				if("01".equals(type)){
					balance = aidObj.getAsJsonPrimitive("ED_BALANCE").getAsString();
				}else{
					balance =aidObj.getAsJsonPrimitive("blc").getAsString();
				}
			}
			// Example: if hexToInt gives 10000 for the balance and 1000 for the amount, 9000 is
			// formatted by formatNumber and then left-padded with "0" to 8 characters.
			int tempLong = HexUtils.hexToInt(balance) - HexUtils.hexToInt(allowance);
			balance = HexUtils.formatNumber(tempLong);
			balance = HexUtils.padLeftRepeat(balance, 8, "0");
			if ("5041592E5449434C".equals(aid)) {
				if("01".equals(type)){
					aidObj.addProperty("ED_BALANCE", balance);
					
					final JsonObject apps = AppConfig.config.getAsJsonObject("apps");
					apps.add(aid, aidObj);
					AppConfig.config.add("apps", apps);
				}else{
					AppConfig.config.addProperty("blc", balance);
				}
				
			} else {
				if("01".equals(type)){
					aidObj.addProperty("ED_BALANCE", balance);
					final JsonObject apps = AppConfig.config.getAsJsonObject("apps");
					apps.add(aid, aidObj);
					AppConfig.config.add("apps", apps);
				}else{
					aidObj.addProperty("blc", balance);
					final JsonObject apps = AppConfig.config.getAsJsonObject("apps");
					apps.add(aid, aidObj);
					AppConfig.config.add("apps", apps);
				}
			}
			return balance;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 写入卡片数据记录
	 * 
	 * 取出脱机计数器和余额，交给 CardDataWriter 写入。
	 * 
	 * @param resultObj 应答数据
	 * @param aid 应用标识
	 * @param aidObj 应用数据对象
	 * @param sfiObjs SFI对象列表
	 */
	private void writeCardData(ApduResponse resultObj, String aid, JsonObject aidObj,
			ArrayList<UpdataCardSFI> sfiObjs) {
		// Reads the counter and balance after process and adjustBalance have updated them, so it
		// must run after those steps. A missing key passes a null primitive on to writeRecord.
		CardDataWriter cardDataWriter = new CardDataWriter();
		JsonPrimitive oc = null;
		JsonPrimitive balance = null;
		String type=resultObj.getTradeKind();
		if ("01".equals(type)) {
			oc = aidObj.getAsJsonPrimitive("ED_OFF_CNT");
		} else {
			oc = aidObj.getAsJsonPrimitive("oc");
		}
		if ("5041592E5449434C".equals(aid)) {
			if ("01".equals(type)) {
				balance = aidObj.getAsJsonPrimitive("ED_BALANCE");
			} else {
				balance = AppConfig.config.getAsJsonPrimitive("blc");
			}
		} else {
			if ("01".equals(type)) {
				balance = aidObj.getAsJsonPrimitive("ED_BALANCE");
			} else {
				balance = aidObj.getAsJsonPrimitive("blc");
			}
		}
		cardDataWriter.writeRecord(context, resultObj, aidObj, AppConfig.config, sfiObjs, aid, aid, oc,
				balance);
	}

	/**
	 * 存储SFI数据到应用数据对象
	 * 
	 * 以大写形式的SFI编号作为键名存储。
	 * 
	 * @param aid 应用标识
	 * @param aidObj 应用数据对象
	 * @param sfiObjs SFI对象列表
	 */
	private void storeSfiData(String aid, JsonObject aidObj, ArrayList<UpdataCardSFI> sfiObjs) {
	   // A null list is ignored, and null entries or empty SFIs are skipped. A later entry with
	   // the same SFI overwrites an earlier one. An exception stops the loop, but entries already
	   // stored stay in aidObj.
	   if(sfiObjs!=null){
		   try{
			   for (int idx = 0; idx < sfiObjs.size(); idx++) {
				   final UpdataCardSFI card=sfiObjs.get(idx);
				   if (card != null) {
					   String sfi=card.getBinSFI();
					   if (!TextUtils.isEmpty(sfi)) {
						   // Keys are uppercased, so an SFI of "1a" is stored under "1A".
						   aidObj.addProperty(sfi.toUpperCase(), card.getData());
						   final JsonObject apps = AppConfig.config.getAsJsonObject("apps");
						   apps.add(aid, aidObj);
						   AppConfig.config.add("apps", apps);
					   }
				   }
			   }
		   }catch (Exception e){
			   e.printStackTrace();
		   }
	   }
	}

	/**
	 * 构建BIN 0x18记录
	 * 
	 * 数据格式：
	 * - 脱机计数器 + 透支额度 + 余额 + 应答中的其余字段
	 * 将构建的数据存入 BIN_FILE_18_01
	 * 
	 * @param resultObj 应答数据
	 * @param aid 应用标识
	 * @param aidObj 应用数据对象
	 */
	private void buildBin18Record(ApduResponse resultObj, String aid, JsonObject aidObj) {
		// 记录 01-09 依次后移到 02-10
		for (int i = 10; i > 1; i--) {
			final String index = "" + i;
			final String beforeIndex = "" + (i - 1);
			JsonPrimitive finds = aidObj.getAsJsonPrimitive("BIN_FILE_18_" + HexUtils.padLeftZeros(beforeIndex, 2));
			aidObj.addProperty("BIN_FILE_18_" + HexUtils.padLeftZeros(index, 2), finds.getAsString());
		}
		JsonPrimitive oc = null;
		JsonPrimitive od = null;
		String overdraft = "";
		String type=resultObj.getTradeKind();
		if ("01".equals(type)) {
			oc = aidObj.getAsJsonPrimitive("ED_OFF_CNT");
		} else {
			oc = aidObj.getAsJsonPrimitive("oc");
		}
		String offCnt = "";
		if ("5041592E5449434C".equals(aid)) {
			if ("01".equals(type)) {
				od = aidObj.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
			} else {
				od = AppConfig.config.getAsJsonPrimitive("od");
			}
		} else {
			if ("01".equals(type)) {
				od = aidObj.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
			} else {
				od = aidObj.getAsJsonPrimitive("od");
			}
		}
		if (oc != null) {
			offCnt = oc.getAsString();
		}
		if (od != null) {
			String tempDs = od.getAsString();
			// Keeps six characters. An 8-character value drops its first two, so "00012345"
			// becomes "012345". Any other length takes the first six, and a value shorter than six
			// throws.
			if (tempDs.length() == 8) {
				overdraft = tempDs.substring(2, 8);
			} else {
				overdraft = tempDs.substring(0, 6);
			}
		}
		// The concatenation order is the record layout: counter, overdraft, amount, trade type,
		// terminal id, date, time.
		final String findsDt = offCnt + overdraft + resultObj.getTradeAmt() + resultObj.getTradeType()
				+ resultObj.getPosId() + resultObj.getTradeDate() + resultObj.getTradeTime();
		// Slot 01 was copied into 02 by the shift, so writing the new record here keeps the log at
		// ten entries, newest first.
		aidObj.addProperty("BIN_FILE_18_01", findsDt);


		final JsonObject apps = AppConfig.config.getAsJsonObject("apps");
		apps.add(aid, aidObj);
		AppConfig.config.add("apps", apps);
	}

	/**
	 * 主处理方法
	 * 
	 * 工作流程：
	 * - 读取当前脱机计数器并递增
	 * - 调用adjustBalance()调整余额
	 * - 调用buildBin18Record()构建记录
	 * - 调用storeSfiData()保存SFI数据
	 * - 调用CardDataWriter写入卡片
	 * - 调用writeCardData()写入卡片数据记录
	 * - 如果有MAC参数，保存到AppConfig和PreferenceStore
	 * - 调用callback.onSuccess()返回结果
	 * - 任何异常返回-1
	 * 
	 * @param resultObj 应答数据
	 * @param aid 应用标识
	 * @param aidObj 应用数据对象
	 * @param sfiObjs SFI对象列表
	 * @param callback 操作回调接口
	 * @return 0=成功, -1=失败
	 */
	public int process(ApduResponse resultObj, String aid, JsonObject aidObj, ArrayList<UpdataCardSFI> sfiObjs,
			HceCallBack callback) {
		// Any exception returns -1 without calling the callback. Changes already made to aidObj
		// and config are not rolled back.
		try {
			String oc = "";
			String ocParam = "";
			String cardOffBinCount = "";
			String type=resultObj.getTradeKind();
			if ("01".equals(type)) {
				// If hexToInt gives 5, the value becomes 6, is formatted, and is then padded to 4
				// characters before being stored back.
				cardOffBinCount = HexUtils
						.formatNumber(HexUtils.hexToInt(aidObj.getAsJsonPrimitive("ED_OFF_CNT").getAsString()) + 1);
			} else {
				cardOffBinCount = HexUtils
						.formatNumber(HexUtils.hexToInt(aidObj.getAsJsonPrimitive("oc").getAsString()) + 1);

			}
			ocParam = HexUtils.padLeftZeros(cardOffBinCount, 4);
			if ("01".equals(type)) {
				oc = "ED_OFF_CNT";
			} else {
				oc = "oc";
			}
			aidObj.addProperty(oc, ocParam);
			final JsonObject apps = AppConfig.config.getAsJsonObject("apps");
			apps.add(aid, aidObj);
			AppConfig.config.add("apps", apps);
			// Despite the name, this is the parsed trade amount, passed as the callback's second
			// value.
			int intBalance=HexUtils.hexToInt(resultObj.getTradeAmt());
			// adjustBalance both updates the stored balance and returns it. Its "" failure result
			// is what gets parsed here.
			int lastBalance=HexUtils.hexToInt(adjustBalance(resultObj, aid, aidObj));
			// Must follow the counter update so the new log record carries the incremented
			// counter.
			buildBin18Record(resultObj, aid, aidObj);
			storeSfiData(aid, aidObj, sfiObjs);
			CardDataWriter cardDataWriter = new CardDataWriter();
			String deviceID = DeviceIdProvider.getDeviceId(context);
			cardDataWriter.writeRecord(context, intBalance, AppConfig.config, deviceID, aid,
					sfiObjs);
			writeCardData(resultObj, aid, aidObj, sfiObjs);
			final MacParams macParams = resultObj.getMacParams();
			// The MAC fields go under "edTa" for kind 01 and "epTa" otherwise. They are also kept
			// in a static cache and saved as JSON under "ListMac".
			if (macParams != null) {
				if ("01".equals(type)) {
                    final JsonObject macMap=new JsonObject();
					macMap.addProperty("OFF_CNT", macParams.getOffCnt());
					macMap.addProperty("OFF_MAC", macParams.getOffMac());
					macMap.addProperty("OFF_TAC", macParams.getOffTac());
					macMap.addProperty("OFF_TRADE_TYPE", macParams.getOffTradeType());
					aidObj.add("edTa", macMap);
					final JsonObject apps1 = AppConfig.config.getAsJsonObject("apps");
					apps1.add(aid, aidObj);
					AppConfig.config.add("apps", apps1);
				} else {
					final JsonObject macMap=new JsonObject();
					macMap.addProperty("OFF_CNT", macParams.getOffCnt());
					macMap.addProperty("OFF_MAC", macParams.getOffMac());
					macMap.addProperty("OFF_TAC", macParams.getOffTac());
					macMap.addProperty("OFF_TRADE_TYPE", macParams.getOffTradeType());
					aidObj.add("epTa", macMap);
					final JsonObject apps1 = AppConfig.config.getAsJsonObject("apps");
					apps1.add(aid, aidObj);
					AppConfig.config.add("apps", apps1);
				}
				AppConfig.cachedMacParams = macParams;
				PreferenceStore.getInstance(context).put("ListMac", new Gson().toJson(AppConfig.cachedMacParams));
			}
			final UpdateRecordInfo updateRecordInfo = new UpdateRecordInfo();
			// Failures while filling the record info are only printed, so the success callback
			// still runs.
			try {
				if (aidObj != null) {
					final JsonPrimitive bin = aidObj.getAsJsonPrimitive("BIN_FILE_15");
					if (bin != null) {
						updateRecordInfo.setBinSFI_15(bin.getAsString());
					}
					if (sfiObjs != null) {
						updateRecordInfo.setUpdataCardSFIList(sfiObjs);
					}
				}
				new Gson();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Arguments are status 0, the trade amount, the new balance and the BIN_FILE_15 and
			// SFI data.
			callback.onSuccess(0, intBalance, lastBalance, updateRecordInfo);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
