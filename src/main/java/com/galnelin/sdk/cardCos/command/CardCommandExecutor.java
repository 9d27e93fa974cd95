/*
 * Turns hex-string response frames into result strings. Each public method reads two-character
 * fields at positions 4–6, 6–8 and 8–10, which act as selectors and a length byte, then looks up
 * values in the card's JSON bin file or in the shared AppConfig.config and appends a ResultCodes
 * status. prepareDebit and handleDebitResponse share state through the instance fields:
 * prepareDebit stores cardType, tradeType, terminalNo, cardNo and a fresh randomData, and
 * handleDebitResponse builds its MAC and TAC inputs from them, so it needs prepareDebit to have
 * run first on the same instance. Errors come back as return codes and, in several methods, also
 * as Handler messages: what 8 carries a numeric code and what 5 carries an exception message.
 * Results are posted as what 0 by handleDebitResponse, through sendResult, and as what 6 by
 * handleTradeResponse.
 */
package com.galnelin.sdk.cardCos.command;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.HexConverter;
import com.galnelin.sdk.cardCos.common.ResultCodes;
import com.galnelin.sdk.cardCos.crypto.SecureJsonReader;
import com.galnelin.sdk.cardCos.dispatch.ResponseParser;
import com.galnelin.sdk.cardCos.util.ApduResponse;
import com.galnelin.sdk.cardCos.util.DeviceIdProvider;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.MacParams;

/** Core cryptographic metadata building and execution logic during transport layers */
public class CardCommandExecutor extends ResponseParser {
    /**
     * Set by handleDebitResponse from characters 16–22 of the response data field (three bytes).
     * It ends the MAC and TAC inputs and is sent as the response's trade time.
     */
    private String tradeSerial;

    /**
     * Set by handleDebitResponse from characters 8–16 of the data field (four bytes), and placed
     * after cardNo in the MAC input.
     */
    private String sequence;
    /**
     * Set by prepareDebit from cardType and sw1: 05, 06 or 09. Any other combination keeps the
     * previous value, which is null on a new instance. It is the second part of the MAC and TAC
     * inputs.
     */
    public String tradeType;
    /**
     * The sw2 byte of the frame last given to prepareDebit. 01 selects the ED_ keys of the bin
     * file and 02 selects the short keys such as blc, oc and sl.
     */
    public String cardType;
    /**
     * Characters 10–22 of prepareDebit's data field (six bytes). It stays empty until prepareDebit
     * has parsed a full data field.
     */
    private String cardNo = "";
    /**
     * Characters 2–10 of prepareDebit's data field. prepareDebit also parses it as a hex number
     * and checks it against the balance and the single limit.
     */
    private String terminalNo = "";
    /**
     * Starts as the fixed value shown and is replaced by four random bytes (8 hex characters) on
     * each prepareDebit call that gets past the limit checks. handleDebitResponse puts it at the
     * front of secure1.
     */
    private String randomData = "12345678";

    /**
     * Computes the MAC and TAC strings from the bin file's si object in handleDebitResponse.
     */
    private SecureJsonReader cryptoHelper;

    /**
     * Device identifier passed to every cryptoHelper call.
     */
    private String deviceInfo;

    /**
     * Sets up only the crypto helper and the device id. All trade fields keep their defaults until
     * prepareDebit runs.
     */
    public CardCommandExecutor(Context context) {
        this.cryptoHelper = new SecureJsonReader(context);
        this.deviceInfo = DeviceIdProvider.getDeviceId(context);
    }

    // Reads the offline trade record: "edTa" for trade type 05, "epTa" otherwise
    private MacParams parseTradeInfo(JsonObject binObject, String tradeType) {
        // Each value defaults to an empty string, so a missing bin file, record or key gives ""
        // rather than null. Callers test the values with TextUtils.isEmpty.
        String offlineCount = "";
        String mac = "";
        String tac = "";
        String offlineTradeType = "";
        if (binObject != null) {
            JsonObject tradeInfo;
            // handleTradeResponse passes its sw2 byte here. Only "05" selects edTa, and every
            // other value falls back to epTa.
            if ("05".equals(tradeType)) {
                // Gson's getAsJsonObject returns null for an absent key and throws
                // ClassCastException if the key holds a non-object. That exception reaches
                // handleTradeResponse's catch.
                tradeInfo = binObject.getAsJsonObject("edTa");
            } else {
                tradeInfo = binObject.getAsJsonObject("epTa");
            }

            JsonPrimitive countJson = null;
            JsonPrimitive macJson = null;
            JsonPrimitive tacJson = null;
            JsonPrimitive tradeTypeJson = null;
            if (tradeInfo != null) {
                countJson = tradeInfo.getAsJsonPrimitive("OFF_CNT");
                macJson = tradeInfo.getAsJsonPrimitive("OFF_MAC");
                tacJson = tradeInfo.getAsJsonPrimitive("OFF_TAC");
                tradeTypeJson = tradeInfo.getAsJsonPrimitive("OFF_TRADE_TYPE");
            }

            if (countJson != null) {
                offlineCount = countJson.getAsString();
            }

            if (macJson != null) {
                mac = macJson.getAsString();
            }

            if (tacJson != null) {
                tac = tacJson.getAsString();
            }

            if (tradeTypeJson != null) {
                offlineTradeType = tradeTypeJson.getAsString();
            }
        }

        // A new MacParams is always returned, with an empty string for any value that was absent.
        MacParams params = new MacParams();
        params.setOffCnt(offlineCount);
        params.setOffMac(mac);
        params.setOffTac(tac);
        params.setOffTradeType(offlineTradeType);
        return params;
    }

