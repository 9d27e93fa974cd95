/*
 * Emulates a card's answers to hex COS command strings for offline trades: each public method
 * slices the command's class, instruction, length and data fields at fixed character offsets, then
 * builds a reply of data followed by a ResultCodes status word from the per-card JsonObject job
 * and the shared AppConfig.config. handleLoadInit and handleTradeMac work as a pair through
 * instance fields: the init step stores tradeKind, tradeType, tradeAmt, posId and a fresh random,
 * and the MAC step reads them back to build the inputs it passes to SecureJsonReader. prepareTrade
 * returns the previous offline trade's MAC and TAC, read through macParam, which falls back to a
 * cached or stored MacParams. Results and failures also go to the caller's Handler: what 0 for a
 * completed trade, 1 for MAC data handed off, 6 for a prepare result, 8 with an integer code for a
 * failed check, and 5 with an exception message.
 */
package com.galnelin.sdk.cardCos.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.HexConverter;
import com.galnelin.sdk.cardCos.common.ResultCodes;
import com.galnelin.sdk.cardCos.common.TestCardData;
import com.galnelin.sdk.cardCos.crypto.SecureJsonReader;
import com.galnelin.sdk.cardCos.util.ApduResponse;
import com.galnelin.sdk.cardCos.util.DeviceIdProvider;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.MacParams;
import com.galnelin.sdk.cardCos.util.PreferenceStore;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;

/**
 * 脱机交易处理器：解析 COS 指令，按卡数据返回响应，并通过 Handler 通知交易结果。
 */
public class TradeCardHandler extends ResponseParser {


    /**
     * Kept for the PreferenceStore lookup in macParam.
     */
    private Context context;

    /** MAC 计算 */
    private SecureJsonReader macCalculator;

    /** 设备ID（从 DeviceIdProvider 获取） */
    private String deviceId;

    /**
     * Set by handleLoadInit from tradeKind and cl (05, 06 or 09), then read by handleTradeMac into
     * its MAC inputs and the results it posts.
     */
    public String tradeType;

    /**
     * Empty until handleLoadInit copies the 12 hex chars that follow the amount in the init data;
     * prepareTrade and handleTradeMac both report it.
     */
    private String posId = "";

    /**
     * tradeDate and tradeTime are overwritten by each handleTradeMac from its command data and
     * copied into the SocketMACInfo hand-off.
     */
    private String tradeDate;
    private String tradeTime;

    /**
     * Eight hex chars set by handleLoadInit; until then it is empty, which drops it from dau,
     * macData and the MAC3 input.
     */
    private String tradeAmt = "";

    /**
     * This default is used only if handleTradeMac runs before any handleLoadInit has stored a
     * fresh value; it leads dataIn and is reported with each trade.
     */
    private String random = "12345678";

    /**
     * Set from chars 6–7 of the init command by handleLoadInit; handleTradeMac uses it to choose
     * job or AppConfig.config for the offline count. prepareTrade uses its own local of the same
     * name, not this field.
     */
    public String tradeKind;

    /**
     * Builds the MAC calculator and reads the device id once; both are reused for every trade made
     * through this handler.
     */
    public TradeCardHandler(Context context) {
        this.context = context;
        this.macCalculator = new SecureJsonReader(context);
        this.deviceId = DeviceIdProvider.getDeviceId(context);
    }

    /**
     * 获取脱机交易记录；记录中无脱机计数时使用缓存的记录并将计数加一
     */
    private MacParams macParam(JsonObject job, String tradeKind) {
        // Reads the four OFF_ fields from job.edTa when tradeKind is 05 and from job.epTa
        // otherwise; a missing object or field becomes an empty string, and a null job leaves all
        // four empty.
        String OFF_MAC = "";
        String OFF_CNT = "";
        String OFF_TRADE_TYPE = "";
        String OFF_TAC = "";

        if (job != null) {
            JsonPrimitive epOffCnt, epTradeType, epmac, epTac;

            if ("05".equals(tradeKind)) {
                JsonObject edta = job.getAsJsonObject("edTa");
                if (edta != null) {
                    epOffCnt = edta.getAsJsonPrimitive("OFF_CNT");
                    epmac = edta.getAsJsonPrimitive("OFF_MAC");
                    epTac = edta.getAsJsonPrimitive("OFF_TAC");
                    epTradeType = edta.getAsJsonPrimitive("OFF_TRADE_TYPE");
                } else {
                    epOffCnt = epmac = epTac = epTradeType = null;
                }
            } else {
                JsonObject epTa = job.getAsJsonObject("epTa");
                if (epTa != null) {
                    epOffCnt = epTa.getAsJsonPrimitive("OFF_CNT");
                    epmac = epTa.getAsJsonPrimitive("OFF_MAC");
                    epTac = epTa.getAsJsonPrimitive("OFF_TAC");
                    epTradeType = epTa.getAsJsonPrimitive("OFF_TRADE_TYPE");
                } else {
                    epOffCnt = epmac = epTac = epTradeType = null;
                }
            }

            OFF_CNT = epOffCnt != null ? epOffCnt.getAsString() : "";
            OFF_MAC = epmac != null ? epmac.getAsString() : "";
            OFF_TAC = epTac != null ? epTac.getAsString() : "";
            OFF_TRADE_TYPE = epTradeType != null ? epTradeType.getAsString() : "";
        }

        // The record's values are wrapped first; when OFF_CNT is empty the whole object is
        // replaced below, so the record's MAC, TAC and type are dropped as well.
        MacParams params = new MacParams();
        params.setOffCnt(OFF_CNT);
        params.setOffMac(OFF_MAC);
        params.setOffTac(OFF_TAC);
        params.setOffTradeType(OFF_TRADE_TYPE);

        // With no OFF_CNT in the record, the cached MacParams is used, or else the one saved under
        // "ListMac". Its count is advanced by one in hex, so 0x0F becomes 0x10. Only a copy is
        // changed, so the cached object keeps its count across calls.
        if (TextUtils.isEmpty(OFF_CNT)) {
            // With no cached object, toJson gives the text null, which Gson parses back to null,
            // so the string stored under ListMac is tried next.
            params = new Gson().fromJson(new Gson().toJson(AppConfig.cachedMacParams), MacParams.class);
            if (params == null) {
                String listMacStr = PreferenceStore.getInstance(context).getString("ListMac", "");
                params = new Gson().fromJson(listMacStr, MacParams.class);
            }
            long amount = HexUtils.hexToLong(params.getOffCnt());
            params.setOffCnt(HexUtils.longToHex(amount + 1));
        }

        return params;
    }

    /**
     * Posts a finished trade to the Handler as what 0; handleTradeMac is its only caller.
     */
    private void send(ApduResponse tradeInfo, Handler myHandler) {
        Message msg = new Message();
        msg.obj = tradeInfo;
        msg.what = 0;
        myHandler.sendMessage(msg);
    }

    /**
     * Posts the MAC inputs as what 1 for cards whose MACs are not computed in handleTradeMac.
     */
    private void send(SocketMACInfo macResult, Handler myHandler) {
        Message msg = new Message();
        msg.obj = macResult;
        msg.what = 1;
        myHandler.sendMessage(msg);
    }

    /**
     * 校验交易时，根据密钥索引返回相应的文件内容
     */
    private String isContainBheFile(String KeyIndex, JsonObject job) {
        // Returns BIN_FILE_18_01 only when its first four hex chars equal KeyIndex, ignoring case,
        // and an empty string otherwise; for KeyIndex 0003 a file starting with 0003 is returned
        // whole.
        String BIN_FILE = "";

        if (job != null && !TextUtils.isEmpty(KeyIndex)) {
            JsonPrimitive INDEX = job.getAsJsonPrimitive("BIN_FILE_18_01");
            if (INDEX != null) {
                BIN_FILE = INDEX.getAsString();
                if (!TextUtils.isEmpty(BIN_FILE)) {
                    // A file shorter than four chars throws here, and the calling prepareTrade
                    // catches it.
                    String index = BIN_FILE.substring(0, 4).toUpperCase();
                    if (KeyIndex.toUpperCase().equals(index)) {
                        return BIN_FILE;
                    }
                }
            }
        }

        return "";
    }