    /**
     * Posts the response as what 0. The handler must be non-null, because nothing here checks it.
     */
    private void sendResult(ApduResponse response, Handler handler) {
        Message msg = new Message();
        msg.obj = response;
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * Returns the whole BIN_FILE_18_01 string only when its first four hex characters equal pn,
     * ignoring case. Otherwise it returns "". Example: pn "1a2b" and a stored value "1A2B…" match,
     * but a pn of any length other than four characters can never match.
     */
    private String findBinByPrefix(String pn, JsonObject binObject) {
        if (binObject != null && !TextUtils.isEmpty(pn)) {
            JsonPrimitive binInfoType18 = binObject.getAsJsonPrimitive("BIN_FILE_18_01");
            if (binInfoType18 != null) {
                String standardBinInfo = binInfoType18.getAsString();
                if (!TextUtils.isEmpty(standardBinInfo)) {
                    // A stored value shorter than four characters throws here, and the exception
                    // reaches the caller's catch.
                    String standardPrefix = standardBinInfo.substring(0, 4).toUpperCase();
                    return pn.toUpperCase().equals(standardPrefix) ? standardBinInfo : "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns a prefix of the AppConfig.config "ac" value whose length comes from the frame's
     * length byte, followed by SUCCESS. A length byte of 00 returns SUCCESS alone. A missing
     * config posts what 8 with 0x67. A missing, empty or too short "ac" value gives GENERAL_ERROR.
     */
    public String getAc(String apdu, Handler handler) {
        try {
            // A frame shorter than 10 characters makes these substrings throw, and the catch turns
            // that into GENERAL_ERROR.
            String sw1sw2 = apdu.substring(4, 6);
            String trxInfo = apdu.substring(6, 8);
            String responseData = apdu.substring(8, 10);
            int sdaLength = 0;
            if (!TextUtils.isEmpty(responseData)) {
                // The byte count is doubled into hex characters. Example: a length byte of "04"
                // gives sdaLength 8, so the first 8 characters of "ac" are returned.
                sdaLength = HexUtils.hexToInt(responseData) * 2;
            }

            if (sdaLength == 0) {
                return ResultCodes.SUCCESS;
            } else {
                JsonObject cacheAppConfigObject = AppConfig.config;
                if (cacheAppConfigObject == null) {
                    handler.obtainMessage(8, 0x67).sendToTarget();
                    return ResultCodes.GENERAL_ERROR;
                } else {
                    JsonPrimitive sda = cacheAppConfigObject.getAsJsonPrimitive("ac");
                    if (sda != null) {
                        String sdaStr = sda.getAsString();
                        if (!TextUtils.isEmpty(sdaStr)) {
                            // If "ac" is shorter than sdaLength, substring throws and the method
                            // falls through to GENERAL_ERROR.
                            return sdaStr.substring(0, sdaLength) + ResultCodes.SUCCESS;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultCodes.GENERAL_ERROR;
    }

    /**
     * Checks a stored offline trade record against the frame. pn is the data field, and its length
     * comes from the byte at 8–10. The record is chosen by sw2, and its OFF_CNT must equal pn as a
     * number. For sw1 00 and sw2 05, 06 or 09, a record of the same trade type with a MAC and TAC
     * returns MAC+TAC+SUCCESS and posts what 6. An exception returns whatever result held at that
     * moment, which is usually "".
     */
    public String handleTradeResponse(String apdu, JsonObject binObject, Handler handler) {
        String result = "";
        try {
            // 至少需要 5字节（10个字符）的头部数据
            if (apdu.length() < 10) {
                return ResultCodes.WRONG_LENGTH;
            }

            String sw1 = apdu.substring(4, 6);
            String sw2 = apdu.substring(6, 8);
            String lenHex = apdu.substring(8, 10);
            // Example: a length byte of "02" takes pn from characters 10–14. A frame too short for
            // the stated length throws, and the method returns "".
            String pn = apdu.substring(10, 10 + HexUtils.hexToInt(lenHex) * 2);
            String binInfo = findBinByPrefix(pn, binObject);
            String onlineCount = "";

            String pnCurrency = "";
            String customerSerial = "";
            String psamNo = "";
            String terminalSerial = "";

            // sw2 is both the trade type that picks edTa or epTa and the value later compared with
            // OFF_TRADE_TYPE.
            MacParams tradeParams = parseTradeInfo(binObject, sw2);
            if (tradeParams == null) {
                return ResultCodes.GENERAL_ERROR;
            }

            onlineCount = tradeParams.getOffCnt();
            if (TextUtils.isEmpty(onlineCount)) {
                result = ResultCodes.RECORD_NOT_FOUND;
            } else {
                // Both values are compared as hex numbers, so leading zeros do not matter. For
                // example, OFF_CNT "0003" equals pn "03". A non-hex string throws and ends in the
                // catch.
                long onlineCountInt = HexUtils.hexToLong(onlineCount);
                if (HexUtils.hexToLong(pn) != onlineCountInt) {
                    result = ResultCodes.GENERAL_ERROR;
                } else {
                    // binInfo is non-empty only when its prefix matched pn. It must then hold at
                    // least 46 characters, or the slicing throws.
                    if (!TextUtils.isEmpty(binInfo)) {
                        customerSerial = binInfo.substring(10, 18);
                        pnCurrency = binInfo.substring(18, 20);
                        binInfo.substring(20, 32);
                        psamNo = binInfo.substring(32, 40);
                        terminalSerial = binInfo.substring(40, 46);
                    }

                    // Only sw1 00 reaches the trade-type checks. An sw2 outside 02, 03, 05, 06, 07
                    // and 09 leaves result empty, so the method returns "".
                    if ("00".equals(sw1)) {
                        if ("02".equals(sw2)) {
                            result = ResultCodes.TRADE_TYPE_NOT_ALLOWED;
                        } else if ("03".equals(sw2)) {
                            result = ResultCodes.TRADE_TYPE_NOT_ALLOWED;
                        } else if (!"06".equals(sw2) && !"09".equals(sw2) && !"05".equals(sw2)) {
                            if ("07".equals(sw2)) {
                                result = ResultCodes.GENERAL_ERROR;
                            }
                        } else {
                            String mac1 = tradeParams.getOffMac();
                            // The record must be of the same trade type as sw2. A mismatch gives
                            // GENERAL_ERROR, even when a MAC and TAC are present.
                            if (sw2.equals(tradeParams.getOffTradeType())) {
                                if (!TextUtils.isEmpty(mac1)) {
                                    String mac2 = tradeParams.getOffTac();
                                    if (!TextUtils.isEmpty(mac2)) {
                                        // The result is the record's MAC, then its TAC, then the
                                        // status code.
                                        result = mac1 + mac2 + ResultCodes.SUCCESS;
                                        // The record's amount, trade type, date and time go into
                                        // the ApduResponse with the terminal id. This record is
                                        // sent as what 6, not through sendResult.
                                        ApduResponse response = new ApduResponse();
                                        response.setPosId(this.cardNo);
                                        // These values come from the binInfo slices and are empty
                                        // strings when no bin entry matched pn.
                                        response.setTradeDate(psamNo);
                                        response.setTradeType(pnCurrency);
                                        response.setTradeAmt(customerSerial);
                                        response.setTradeTime(terminalSerial);
                                        Message msg = new Message();
                                        msg.obj = response;
                                        msg.what = 6;
                                        handler.sendMessage(msg);
                                        // This early return keeps the RECORD_NOT_FOUND assignment
                                        // below from overwriting the success result.
                                        return result;
                                    }
                                }

                                // Reached when the trade type matched but OFF_MAC or OFF_TAC was
                                // empty.
                                result = ResultCodes.RECORD_NOT_FOUND;
                            } else {
                                result = ResultCodes.GENERAL_ERROR;
                            }
                        }
                    } else {
                        // Any sw1 other than 00 is rejected before the record's MAC is looked at.
                        result = ResultCodes.WRONG_PARAMETERS;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Characters 4–6 select which value to return: 00 or 03 returns the balance, 01 lo, 02 od, 04
     * ulb, and 05 all four in the order balance, ulb, od, lo. trxInfo 02 reads blc/ulb/od/lo and
     * trxInfo 01 reads the matching ED_ keys. For the AID 5041592E5449434C with trxInfo 02, those
     * keys come from AppConfig.config and not from binFile.
     */
    public String queryBalance(String apdu, String cardAID, JsonObject binFile) {
        try {
            // A frame shorter than 10 characters throws here, and the catch returns "" rather than
            // a ResultCodes value.
            String sw1sw2 = apdu.substring(4, 6);
            String trxInfo = apdu.substring(6, 8);
            String responseData = apdu.substring(8, 10);
            String amtStr = "";
            String amtStlimit = "";
            String onlineAmt = "";
            String amtMaxStr = "";
            int sdaLength = 0;

            if (TextUtils.isEmpty(sw1sw2)) {
                return ResultCodes.WRONG_LENGTH;
            } else if (TextUtils.isEmpty(trxInfo)) {
                return ResultCodes.WRONG_LENGTH;
            } else if (TextUtils.isEmpty(responseData)) {
                return ResultCodes.WRONG_LENGTH;
            } else {
                // Unlike the other methods, the length byte is not doubled here. Selectors 00–04
                // accept only a raw value of 4 ("04"). Selector 05 skips the length check.
                sdaLength = HexUtils.hexToInt(responseData);
                // AppConfig.config must be loaded for every selector, even when all values come
                // from binFile.
                JsonObject cacheAppConfigObject = AppConfig.config;
                if (cacheAppConfigObject == null) {
                    return ResultCodes.GENERAL_ERROR;
                } else {
                    JsonPrimitive amtStrJson;
                    JsonPrimitive amtStlimitJson;
                    JsonPrimitive onlineAmtJson;
                    JsonPrimitive onlineAmt5Json;
                    JsonPrimitive amtMaxStrJson;
                    JsonPrimitive amtMaxStrJson1;
                    if (!"00".equals(sw1sw2) && !"01".equals(sw1sw2) && !"02".equals(sw1sw2) && !"03".equals(sw1sw2) && !"04".equals(sw1sw2)) {
                        if ("05".equals(sw1sw2)) {
                            // trxInfo 02 reads blc, ulb, od and lo, from AppConfig.config for this
                            // AID and from binFile otherwise. trxInfo 01 reads the ED_ keys from
                            // binFile. Any other trxInfo gives GENERAL_ERROR. For this AID with
                            // trxInfo 01, binFile must be non-null; a null throws and the method
                            // returns "".
                            if ("5041592E5449434C".equals(cardAID)) {
                                if ("02".equals(trxInfo)) {
                                    amtStrJson = cacheAppConfigObject.getAsJsonPrimitive("blc");
                                } else if ("01".equals(trxInfo)) {
                                    amtStrJson = binFile.getAsJsonPrimitive("ED_BALANCE");
                                } else {
                                    amtStrJson = null;
                                }
                            } else if (binFile == null) {
                                amtStrJson = null;
                            } else if ("02".equals(trxInfo)) {
                                amtStrJson = binFile.getAsJsonPrimitive("blc");
                            } else if ("01".equals(trxInfo)) {
                                amtStrJson = binFile.getAsJsonPrimitive("ED_BALANCE");
                            } else {
                                amtStrJson = null;
                            }

                            if ("5041592E5449434C".equals(cardAID)) {
                                if ("02".equals(trxInfo)) {
                                    onlineAmtJson = cacheAppConfigObject.getAsJsonPrimitive("ulb");
                                } else if ("01".equals(trxInfo)) {
                                    onlineAmtJson = binFile.getAsJsonPrimitive("ED_UPPER_LIMIT");
                                } else {
                                    onlineAmtJson = null;
                                }
                            } else if (binFile == null) {
                                onlineAmtJson = null;
                            } else if ("02".equals(trxInfo)) {
                                onlineAmtJson = binFile.getAsJsonPrimitive("ulb");
                            } else if ("01".equals(trxInfo)) {
                                onlineAmtJson = binFile.getAsJsonPrimitive("ED_UPPER_LIMIT");
                            } else {
                                onlineAmtJson = null;
                            }

                            if ("5041592E5449434C".equals(cardAID)) {
                                if ("02".equals(trxInfo)) {
                                    onlineAmt5Json = cacheAppConfigObject.getAsJsonPrimitive("od");
                                } else if ("01".equals(trxInfo)) {
                                    onlineAmt5Json = binFile.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
                                } else {
                                    onlineAmt5Json = null;
                                }
                            } else if (binFile == null) {
                                onlineAmt5Json = null;
                            } else if ("02".equals(trxInfo)) {
                                onlineAmt5Json = binFile.getAsJsonPrimitive("od");
                            } else if ("01".equals(trxInfo)) {
                                onlineAmt5Json = binFile.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
                            } else {
                                onlineAmt5Json = null;
                            }

                            if ("5041592E5449434C".equals(cardAID)) {
                                if ("02".equals(trxInfo)) {
                                    amtMaxStrJson1 = cacheAppConfigObject.getAsJsonPrimitive("lo");
                                } else if ("01".equals(trxInfo)) {
                                    amtMaxStrJson1 = binFile.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                                } else {
                                    amtMaxStrJson1 = null;
                                }
                            } else if (binFile == null) {
                                amtMaxStrJson1 = null;
                            } else if ("02".equals(trxInfo)) {
                                amtMaxStrJson1 = binFile.getAsJsonPrimitive("lo");
                            } else if ("01".equals(trxInfo)) {
                                amtMaxStrJson1 = binFile.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                            } else {
                                amtMaxStrJson1 = null;
                            }

                            // All four values must be present, and any missing one gives
                            // GENERAL_ERROR with no partial result. Example: blc "0A", ulb "0B",
                            // od "0C" and lo "0D" give "0A0B0C0D" followed by SUCCESS.
                            if (amtStrJson != null && onlineAmtJson != null && onlineAmt5Json != null && amtMaxStrJson1 != null) {
                                amtStr = amtStrJson.getAsString();
                                amtStlimit = onlineAmtJson.getAsString();
                                onlineAmt = onlineAmt5Json.getAsString();
                                amtMaxStr = amtMaxStrJson1.getAsString();
                                return amtStr + amtStlimit + onlineAmt + amtMaxStr + ResultCodes.SUCCESS;
                            } else {
                                return ResultCodes.GENERAL_ERROR;
                            }
                        } else {
                            // Selectors outside 00–05 are rejected before the length byte is
                            // checked.
                            return ResultCodes.WRONG_PARAMETERS;
                        }
                    } else if (sdaLength != 4) {
                        // Selectors 00–04 return a single value and need the length byte 04.
                        return ResultCodes.WRONG_LENGTH;
                    } else {
                        // Selectors 00 and 03 both fall through to the balance lookup in the final
                        // branch.
                        if (!"00".equals(sw1sw2) && !"03".equals(sw1sw2)) {
                            if ("01".equals(sw1sw2)) {
                                if ("5041592E5449434C".equals(cardAID)) {
                                    if ("02".equals(trxInfo)) {
                                        amtStlimitJson = cacheAppConfigObject.getAsJsonPrimitive("lo");
                                    } else if ("01".equals(trxInfo)) {
                                        amtStlimitJson = binFile.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                                    } else {
                                        amtStlimitJson = null;
                                    }
                                } else if (binFile == null) {
                                    amtStlimitJson = null;
                                } else if ("02".equals(trxInfo)) {
                                    amtStlimitJson = binFile.getAsJsonPrimitive("lo");
                                } else if ("01".equals(trxInfo)) {
                                    amtStlimitJson = binFile.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                                } else {
                                    amtStlimitJson = null;
                                }

                                // The value is returned as stored, followed by SUCCESS. A missing
                                // key, a null binFile or a trxInfo other than 01 or 02 gives
                                // GENERAL_ERROR.
                                return amtStlimitJson != null ? amtStlimitJson.getAsString() + ResultCodes.SUCCESS : ResultCodes.GENERAL_ERROR;
                            } else if ("02".equals(sw1sw2)) {
                                if ("5041592E5449434C".equals(cardAID)) {
                                    if ("02".equals(trxInfo)) {
                                        amtMaxStrJson = cacheAppConfigObject.getAsJsonPrimitive("od");
                                    } else if ("01".equals(trxInfo)) {
                                        amtMaxStrJson = binFile.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
                                    } else {
                                        amtMaxStrJson = null;
                                    }
                                } else if (binFile == null) {
                                    amtMaxStrJson = null;
                                } else if ("02".equals(trxInfo)) {
                                    amtMaxStrJson = binFile.getAsJsonPrimitive("od");
                                } else if ("01".equals(trxInfo)) {
                                    amtMaxStrJson = binFile.getAsJsonPrimitive("ED_OVERDRAFT_AMT");
                                } else {
                                    amtMaxStrJson = null;
                                }

                                return amtMaxStrJson != null ? amtMaxStrJson.getAsString() + ResultCodes.SUCCESS : ResultCodes.GENERAL_ERROR;
                            } else if ("04".equals(sw1sw2)) {
                                if ("5041592E5449434C".equals(cardAID)) {
                                    if ("02".equals(trxInfo)) {
                                        amtStlimitJson = cacheAppConfigObject.getAsJsonPrimitive("ulb");
                                    } else if ("01".equals(trxInfo)) {
                                        amtStlimitJson = binFile.getAsJsonPrimitive("ED_UPPER_LIMIT");
                                    } else {
                                        amtStlimitJson = null;
                                    }
                                } else if (binFile == null) {
                                    amtStlimitJson = null;
                                } else if ("02".equals(trxInfo)) {
                                    amtStlimitJson = binFile.getAsJsonPrimitive("ulb");
                                } else if ("01".equals(trxInfo)) {
                                    amtStlimitJson = binFile.getAsJsonPrimitive("ED_UPPER_LIMIT");
                                } else {
                                    amtStlimitJson = null;
                                }

                                return amtStlimitJson != null ? amtStlimitJson.getAsString() + ResultCodes.SUCCESS : ResultCodes.GENERAL_ERROR;
                            } else {
                                return "";
                            }
                        } else if ("5041592E5449434C".equals(cardAID)) {
                          if ("02".equals(trxInfo)) {
                            amtStlimitJson = cacheAppConfigObject.getAsJsonPrimitive("blc");
                          } else if ("01".equals(trxInfo)) {
                            amtStlimitJson = binFile.getAsJsonPrimitive("ED_BALANCE");
                          } else {
                            amtStlimitJson = null;
                          }
                        } else if (binFile == null) {
                          amtStlimitJson = null;
                        } else if ("02".equals(trxInfo)) {
                          amtStlimitJson = binFile.getAsJsonPrimitive("blc");
                        } else if ("01".equals(trxInfo)) {
                          amtStlimitJson = binFile.getAsJsonPrimitive("ED_BALANCE");
                        } else {
                          amtStlimitJson = null;
                        }
                      }
                      // This shared return serves only the balance lookup. Every other selector
                      // has already returned.
                      return amtStlimitJson != null ? amtStlimitJson.getAsString() + ResultCodes.SUCCESS : ResultCodes.GENERAL_ERROR;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception maps to an empty string, so callers must treat "" as a failure
            // alongside the ResultCodes values.
            return "";
        }
    }

    /**
     * Ignores all three arguments and always returns NOT_SUPPORTED.
     */
    public String buildEmptyResult(String apdu, String cardAID, JsonObject binFile) {
        String dda2 = ResultCodes.NOT_SUPPORTED;
        return dda2;
    }

    /**
     * Checks the card's debit response and computes the terminal's MAC and TAC. The frame needs 00
     * at characters 6–8, a length byte of 0F and an optional trailing Le of 08 or 00. The
     * 30-character data field splits into sda, sequence, tradeSerial and the card's MAC1. The MAC1
     * computed from secure1 and macData must match. The TAC and MAC2 are then computed, and the
     * method returns TAC+MAC2+SUCCESS and posts the ApduResponse as what 0.
     */
    public String handleDebitResponse(String data, String apdu, JsonObject binFile, Handler handler) {
        String onlineAmt5 = data.toUpperCase();
        String result = "";
        String amtStr = "";
        String amtStr2 = "";
        String amtStr3 = "";

        try {
            String trxInfo;

        if (apdu.length() < 10) {
            result = ResultCodes.WRONG_LENGTH;
        } else {
            amtStr = apdu.substring(4, 6);
            trxInfo = apdu.substring(6, 8);
            amtStr2 = apdu.substring(8, 10);
            if (!"00".equals(trxInfo)) {
                result = ResultCodes.WRONG_PARAMETERS;
            } else if (!"0F".equals(amtStr2)) {
                result = ResultCodes.WRONG_LENGTH;
            } else {
                // Example: 10 + 15*2 = 40, the index where the trailing Le starts.
                int responseData = 10 + HexUtils.hexToInt(amtStr2) * 2;
                // Everything after the data field is treated as the Le byte, so any longer tail is
                // rejected just below.
                amtStr3 = apdu.substring(responseData, apdu.length());
                if (!"08".equals(amtStr3) && !"".equals(amtStr3) && !"00".equals(amtStr3)) {
                    // The error code is WRONG_LE_PREFIX followed by the expected Le, "08".
                    result = ResultCodes.WRONG_LE_PREFIX + "08";
                } else {
                    if (!TextUtils.isEmpty(amtStr3)) {
                        int sdaLength = HexUtils.hexToInt(amtStr3);
                    }

                    // Layout of the 30 characters: sda 0–8, sequence 8–16, tradeSerial 16–22 and
                    // the card's MAC1 (trxData) 22–30.
                    String sdaData = apdu.substring(10, responseData);
                    String sda = sdaData.substring(0, 8);
                    // sequence and tradeSerial are kept in fields, because the MAC inputs and the
                    // response payload use them.
                    this.sequence = sdaData.substring(8, 16);
                    this.tradeSerial = sdaData.substring(16, 22);
                    String trxData = sdaData.substring(22, 30);
                    // sda is always 8 characters, so the substring below takes its last two bytes.
                    // Example: sda "00000064" gives "0064".
                    int sdaLength = sda.length();
                    String ocStr = "";
                    JsonPrimitive oc = null;
                    // A cardType other than 01 or 02 leaves the counter empty. A null binFile
                    // throws at the latest when si is read below, and the catch reports
                    // SECURITY_FAILURE with what 5.
                    if ("01".equals(this.cardType)) {
                        oc = binFile.getAsJsonPrimitive("ED_OFF_CNT");
                    } else if ("02".equals(this.cardType)) {
                        oc = binFile.getAsJsonPrimitive("oc");
                    }

                    if (oc != null) {
                        ocStr = oc.getAsString();
                    }

                    // Example: randomData "A1B2C3D4", counter "0001" and sda "00000064" give
                    // "A1B2C3D40001" + "0064".
                    String secure1 = this.randomData + ocStr + sda.substring(sdaLength - 4, sdaLength);
                    // The order matters to the MAC: terminalNo, tradeType, cardNo, sequence, then
                    // tradeSerial. All but the last two come from the preceding prepareDebit call.
                    String macData = this.terminalNo + this.tradeType + this.cardNo + this.sequence + this.tradeSerial;

                    JsonObject siJson = binFile.getAsJsonObject("si");

                    // A missing si returns SECURITY_FAILURE and posts what 8 with 0x68.
                    if (siJson == null) {
                        String dda2 = ResultCodes.SECURITY_FAILURE;
                        handler.obtainMessage(8, 0x68).sendToTarget();
                        return dda2;
                    } else {
                        JsonPrimitive tk1Json = siJson.getAsJsonPrimitive("tk1");
                        // tk1 is checked only for presence, and its value is not read in this
                        // method.
                        if (tk1Json == null) {
                            String dda2 = ResultCodes.SECURITY_FAILURE;
                            handler.obtainMessage(8, 210).sendToTarget();
                            return dda2;
                        } else {

                            // Holds the code of the failing step, 211 to 214. The success path
                            // returns before the what 8 post below, so that post only happens
                            // after one of these failures.
                            int errorCode = 0;
                            String sm1AppLib = this.cryptoHelper.decryptJsonWithKey(secure1, siJson, macData, this.deviceInfo, this.cardType);
                            if (TextUtils.isEmpty(sm1AppLib)) {
                                result = ResultCodes.SECURITY_FAILURE;
                                errorCode = 211;
                            }
                            // MAC1 returned by the card must match the computed one
                            else if (!trxData.equals(sm1AppLib.substring(0, 8))) {
                                result = ResultCodes.SECURITY_FAILURE;
                                errorCode = 212;
                            }
                            else {
                                // The TAC input is the MAC input with sda inserted between cardNo
                                // and sequence.
                                String tacData = this.terminalNo + this.tradeType + this.cardNo + sda + this.sequence + this.tradeSerial;

                                String tacResult = this.cryptoHelper.decryptJsonString(tacData, siJson, this.deviceInfo);
                                if (TextUtils.isEmpty(tacResult)) {
                                    result = ResultCodes.SECURITY_FAILURE;
                                    errorCode = 213;
                                }
                                else {
                                    // Only the first 8 characters of the TAC computation are used.
                                    // A shorter result throws and ends in the catch.
                                    String dda3 = tacResult.substring(0, 8);

                                    // The second call reuses secure1 but takes terminalNo alone as
                                    // its message, and its first 8 characters become MAC2.
                                    sm1AppLib = this.cryptoHelper.decryptJsonWithKey(secure1, siJson, this.terminalNo, this.deviceInfo, this.cardType);
                                    if (TextUtils.isEmpty(sm1AppLib)) {
                                        result = ResultCodes.SECURITY_FAILURE;
                                        errorCode = 214;
                                    }
                                    else {
                                        String mac2 = sm1AppLib.substring(0, 8);
                                        // The returned order is TAC, then MAC2, then SUCCESS. This
                                        // is the reverse of the field names' order.
                                        result = dda3 + mac2 + ResultCodes.SUCCESS;
                                        ApduResponse response = new ApduResponse();
                                        // macParams records MAC2 as OffMac, the card's MAC1, the
                                        // TAC, tradeType and the counter used in secure1.
                                        MacParams macParams = new MacParams();
                                        macParams.setOffMac(mac2);
                                        macParams.setMac1(trxData);
                                        macParams.setOffTac(dda3);
                                        macParams.setOffTradeType(this.tradeType);
                                        macParams.setOffCnt(ocStr);
                                        // The response carries the stored trade fields and the
                                        // random value used for this MAC, and goes out through
                                        // sendResult as what 0.
                                        response.setPosId(this.cardNo);
                                        response.setTradeDate(this.sequence);
                                        response.setTradeType(this.tradeType);
                                        response.setTradeAmt(this.terminalNo);
                                        response.setTradeTime(this.tradeSerial);
                                        response.setRandom(this.randomData);
                                        response.setTradeKind(this.cardType);
                                        response.setUnpredictableNumber(sda);
                                        response.setMac1(trxData);
                                        response.setTac(dda3);
                                        response.setMacParams(macParams);
                                        this.sendResult(response, handler);
                                        return result;
                                    }
                                }
                            }

                            // Posts the failing step's code. A frame rejected by the earlier
                            // format checks returns its code without any handler message.
                            handler.obtainMessage(8, errorCode).sendToTarget();
                        }
                    }
                }
            }
        }

        } catch (Exception e) {
          e.printStackTrace();
          // Any exception, including a short data field or a null binFile, gives SECURITY_FAILURE
          // and posts the exception message as what 5.
          result = ResultCodes.SECURITY_FAILURE;

          handler.obtainMessage(5, e.getMessage()).sendToTarget();
        }
        return result;
    }

    /**
     * Returns the online and offline counters as one string followed by SUCCESS. Characters 4–6
     * must be 00, 6–8 must be 01 or 02, and 8–10 must be 00. trxInfo 01 reads ED_ONLINE_CNT and
     * ED_OFF_CNT from binFile. trxInfo 02 reads coc and oc from AppConfig.config for two AIDs and
     * from binFile for all others.
     */
    public String getOnlineOfflineCount(String apdu, String cardAID, JsonObject binFile) {
        String result;

        try {
            result = "";
            int apduLen = apdu.length();
            // Each field's length is checked before it is read, so short frames return a code
            // instead of throwing. For example, a 7-character frame whose 4–6 is "00" gives
            // WRONG_PARAMETERS.
            if (apduLen < 6) {
                return ResultCodes.WRONG_PARAMETERS;
            }
            String sw1sw2 = apdu.substring(4, 6);
            if (!"00".equals(sw1sw2)) {
                return ResultCodes.WRONG_PARAMETERS;
            }
            if (apduLen < 8) {
                return ResultCodes.WRONG_PARAMETERS;
            }
            String trxInfo = apdu.substring(6, 8);
            if (!"01".equals(trxInfo) && !"02".equals(trxInfo)) {
                return ResultCodes.WRONG_PARAMETERS;
            }
            if (apduLen < 10) {
                return ResultCodes.WRONG_LENGTH;
            }
            if (!"00".equals(apdu.substring(8, 10))) {
                return ResultCodes.WRONG_LENGTH;
            }
            // AppConfig.config must be loaded even for trxInfo 01, which reads only binFile.
            if (AppConfig.config == null) {
                return ResultCodes.DATA_NOT_FOUND;
            }

            if ("01".equals(trxInfo)) {
                if (binFile != null) {
                    JsonPrimitive onlineCountJson = binFile.getAsJsonPrimitive("ED_ONLINE_CNT");
                    JsonPrimitive offlineCountJson = binFile.getAsJsonPrimitive("ED_OFF_CNT");
                    String onlineCount = "";
                    String offlineCount = "";
                    if (onlineCountJson != null) {
                        onlineCount = onlineCountJson.getAsString();
                    }

                    if (offlineCountJson != null) {
                        offlineCount = offlineCountJson.getAsString();
                    }

                    // Both counters must be non-empty. Example: "0005" and "0002" give "00050002"
                    // followed by SUCCESS.
                    if (!TextUtils.isEmpty(onlineCount) && !TextUtils.isEmpty(offlineCount)) {
                        return onlineCount + offlineCount + ResultCodes.SUCCESS;
                    }
                    return ResultCodes.DATA_NOT_FOUND;
                }

                // trxInfo 01 with a null binFile gives GENERAL_ERROR, while trxInfo 02 with a null
                // binFile gives DATA_NOT_FOUND.
                return ResultCodes.GENERAL_ERROR;
            }

            if ("02".equals(trxInfo)) {
                JsonPrimitive onlineCountJson = null;
                JsonPrimitive offlineCountJson = null;
                // These two AIDs read coc and oc from AppConfig.config, and all others read them
                // from binFile.
                if ("A000000632010105".equals(cardAID) || "A0000006320101050220581058000000".equals(cardAID)) {
                    onlineCountJson = AppConfig.config.getAsJsonPrimitive("coc");
                    offlineCountJson = AppConfig.config.getAsJsonPrimitive("oc");
                } else if (binFile != null) {
                    onlineCountJson = binFile.getAsJsonPrimitive("coc");
                    offlineCountJson = binFile.getAsJsonPrimitive("oc");
                }

                String onlineCount = "";
                String offlineCount = "";
                if (onlineCountJson != null) {
                    onlineCount = onlineCountJson.getAsString();
                }

                if (offlineCountJson != null) {
                    offlineCount = offlineCountJson.getAsString();
                }

                if (TextUtils.isEmpty(onlineCount) || TextUtils.isEmpty(offlineCount)) {
                    return ResultCodes.DATA_NOT_FOUND;
                }

                result = onlineCount + offlineCount + ResultCodes.SUCCESS;
            }
        } catch (Exception e) {
          e.printStackTrace();
          result = ResultCodes.GENERAL_ERROR;
        }
        // Only the trxInfo 02 success path and the catch assign result. Every other path has
        // already returned.
        return result;
      }

    /**
     * Checks a frame against the card's stored values and returns the values used for the debit.
     * sw2 becomes cardType, which picks the bin-file keys, and with sw1 also fixes tradeType. The
     * frame needs a length byte of 0B and an optional Le of 0F or 00. terminalNo and cardNo come
     * from the data field. If the checks pass, a new randomData is generated and the method
     * returns balance, counter, a 6-character overdraft limit, dv, da and randomData, followed by
     * SUCCESS.
     */
    public String prepareDebit(String apduResult, String cardAID, JsonObject binFile, Handler handler) {
        String result = "";
        String sw1 = "";
        String sw2 = "";

        try {
            String responseData = "";
            String termData;
            String lenHex;

            if (apduResult.length() < 10) {
                return ResultCodes.WRONG_LENGTH;
            } else {
                sw1 = apduResult.substring(4, 6);
                sw2 = apduResult.substring(6, 8);
                lenHex = apduResult.substring(8, 10);
                // cardType and tradeType are written before the length check, so they change even
                // when the method then returns WRONG_LENGTH.
                this.cardType = sw2;
                // Mapping: sw2 01 gives tradeType 05. sw2 02 with sw1 01 gives 06, and with sw1 03
                // gives 09. Any other combination leaves tradeType at its previous value.
                if ("01".equals(sw2)) {
                    this.tradeType = "05";
                } else if ("02".equals(this.cardType)) {
                    if ("01".equals(sw1)) {
                        this.tradeType = "06";
                    } else if ("03".equals(sw1)) {
                        this.tradeType = "09";
                    }
                }

                if (!"0B".equals(lenHex)) {
                    return ResultCodes.WRONG_LENGTH;
                } else {
                    // Example: 10 + 11*2 = 32, so the data field is characters 10–32 and any tail
                    // is the Le.
                    int dataEnd = 10 + HexUtils.hexToInt(lenHex) * 2;
                    responseData = apduResult.substring(dataEnd, apduResult.length());

                    if (!"0F".equals(responseData) && !"".equals(responseData) && !"00".equals(responseData)) {
                        return ResultCodes.WRONG_LE_PREFIX + "0F";
                    } else {

                        if (!TextUtils.isEmpty(responseData)) {
                            HexUtils.hexToInt(responseData);
                        }

                        // The first data byte (characters 0–2) is skipped. terminalNo and cardNo
                        // are set only when the data field is non-empty.
                        termData = apduResult.substring(10, dataEnd);
                        if (!TextUtils.isEmpty(termData)) {
                            termData.substring(0, 2);
                            this.terminalNo = termData.substring(2, 10);
                            this.cardNo = termData.substring(10, 22);
                        }

                        JsonObject cacheAppConfigObject = AppConfig.config;
                        if (cacheAppConfigObject == null) {
                          return ResultCodes.GENERAL_ERROR;
                        }

                        // For this AID with cardType 02 the balance comes from AppConfig.config, and
                        // otherwise from binFile. A cardType other than 01 or 02 leaves it null
                        // and returns GENERAL_ERROR.
                        if (binFile == null && ("01".equals(this.cardType) || "02".equals(this.cardType))) {
                            handler.obtainMessage(8, 206).sendToTarget();
                            return ResultCodes.DATA_NOT_FOUND;
                        }

                        JsonPrimitive balanceJson = null;
                        if ("5041592E5449434C".equals(cardAID)) {
                            if ("01".equals(this.cardType)) {
                                balanceJson = binFile.getAsJsonPrimitive("ED_BALANCE");
                            } else if ("02".equals(this.cardType)) {
                                balanceJson = cacheAppConfigObject.getAsJsonPrimitive("blc");
                            }
                        } else if ("01".equals(this.cardType)) {
                          balanceJson = binFile.getAsJsonPrimitive("ED_BALANCE");
                        } else if ("02".equals(this.cardType)) {
                          balanceJson = binFile.getAsJsonPrimitive("blc");
                        }

                        if (balanceJson == null) {
                          return ResultCodes.GENERAL_ERROR;
                        }

                        String balanceStr = balanceJson.getAsString();
                        // Only the first 8 hex characters (four bytes) of the balance are used. A
                        // shorter value throws and ends in the catch.
                        String balance = balanceStr.substring(0, 8);
                        int hostTotalStr = HexUtils.hexToInt(balance);
                        int terminalTotalStr = HexUtils.hexToInt(this.terminalNo);
                        // Example: balance "000003E8" is 1000 and terminalNo "00000064" is 100, so
                        // the check passes. A terminalNo above the balance posts 195 and returns
                        // INSUFFICIENT_BALANCE.
                        if (hostTotalStr < terminalTotalStr) {
                          String dda2 = ResultCodes.INSUFFICIENT_BALANCE;
                          handler.obtainMessage(8, 195).sendToTarget();
                          return dda2;
                        } else {
                            JsonPrimitive onlineCountJson = null;
                            // The counter is returned unchanged in the result. handleDebitResponse
                            // reads the same key again for its secure1.
                            if ("01".equals(this.cardType)) {
                                onlineCountJson = binFile.getAsJsonPrimitive("ED_OFF_CNT");
                            } else if ("02".equals(this.cardType)) {
                                onlineCountJson = binFile.getAsJsonPrimitive("oc");
                            }

                            if (onlineCountJson == null) {
                                return ResultCodes.GENERAL_ERROR;
                            }

                            String onlineCount = onlineCountJson.getAsString();
                            JsonPrimitive amtStlimitJson = null;
                            if ("5041592E5449434C".equals(cardAID)) {
                                if ("01".equals(this.cardType)) {
                                    amtStlimitJson = binFile.getAsJsonPrimitive("ED_SINGLE_LIMIT");
                                } else if ("02".equals(this.cardType)) {
                                    amtStlimitJson = cacheAppConfigObject.getAsJsonPrimitive("sl");
                                }
                            } else if ("01".equals(this.cardType)) {
                                amtStlimitJson = binFile.getAsJsonPrimitive("ED_SINGLE_LIMIT");
                            } else if ("02".equals(this.cardType)) {
                                amtStlimitJson = binFile.getAsJsonPrimitive("sl");
                            }

                            // The single-limit check is optional: a missing sl or ED_SINGLE_LIMIT
                            // key skips it. A limit below terminalNo posts 199.
                            if (amtStlimitJson != null) {

                                int amtStlimitStr = HexUtils.hexToInt(amtStlimitJson.getAsString());
                                if (amtStlimitStr < terminalTotalStr) {
                                    String dda2 = ResultCodes.GENERAL_ERROR;
                                    handler.obtainMessage(8, 199).sendToTarget();
                                    return dda2;
                                }
                            }

                            // A new random value is made on each call that gets this far and is
                            // kept for handleDebitResponse. It is replaced even if a later si
                            // check fails.
                            this.randomData = HexConverter.randomHex(4);
                            if (binFile == null) {
                                handler.obtainMessage(8, 206).sendToTarget();
                                return ResultCodes.DATA_NOT_FOUND;
                            } else {
                                JsonObject siJson = binFile.getAsJsonObject("si");
                                if (siJson == null) {
                                    handler.obtainMessage(8, 104).sendToTarget();
                                    return ResultCodes.NO_SECURITY_INFO;
                                } else {
                                    JsonPrimitive overdraftLimitJson = null;
                                    if ("5041592E5449434C".equals(cardAID)) {
                                        if ("01".equals(this.cardType)) {
                                            overdraftLimitJson = binFile.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                                        } else if ("02".equals(this.cardType)) {
                                            overdraftLimitJson = cacheAppConfigObject.getAsJsonPrimitive("lo");
                                        }
                                    } else if ("01".equals(this.cardType)) {
                                        overdraftLimitJson = binFile.getAsJsonPrimitive("ED_OVERDRAFT_LIMIT");
                                    } else if ("02".equals(this.cardType)) {
                                        overdraftLimitJson = binFile.getAsJsonPrimitive("lo");
                                    }

                                    if (overdraftLimitJson == null) {
                                        handler.obtainMessage(8, 207).sendToTarget();
                                        return ResultCodes.GENERAL_ERROR;
                                    }

                                    JsonPrimitive dvJson = siJson.getAsJsonPrimitive("dv");
                                    if (dvJson == null) {
                                        handler.obtainMessage(8, 208).sendToTarget();
                                        return ResultCodes.GENERAL_ERROR;
                                    } else {
                                        JsonPrimitive daJson = siJson.getAsJsonPrimitive("da");
                                        if (daJson == null) {
                                            handler.obtainMessage(8, 209).sendToTarget();
                                            return ResultCodes.GENERAL_ERROR;
                                        } else {
                                            // Only the first 6 characters of the overdraft limit
                                            // go into the result. A shorter value throws.
                                            String overdraftLimit = overdraftLimitJson.getAsString().substring(0, 6);
                                            // The fixed-width parts are balance (8), overdraft
                                            // limit (6) and randomData (8). The counter, dv and da
                                            // are appended as stored, so their widths depend on
                                            // the bin file.
                                            result = balance + onlineCount + overdraftLimit + dvJson.getAsString() + daJson.getAsString() + this.randomData + ResultCodes.SUCCESS;
                                            return result;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives GENERAL_ERROR and posts the exception message as what 5.
            result = ResultCodes.GENERAL_ERROR;

            handler.obtainMessage(5, e.getMessage()).sendToTarget();
        }
        return result;
    }

    /**
     * Characters 4–6, 6–8 and 8–10 must each be "00". A non-"00" value at 4–6 or 6–8 gives
     * WRONG_PARAMETERS, and one at 8–10 gives WRONG_LENGTH. The method then builds its result from
     * AppConfig.config. With no catch, a short frame past the checks or a missing pn key throws to
     * the caller.
     */
    public String buildPnInfo(String apduResult) {
        String gpoData = "";
        int apduLen = apduResult.length();
        // A frame under 6 characters stores WRONG_PARAMETERS and reaches the final return, since
        // only this branch does not return inside.
        if (apduLen < 6) {
            gpoData = ResultCodes.WRONG_PARAMETERS;
        } else {
            gpoData = apduResult.substring(4, 6);
            if (!"00".equals(gpoData)) {
                return ResultCodes.WRONG_PARAMETERS;
            } else if (apduLen < 8) {
                return ResultCodes.WRONG_PARAMETERS;
            } else {
                gpoData = apduResult.substring(6, 8);
                if (!"00".equals(gpoData)) {
                  return ResultCodes.WRONG_PARAMETERS;
                } else if (apduLen < 10) {
                  return ResultCodes.WRONG_LENGTH;
                } else {
                    gpoData = apduResult.substring(8, 10);
                    if (!"00".equals(gpoData)) {
                      return ResultCodes.WRONG_LENGTH;
                    } else {
                        JsonObject cacheAppConfigObject = AppConfig.config;
                        if (cacheAppConfigObject == null) {
                          return ResultCodes.DATA_NOT_FOUND;
                        } else {
                            // 'pn' must exist in AppConfig.config, because getAsJsonPrimitive
                            // returns null for a missing key and this method has no catch. The
                            // result is pn, then the fixed "20010001", then SUCCESS.
                            JsonPrimitive pnJson = cacheAppConfigObject.getAsJsonPrimitive("pn");
                            String pnStr = pnJson.getAsString();
                            String dda = pnStr + "20010001";
                            dda = dda + ResultCodes.SUCCESS;
                            return dda;
                        }
                    }
                }
            }
        }
        // Reached only from the short-frame branch, so the value is always WRONG_PARAMETERS.
        return gpoData;

    }
}