    /**
     * 取AC
     */
    public String getAcCryptogram(String cosCmd, Handler handler) {
        // Starts as AC_ERROR, so a missing or empty ac value, or any exception, returns that code.
        String result = ResultCodes.AC_ERROR;
        try {
            String cl = cosCmd.substring(4, 6); //类别
            String ins = cosCmd.substring(6, 8); //指令
            String len = cosCmd.substring(8, 10); //数据长度

            int iAmLen = 0;
            if (!TextUtils.isEmpty(len)) {
                // The length byte counts bytes, so it is doubled to hex chars: len 08 asks for the
                // first 16 chars of ac.
                iAmLen = 2 * HexUtils.hexToInt(len);
            }

            // A zero length returns only the success word, without reading AppConfig.config.
            if (iAmLen == 0) {
                result = ResultCodes.SUCCESS;
                return result;
            }

            String ac = "";
            if (AppConfig.config == null) {
                // The Handler gets what 8 with code 103, and the caller still gets AC_ERROR.
                handler.obtainMessage(8, 103).sendToTarget();
                return result;
            }

            JsonPrimitive acPrim = AppConfig.config.getAsJsonPrimitive("ac");
            if (acPrim != null) {
                ac = acPrim.getAsString();
                if (!TextUtils.isEmpty(ac)) {
                    // If ac is shorter than the requested length, substring throws and the catch
                    // keeps AC_ERROR.
                    result = ac.substring(0, iAmLen) + ResultCodes.SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取上一笔脱机交易的 MAC 与 TAC
     */
    public String prepareTrade(String cosCmd, JsonObject job, Handler myHandler) {
        // Starts empty, so kinds with no branch below, and any exception, return an empty string.
        String result = "";
        try {
            if (cosCmd.length() < 10) {
                result = ResultCodes.WRONG_LENGTH;
                return result;
            }

            String cl = cosCmd.substring(4, 6);
            String tradeKind = cosCmd.substring(6, 8);
            String len = cosCmd.substring(8, 10);

            int iAmLen = 2 * HexUtils.hexToInt(len);
            // KeyIndex is the command's data field, 2 × len hex chars from char 10; len 02 gives
            // four chars.
            String KeyIndex = cosCmd.substring(10, 10 + iAmLen);

            String sBHEFile = isContainBheFile(KeyIndex, job);
            String tradeAmount = "";
            String recordTradeType = "";
            String transactionDate = "";
            String transactionTime = "";

            // tradeKind here is the local taken from this command, so 05 reads edTa and any other
            // kind reads epTa.
            MacParams params = this.macParam(job, tradeKind);
            if (params == null) {
                result = ResultCodes.DATA_ERROR;
                return result;
            }

            // Despite the variable name, this holds the stored offline count, which must match
            // KeyIndex before any data is returned.
            String OFF_MAC = params.getOffCnt();
            if (TextUtils.isEmpty(OFF_MAC)) {
                result = ResultCodes.OFFLINE_MAC_MISSING;
                return result;
            }

            // Both sides go through hexToLong and are compared as numbers, not as strings; any
            // difference gives DATA_ERROR.
            long keyIndexValue = HexUtils.hexToLong(KeyIndex);
            long macLen = HexUtils.hexToLong(OFF_MAC);

            if (keyIndexValue != macLen) {
                result = ResultCodes.DATA_ERROR;
                return result;
            }

            // Offsets in BIN_FILE_18_01: amount at chars 10–17, trade type at 18–19, date at
            // 32–39, time at 40–45; chars 20–31 are sliced but not kept. With no matching file the
            // reported fields stay empty.
            if (!TextUtils.isEmpty(sBHEFile)) {
                tradeAmount = sBHEFile.substring(10, 18);
                recordTradeType = sBHEFile.substring(18, 20);
                sBHEFile.substring(20, 32);
                transactionDate = sBHEFile.substring(32, 40);
                transactionTime = sBHEFile.substring(40, 46);
            }

            // The class byte is checked only after the count comparison, so a bad count reports
            // DATA_ERROR even when cl is also wrong.
            if (!"00".equals(cl)) {
                result = ResultCodes.WRONG_PARAM;
                return result;
            }

            if ("02".equals(tradeKind)) {
                result = ResultCodes.TRADE_KIND_NOT_SUPPORTED;
                return result;
            } else if ("03".equals(tradeKind)) {
                result = ResultCodes.TRADE_KIND_NOT_SUPPORTED;
                return result;
            } else if ("06".equals(tradeKind) || "09".equals(tradeKind) || "05".equals(tradeKind)) {
                String OFF_MAC3 = params.getOffMac();
                String OFF_TRADE_TYPE = params.getOffTradeType();
                // The stored trade type must equal this command's kind, so a record saved for 06
                // cannot answer a 09 request.
                if (!tradeKind.equals(OFF_TRADE_TYPE)) {
                    result = ResultCodes.DATA_ERROR;
                    return result;
                }

                if (!TextUtils.isEmpty(OFF_MAC3)) {
                    String OFF_TAC = params.getOffTac();
                    if (!TextUtils.isEmpty(OFF_TAC)) {
                        // The reply is the previous OFF_MAC, then OFF_TAC, then the success word;
                        // the Handler also gets what 6 with the record's amount, type, date and
                        // time and the current posId.
                        result = OFF_MAC3 + OFF_TAC + ResultCodes.SUCCESS;
                        ApduResponse model = new ApduResponse();
                        model.setPosId(posId);
                        model.setTradeDate(transactionDate);
                        model.setTradeType(recordTradeType);
                        model.setTradeAmt(tradeAmount);
                        model.setTradeTime(transactionTime);

                        Message msg = new Message();
                        msg.obj = model;
                        msg.what = 6;
                        myHandler.sendMessage(msg);
                    } else {
                        result = ResultCodes.OFFLINE_MAC_MISSING;
                    }
                } else {
                    result = ResultCodes.OFFLINE_MAC_MISSING;
                }
            } else if ("07".equals(tradeKind)) {
                // Kind 07 is rejected with DATA_ERROR; kinds with no branch fall through and
                // return the empty result.
                result = ResultCodes.DATA_ERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 余额信息查询
     */
    public String getBalanceInfo(String cosCmd, String cosResult, JsonObject job) {
        try {
            // cosResult is only a starting value; every path that returns a status word replaces
            // it.
            String StatusWord = cosResult;
            // In this method chars 4–5 (ins) pick the field and chars 6–7 (cl) pick the source. cl
            // 02 reads AppConfig.config, 01 reads job, and any other cl gives DATA_ERROR.
            String ins = cosCmd.substring(4, 6);
            String cl = cosCmd.substring(6, 8);
            String len = cosCmd.substring(8, 10);

            String data = "";
            String blance = "0";
            String upLimits = "0";
            String odAmt = "0";
            String limit = "0";

            if (TextUtils.isEmpty(ins)) {
                StatusWord = ResultCodes.WRONG_LENGTH;
                return StatusWord;
            }

            if (TextUtils.isEmpty(cl)) {
                StatusWord = ResultCodes.WRONG_LENGTH;
                return StatusWord;
            }

            if (TextUtils.isEmpty(len)) {
                StatusWord = ResultCodes.WRONG_LENGTH;
                return StatusWord;
            }

            // dLen is the length byte in bytes; a single-field query (ins 00 to 04) needs exactly
            // 4, while ins 05 has no length check.
            int dLen = HexUtils.hexToInt(len);

            JsonPrimitive ep00, ep01, ep02, ep03, ep04;

            // Checked for both sources, so even a cl 01 query that reads only job fails when
            // AppConfig.config is null.
            if (AppConfig.config == null) {
                StatusWord = ResultCodes.DATA_ERROR;
                return StatusWord;
            }

            if ("00".equals(ins) || "01".equals(ins) || "02".equals(ins) || "03".equals(ins) || "04".equals(ins)) {
                if (dLen != 4) {
                    StatusWord = ResultCodes.WRONG_LENGTH;
                } else {
                    // ins 00 and 03 both return the balance.
                    if ("00".equals(ins) || "03".equals(ins)) {
                        if ("02".equals(cl)) {
                            ep00 = AppConfig.config.getAsJsonPrimitive("blc");
                        } else if ("01".equals(cl)) {
                            // job is not null-checked; a null job with cl 01 throws, and the
                            // method then returns an empty string.
                            ep00 = job.getAsJsonPrimitive("ED_BALANCE");
                        } else {
                            ep00 = null;
                        }

                        if (ep00 != null) {
                            data = ep00.getAsString();
                            StatusWord = data + ResultCodes.SUCCESS;
                        } else {
                            StatusWord = ResultCodes.DATA_ERROR;
                        }
                    } else if ("01".equals(ins)) {
                        if ("02".equals(cl)) {
                            ep01 = AppConfig.config.getAsJsonPrimitive("lo");
                        } else if ("01".equals(cl)) {
                            ep01 = job.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                        } else {
                            ep01 = null;
                        }

                        if (ep01 != null) {
                            data = ep01.getAsString();
                            StatusWord = data + ResultCodes.SUCCESS;
                        } else {
                            StatusWord = ResultCodes.DATA_ERROR;
                        }
                    } else if ("02".equals(ins)) {
                        if ("02".equals(cl)) {
                            ep02 = AppConfig.config.getAsJsonPrimitive("od");
                        } else if ("01".equals(cl)) {
                            ep02 = job.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
                        } else {
                            ep02 = null;
                        }

                        if (ep02 != null) {
                            data = ep02.getAsString();
                            StatusWord = data + ResultCodes.SUCCESS;
                        } else {
                            StatusWord = ResultCodes.DATA_ERROR;
                        }
                    } else if ("04".equals(ins)) {
                        if ("02".equals(cl)) {
                            ep04 = AppConfig.config.getAsJsonPrimitive("ulb");
                        } else if ("01".equals(cl)) {
                            ep04 = job.getAsJsonPrimitive("ED_UPPER_LIMIT");
                        } else {
                            ep04 = null;
                        }

                        if (ep04 != null) {
                            data = ep04.getAsString();
                            StatusWord = data + ResultCodes.SUCCESS;
                        } else {
                            StatusWord = ResultCodes.DATA_ERROR;
                        }
                    }
                }
            } else if ("05".equals(ins)) {
                // ins 05 returns four values in a fixed order: balance, upper limit, overdraft
                // amount, overdraft limit; if any one is missing the whole reply is DATA_ERROR.
                if ("02".equals(cl)) {
                    ep00 = AppConfig.config.getAsJsonPrimitive("blc");
                } else if ("01".equals(cl)) {
                    ep00 = job.getAsJsonPrimitive("ED_BALANCE");
                } else {
                    ep00 = null;
                }

                if ("02".equals(cl)) {
                    ep01 = AppConfig.config.getAsJsonPrimitive("ulb");
                } else if ("01".equals(cl)) {
                    ep01 = job.getAsJsonPrimitive("ED_UPPER_LIMIT");
                } else {
                    ep01 = null;
                }

                if ("02".equals(cl)) {
                    ep02 = AppConfig.config.getAsJsonPrimitive("od");
                } else if ("01".equals(cl)) {
                    ep02 = job.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
                } else {
                    ep02 = null;
                }

                if ("02".equals(cl)) {
                    ep03 = AppConfig.config.getAsJsonPrimitive("lo");
                } else if ("01".equals(cl)) {
                    ep03 = job.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                } else {
                    ep03 = null;
                }

                if (ep00 != null && ep01 != null && ep02 != null && ep03 != null) {
                    blance = ep00.getAsString();
                    upLimits = ep01.getAsString();
                    odAmt = ep02.getAsString();
                    limit = ep03.getAsString();

                    StatusWord = blance + upLimits + odAmt + limit + ResultCodes.SUCCESS;
                } else {
                    StatusWord = ResultCodes.DATA_ERROR;
                }
            } else {
                // Any ins outside 00–05 gives WRONG_PARAM.
                StatusWord = ResultCodes.WRONG_PARAM;
            }

            return StatusWord;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception.
        return "";
    }

    /**
     * 直接返回成功状态字
     */
    public String getDefaultResponse(String cosCmd, String cosResult, JsonObject job) {
        // Ignores all arguments, so any command routed here succeeds with no data.
        return ResultCodes.SUCCESS;
    }

    /**
     * 校验交易 MAC1，并计算返回 MAC2 与 MAC3
     */
    public String handleTradeMac(String PBOCOrELoad, String cosCmd, JsonObject job, Handler myHandler) {
        // PBOCOrELoad is upper-cased before the try, so a null value throws out of this method
        // instead of being reported as MAC_ERROR.
        String result = "";
        PBOCOrELoad = PBOCOrELoad.toUpperCase();
        try {
            if (cosCmd.length() < 10) {
                result = ResultCodes.WRONG_LENGTH;
                return result;
            }

            String cl = cosCmd.substring(4, 6);
            String In = cosCmd.substring(6, 8);
            String len = cosCmd.substring(8, 10);

            if (In.equals("00")) {
            } else {
                result = ResultCodes.WRONG_PARAM;
                return result;
            }

            // len must be 0F: 15 bytes, or 30 hex chars of data made of the unpredictable number
            // (8), date (8), time (6) and MAC1 (8).
            if (!len.equals("0F")) {
                result = ResultCodes.WRONG_LENGTH;
                return result;
            }

            int iLen = 2 * HexUtils.hexToInt(len);
            // Whatever follows the data is taken as Le; only 08, 00 or nothing is accepted, and
            // anything else returns WRONG_LE followed by 08.
            String lc = cosCmd.substring(10 + iLen, cosCmd.length());
            if ("08".equals(lc) || "".equals(lc) || "00".equals(lc)) {
            } else {
                result = ResultCodes.WRONG_LE + "08";
                return result;
            }

            if (!TextUtils.isEmpty(lc)) {
                int lcLength = HexUtils.hexToInt(lc);
            }

            String data = cosCmd.substring(10, 10 + iLen);
            String unPredictableNumber = data.substring(0, 8);
            // Date and time are also stored in the fields, so the hand-off branch below sends the
            // same values.
            String date = (tradeDate = data.substring(8, 16));
            String time = tradeTime = data.substring(16, 22);
            String TAC = data.substring(22, 30);

            int aidLen = unPredictableNumber.length();
            String KeyIndex = "";

            JsonPrimitive ep01 = null;
            // AppConfig.config is not checked in this method. If it is null, the exception is
            // caught below and reported as MAC_ERROR with what 5.
            if ("01".equals(tradeKind)) {
                ep01 = job.getAsJsonPrimitive("ED_OFF_CNT");
            } else if ("02".equals(tradeKind)) {
                ep01 = AppConfig.config.getAsJsonPrimitive("oc");
            }

            if (ep01 != null) {
                KeyIndex = ep01.getAsString();
            }

            // dataIn joins random, the offline count and the last four chars of the unpredictable
            // number: random 1A2B3C4D, count 0005 and number 11223344 give 1A2B3C4D00053344. For a
            // tradeKind other than 01 or 02 the count part is empty.
            String dataIn = random + KeyIndex + unPredictableNumber.substring(aidLen - 4, aidLen);

            SocketMACInfo macInfo = new SocketMACInfo();
            // The first 8 chars of BIN_FILE_15 are taken as the city code; a missing or empty file
            // skips the hand-off and the MACs are computed below.
            JsonPrimitive bheprim = job.getAsJsonPrimitive("BIN_FILE_15");
            if (bheprim != null) {
                String sheCode = bheprim.getAsString();
                if (!TextUtils.isEmpty(sheCode)) {
                    String code = sheCode.substring(0, 8);
                    macInfo.setCity(code);
                    // 该城市代码的卡不在本地计算 MAC，交易信息交由 Handler 处理
                    if ("02205810".equals(code)) {
                        macInfo.setAid(PBOCOrELoad);
                        macInfo.setApduStr(cosCmd);
                        JsonPrimitive csnprim = AppConfig.config.getAsJsonPrimitive("cn");
                        if (csnprim != null) {
                            macInfo.setCardNo(csnprim.getAsString());
                        }
                        JsonPrimitive ventprim = AppConfig.config.getAsJsonPrimitive("oc");
                        if (ventprim != null) {
                            macInfo.setOfflineNum(ventprim.getAsString());
                        }
                        macInfo.setPosid(posId);
                        macInfo.setRandom(random);
                        macInfo.setTradeAmt(tradeAmt);
                        macInfo.setTradeType(tradeType);
                        macInfo.setTrade_type(tradeKind);
                        macInfo.setTrade_date(tradeDate);
                        macInfo.setTrade_time(tradeTime);
                        macInfo.setMac1(TAC);
                        this.send(macInfo, myHandler);
                        // Returns the literal 251 instead of data plus a status word.
                        result = "251";
                        return result;
                    }
                }
            }

            // dau is the MAC1 input: amount, trade type, posId, date and time in that order;
            // changing the order changes TAC1 and fails the comparison below.
            String dau = tradeAmt + tradeType + posId + date + time;

            // 交易证书或公钥为空则回复
            JsonObject si = job.getAsJsonObject("si");
            if (si == null) {
                myHandler.obtainMessage(8, 104).sendToTarget();
                result = ResultCodes.MAC_ERROR;
                return result;
            }
            // tk1 is only tested for presence here; its value is not read in this method.
            if (si.getAsJsonPrimitive("tk1") == null) {
                myHandler.obtainMessage(8, 210).sendToTarget();
                result = ResultCodes.MAC_ERROR;
                return result;
            }

            String TAC1 = macCalculator.decryptJsonWithKey(dataIn, si, dau, deviceId, tradeKind);
            if (TextUtils.isEmpty(TAC1)) {
                result = ResultCodes.MAC_ERROR;
                myHandler.obtainMessage(8, 211).sendToTarget();
                return result;
            }

            // Only the first 8 chars of the computed value are compared with MAC1 from the
            // command; a mismatch posts code 212.
            if (!TAC.equals(TAC1.substring(0, 8))) {
                result = ResultCodes.MAC_ERROR;
                myHandler.obtainMessage(8, 212).sendToTarget();
                return result;
            }

            // The MAC2 input is dau with the unpredictable number inserted between posId and date.
            String macData = tradeAmt + tradeType + posId + unPredictableNumber + date + time;

            String TAC2 = macCalculator.decryptJsonString(macData, si, deviceId);
            String TAC3 = "";

            // An empty TAC2 sets MAC_ERROR without returning, so the method reaches the final
            // return with that code.
            if (TextUtils.isEmpty(TAC2)) {
                result = ResultCodes.MAC_ERROR;
                myHandler.obtainMessage(8, 213).sendToTarget();
            } else {

                String mac2 = TAC2.substring(0, 8);

                // MAC3 reuses dataIn but takes only tradeAmt as its second input.
                TAC3 = macCalculator.decryptJsonWithKey(dataIn, si, tradeAmt, deviceId, tradeKind);

                if (TextUtils.isEmpty(TAC3)) {
                    result = ResultCodes.MAC_ERROR;
                    myHandler.obtainMessage(8, 214).sendToTarget();
                    return result;
                }

                String mac3 = TAC3.substring(0, 8);

                result = mac2 + mac3 + ResultCodes.SUCCESS;
                ApduResponse apdu = new ApduResponse();
                // These MacParams hold mac3 as OFF_MAC, mac2 as OFF_TAC, tradeType and the count,
                // the same fields macParam reads back for a later prepareTrade.
                MacParams params = new MacParams();
                params.setOffMac(mac3);
                params.setMac1(TAC);
                params.setOffTac(mac2);
                params.setOffTradeType(tradeType);
                params.setOffCnt(KeyIndex);
                apdu.setPosId(posId);
                apdu.setTradeDate(date);
                apdu.setTradeType(tradeType);
                apdu.setTradeAmt(tradeAmt);
                apdu.setTradeTime(time);
                apdu.setRandom(random);
                apdu.setTradeKind(tradeKind);
                apdu.setUnpredictableNumber(unPredictableNumber);
                apdu.setMac1(TAC);
                apdu.setMac2(mac2);
                apdu.setMacParams(params);
                this.send(apdu, myHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a command that passes the length-10 check but is too short
            // to slice, ends as MAC_ERROR and what 5 with its message.
            result = ResultCodes.MAC_ERROR;
            myHandler.obtainMessage(5, e.getMessage()).sendToTarget();
        }

        return result;
    }

    /**
     * 交易初始化：校验余额及单笔限额，返回余额、脱机计数、透支限额、dv、da 与随机数
     */
    public String handleLoadInit(String cosCmd, String PBOCOrELoad, JsonObject job, Handler myHandler) {
        String result = "";
        try {
            if (cosCmd.length() < 10) {
                result = ResultCodes.WRONG_LENGTH;
                return result;
            }

            String cl = cosCmd.substring(4, 6);
            // Stored in the field, which handleTradeMac reads next.
            this.tradeKind = cosCmd.substring(6, 8);
            String len = cosCmd.substring(8, 10);

            // Kind 01 maps to type 05; kind 02 maps to 06 for cl 01 and to 09 for cl 03. Any other
            // pair leaves tradeType from the previous call, or null on a new handler.
            if ("01".equals(tradeKind)) {
                tradeType = "05";
            } else if ("02".equals(tradeKind)) {
                if ("01".equals(cl)) {
                    tradeType = "06";
                } else if ("03".equals(cl)) {
                    tradeType = "09";
                }
            }

            if ("02".equals(tradeKind)) {
            } else {
                result = ResultCodes.WRONG_PARAM;
            }

            // len must be 0B: 11 bytes, or 22 hex chars made of zone (2), amount (8) and posId
            // (12).
            if (len.equals("0B")) {
            } else {
                result = ResultCodes.WRONG_LENGTH;
                return result;
            }

            int iLen = 2 * HexUtils.hexToInt(len);
            String lc = cosCmd.substring(10 + iLen, cosCmd.length());
            // The trailing Le must be 0F, 00 or absent; anything else returns WRONG_LE followed by
            // 0F.
            if ("0F".equals(lc) || "".equals(lc) || "00".equals(lc)) {
            } else {
                result = ResultCodes.WRONG_LE + "0F";
                return result;
            }

            if (!TextUtils.isEmpty(lc)) {
                int lcLength = HexUtils.hexToInt(lc);
            }

            String data = cosCmd.substring(10, 10 + iLen);
            if (!TextUtils.isEmpty(data)) {
                String zone = data.substring(0, 2);
                // tradeAmt and posId are stored before any balance check, so a rejected init still
                // changes what handleTradeMac will use.
                tradeAmt = data.substring(2, 10);
                posId = data.substring(10, 22);
            }

            String ep00 = "0";
            String ep01 = "";
            String ep03 = "";

            if (AppConfig.config == null) {
                result = ResultCodes.DATA_ERROR;
                return result;
            }

            JsonPrimitive epBalance = null;
            JsonPrimitive epCache = null;
            JsonPrimitive epOffCnt = null;

            if ("01".equals(tradeKind)) {
                epBalance = job.getAsJsonPrimitive("ED_BALANCE");
            } else if ("02".equals(tradeKind)) {
                epBalance = AppConfig.config.getAsJsonPrimitive("blc");
            }

            if (epBalance != null) {
                ep00 = epBalance.getAsString();
                // Only the first 8 hex chars of the balance are used, both for the check and in
                // the reply.
                ep00 = ep00.substring(0, 8);
            } else {
                result = ResultCodes.DATA_ERROR;
                return result;
            }

            int balance = HexUtils.hexToInt(ep00);
            int thisBalance = HexUtils.hexToInt(tradeAmt);
            // Both are compared as parsed hex: balance 00000064 (100) against amount 000000C8
            // (200) fails and posts what 8 with 195.
            if (balance < thisBalance) {
                result = ResultCodes.INSUFFICIENT_BALANCE;
                myHandler.obtainMessage(8, 195).sendToTarget();
                return result;
            }

            if ("01".equals(tradeKind)) {
                epOffCnt = job.getAsJsonPrimitive("ED_OFF_CNT");
            } else if ("02".equals(tradeKind)) {
                epOffCnt = AppConfig.config.getAsJsonPrimitive("oc");
            }

            if (epOffCnt == null) {
                result = ResultCodes.DATA_ERROR;
                return result;
            }

            ep01 = epOffCnt.getAsString();

            /** 判断单笔限值是否够用 */
            if ("01".equals(tradeKind)) {
                epCache = job.getAsJsonPrimitive("ED_SINGLE_LIMIT");
            } else if ("02".equals(tradeKind)) {
                epCache = AppConfig.config.getAsJsonPrimitive("sl");
            }

            // A missing single limit skips this check; a limit below the amount posts 199 and
            // returns DATA_ERROR.
            if (epCache != null) {
                String ep04 = epCache.getAsString();
                int cache = HexUtils.hexToInt(ep04);
                if (cache >= thisBalance) {
                } else {
                    result = ResultCodes.DATA_ERROR;
                    myHandler.obtainMessage(8, 199).sendToTarget();
                    return result;
                }
            }

            /** 生成随机数 */
            random = HexConverter.randomHex(4);

            // random has already been replaced, so even the failures below leave a new value for
            // handleTradeMac. For tradeKind 02 job has not been read before this point, so a null
            // job is caught here and posts 206.
            if (job == null) {
                myHandler.obtainMessage(8, 206).sendToTarget();
                return ResultCodes.NO_CARD_DATA;
            }

            // 交易证书或公钥为空则回复
            JsonObject si = job.getAsJsonObject("si");
            if (si == null) {
                // 测试卡缺少证书信息时使用自带的测试数据
                if ("A0584D45544B0101".equals(PBOCOrELoad))
                    si = TestCardData.securityInfo();

                // If PBOCOrELoad does not match the test value, or the test data yields nothing,
                // the method posts 104 and returns NO_SECURITY_INFO.
                if (si == null) {
                    myHandler.obtainMessage(8, 104).sendToTarget();
                    return ResultCodes.NO_SECURITY_INFO;
                }
            }

            JsonPrimitive epRedit = null;
            if ("01".equals(tradeKind)) {
                epRedit = job.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
            } else if ("02".equals(tradeKind)) {
                epRedit = AppConfig.config.getAsJsonPrimitive("lo");
            }

            if (epRedit != null) {
                ep03 = epRedit.getAsString();
                // Only the first 6 chars of the overdraft limit go into the reply.
                ep03 = ep03.substring(0, 6);
            } else {
                myHandler.obtainMessage(8, 207).sendToTarget();
                return ResultCodes.DATA_ERROR;
            }

            JsonPrimitive endv = si.getAsJsonPrimitive("dv");
            if (endv == null) {
                myHandler.obtainMessage(8, 208).sendToTarget();
                return ResultCodes.DATA_ERROR;
            }

            JsonPrimitive endvx = si.getAsJsonPrimitive("da");
            if (endvx == null) {
                myHandler.obtainMessage(8, 209).sendToTarget();
                return ResultCodes.DATA_ERROR;
            }

            // Reply order: balance (8 chars), offline count as stored, overdraft limit (6 chars),
            // dv, da, the new random, then the success word.
            result = ep00 + ep01 + ep03 + endv.getAsString() + endvx.getAsString() + random + ResultCodes.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            myHandler.obtainMessage(5, e.getMessage()).sendToTarget();
            // Any exception posts what 5 with its message and returns DATA_ERROR.
            result = ResultCodes.DATA_ERROR;
        }

        return result;
    }

}
