/*
 * Checks and answers card commands given as hex strings, two characters per byte, by reading
 * header bytes at character offsets 4-6, 6-8 and 8-10. Each method works alone: it either returns
 * a ResultCodes status or takes data from a Gson JsonObject whose keys start with "BIN_FILE_".
 * sendUpdateSfi is the one method with a side effect: it posts an UpdataCardSFI to an Android
 * Handler with what set to 7. No state is shared between calls; exceptions are caught and turned
 * into an error code or an empty string.
 */
package com.galnelin.sdk.cardCos.dispatch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.HexConverter;
import com.galnelin.sdk.cardCos.common.ResultCodes;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.StringUtil;
import com.galnelin.sdk.cardCos.model.UpdataCardSFI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>title:ResponseParser </p>
 *
 * <p>description:卡片响应解析器（应答解析） </p>
 *
 */

public class ResponseParser {

    /**
     * Expects a hex command string in which each byte is two characters. Returns an empty string
     * only when the byte at chars 4-6 is "00" and the converted byte at chars 6-8 is 18, 19, 1A or
     * 1E. Otherwise it returns UNSUPPORTED. Any exception, such as input shorter than 8 chars,
     * also yields UNSUPPORTED.
     */
    public String checkRecordType(String readRecord) {
        try {
            String p2 = readRecord.substring(4, 6);
            if ("00".equals(p2)) {
                String P1 = readRecord.substring(6, 8);
                P1 = HexConverter.convertHexByte(P1);
                if (!TextUtils.isEmpty(P1)) {
                    P1 = P1.toUpperCase();
                }
                if ("18".equals(P1) || "1A".equals(P1) || "1a".equals(P1)
                        || "1E".equals(P1) || "1e".equals(P1) || "19".equals(P1)) {
                    return "";
                }
            }
            return ResultCodes.UNSUPPORTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultCodes.UNSUPPORTED;
    }

    public String readBinFile(String apdu, JsonObject config) {
        // errMsg holds both the error code and, on success, the file data plus status word that is
        // returned.
        String errMsg = ResultCodes.ERROR;
        try {
            if (config == null) {
                return ResultCodes.ERROR;
            }
            // Byte at chars 4-6 selects the file, chars 6-8 give the offset, and chars 8-10 give
            // the wanted length in bytes.
            String p1 = apdu.substring(4, 6);
            String p2 = apdu.substring(6, 8);
            String apduLen = apdu.substring(8, 10);
            String SFI = HexConverter.hexToSfi(p1);
            if (!TextUtils.isEmpty(SFI)) {
                SFI = SFI.toUpperCase();
            }
            String LengthHex;
            if (TextUtils.isEmpty(apduLen)) {
                return ResultCodes.PARAM_ERROR;
            } else {
                int hexToInt = HexUtils.hexToInt(apduLen);
                // Byte counts are doubled to get hex-character counts, e.g. length "10" is 16
                // bytes, which is 32 characters.
                LengthHex = String.valueOf(hexToInt * 2);
            }
            String OffsetHex;
            if (TextUtils.isEmpty(p2)) {
                return ResultCodes.PARAM_ERROR;
            } else {
                // Offset "04" is 4 bytes, so reading starts at character 8 of the stored hex
                // value.
                OffsetHex = String.valueOf(HexUtils.hexToInt(p2) * 2);
            }
            JsonPrimitive jsonPrimitive;
            // Gson throws if this member is not a primitive; the catch then returns ERROR.
            jsonPrimitive = config.getAsJsonPrimitive("BIN_FILE_" + SFI);
            //关联值为空时，返回
            if (jsonPrimitive == null) {
                return ResultCodes.ERROR;
            }
            errMsg = jsonPrimitive.getAsString();
            if (TextUtils.isEmpty(errMsg)) {
                return ResultCodes.ERROR;
            }
            int OffsetLength = Integer.parseInt(OffsetHex);
            int contentLength = errMsg.length();
            // An offset equal to the content length is still allowed; only a larger one gives
            // BAD_LENGTH.
            if (OffsetLength > contentLength) {//偏移长度越界
                return ResultCodes.BAD_LENGTH;
            }
            // 长度为0时返回整个文件；长度超过文件长度时返回 6CXX；否则返回偏移处的数据
            int len = Integer.parseInt(LengthHex);
            // A zero length returns the whole stored value and ignores the offset.
            if (len == 0) {
                errMsg = errMsg + ResultCodes.SW_OK;
            } else if (len > contentLength) {
                // Content of 40 characters is 20 bytes, so the reply is "6C" followed by the hex
                // form of 20.
                LengthHex = HexUtils.intToHex(contentLength / 2);
                errMsg = "6C" + LengthHex;
            } else {
                // With offset 8 and length 32 this takes characters 8 to 40; if offset plus length
                // passes the end, substring throws and the catch returns ERROR.
                errMsg = errMsg.substring(OffsetLength, OffsetLength + len) + ResultCodes.SW_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = ResultCodes.ERROR;
        }
        return errMsg;
    }

    public String sendUpdateSfi(String data, String aid, JsonObject config, Handler handler) {
        String key = "";
        String matched = "";
        try {
            Message message = new Message();
            // Five header bytes (10 characters) are needed before any field can be read.
            if (data.length() < 10) {
                return ResultCodes.PARAM_ERROR;
            }
            String cla, rawP1, p1, p2;
            cla = data.substring(4, 6);
            rawP1 = data.substring(6, 8);
            p2 = data.substring(8, 10);
            p1 = HexConverter.convertHexByte(rawP1);
            // P1 is padded on the left to two characters so that it forms part of the
            // "BIN_FILE_<P1>_..." key.
            p1 = HexUtils.padLeftTo(!TextUtils.isEmpty(p1) ? p1.toUpperCase() : p1, 2, "0");
            String p1_bin = HexUtils.toBinary(rawP1);
            String posFix;
            if (!TextUtils.isEmpty(p1_bin)) {
                int length = p1_bin.length();
                if (length >= 3) {
                    // posFix is the third character from the right of the binary form of rawP1;
                    // for inputs shorter than three characters it stays empty and no key branch
                    // beyond 1E/1A applies.
                    posFix = p1_bin.substring(length - 3, length - 2);
                } else {
                    posFix = "";
                }
            } else {
                posFix = "";
            }
            // 1E and 1A are tested before posFix, so they win even when the posFix bit is set.
            if ("1E".equals(p1) || "1e".equals(p1)) {
                long longCla = HexUtils.hexToLong(cla);
                if ("1E".equals(p1) || "1e".equals(p1)) {
                    longCla++;
                }
                // The byte at chars 4-6 is written in decimal, not hex: "09" becomes 9, then 10,
                // giving key "BIN_FILE_1E_10"; "0A" gives "BIN_FILE_1E_11".
                String cla_s = HexUtils.padLeftTo(String.valueOf(longCla), 2, "0").toUpperCase();
                key = "BIN_FILE_" + p1 + "_" + cla_s;
            } else if ("1A".equals(p1) || "1a".equals(p1)) {
                long longCla = HexUtils.hexToLong(cla);
                // No increment in this branch: "0A" becomes "10" and the key is "BIN_FILE_1A_10".
                String cla_s = String.valueOf(longCla);
                cla_s = HexUtils.padLeftTo(cla_s, 2, "0").toUpperCase();
                key = "BIN_FILE_" + p1 + "_" + cla_s;
            } else if ("0".equals(posFix)) {
                long longCla = HexUtils.hexToLong(cla);
                // A zero byte is replaced by "01"; any other byte keeps its hex text in upper
                // case.
                String cla_s = longCla == 0L ? HexUtils.padLeftTo(String.valueOf(longCla + 1), 2, "0") : cla.toUpperCase();
                // The pattern finds a "BIN_FILE_<P1>_..." member whose value starts with cla_s,
                // searched in the JSON text of the whole config.
                String regex = "\"BIN_FILE_" + p1 + "_\\w*\":" + "\"" + cla_s + "\\w*";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(config.toString());
                // Only the last match is kept when several members fit.
                while (matcher.find()) {
                    matched = matcher.group();
                }
                if (!TextUtils.isEmpty(matched)) {
                    String[] split = matched.split(":");
                    if (split.length > 0) {
                        // A match such as "BIN_FILE_08_01":"0102 is split on the colon and
                        // stripped of quotes, leaving BIN_FILE_08_01.
                        key = split[0].replace("\"", "");
                    }
                }
            } else if ("1".equals(posFix)) {
                long longCla = HexUtils.hexToLong(cla);
                // A zero byte becomes 1; the value is then written in decimal and padded, so "0B"
                // gives "11". If no branch matched, key stays empty.
                String cla_s = String.valueOf(longCla == 0L ? longCla + 1 : longCla);
                cla_s = HexUtils.padLeftTo(cla_s, 2, "0");
                cla_s = cla_s.toUpperCase();
                key = "BIN_FILE_" + p1 + "_" + cla_s;
            }
            // The payload starts at character 10 and is P2 bytes long, e.g. P2 "04" takes
            // characters 10 to 18; shorter data throws into the catch.
            String substring = data.substring(10, HexUtils.hexToInt(p2) * 2 + 10);
            UpdataCardSFI updataCardSFI = new UpdataCardSFI();
            updataCardSFI.setAID(aid);
            updataCardSFI.setBinSFI(key);
            updataCardSFI.setData(substring);
            message.obj = updataCardSFI;
            message.what = 7;
            // The handler receives the message later on its own thread, so SW_OK is returned
            // before the update is handled.
            handler.sendMessage(message);
            return ResultCodes.SW_OK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 出错时返回已匹配到的原始配置项
        return matched;
    }

    public String checkReadBinaryResult(String report) {
        try {
            if (report.length() < 10) {
                return ResultCodes.PARAM_ERROR;
            }
            String p1 = report.substring(4, 6);
            String p2 = report.substring(6, 8);
            String len = report.substring(8, 10);
            // Only P2 values 00 and 01 are checked; any other value gives UNSUPPORTED.
            if ("00".equals(p2) || "01".equals(p2)) {
                if (TextUtils.isEmpty(len)) {
                    return ResultCodes.PARAM_ERROR;
                }
                int lenInt = HexUtils.hexToInt(len);
                // Length "08" means 16 hex characters, so the report must be at least 26
                // characters long.
                lenInt = lenInt * 2;
                if (lenInt > 0) {
                    if (report.length() >= 10 + lenInt) {
                        // An empty result for the data region from character 10 gives EMPTY_DATA.
                        if (TextUtils.isEmpty(StringUtil.substring(report, 10, lenInt))) { //空数据
                            return ResultCodes.EMPTY_DATA;
                        } else {
                            return ResultCodes.SUCCESS;
                        }
                    } else {
                        return ResultCodes.PARAM_ERROR;
                    }
                } else {
                    return ResultCodes.PARAM_ERROR;
                }
            }
            return ResultCodes.UNSUPPORTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is returned only when an exception was caught.
        return "";
    }

    public String readFileFromConfig(String apdu, JsonObject config) {
        // The static AppConfig.config must hold an "apps" object before any lookup is made.
        if (AppConfig.config.getAsJsonObject("apps") == null) {
            return ResultCodes.ERROR;
        }
        try {
            String rawP1 = apdu.substring(6, 8);
            String apduLen = "";
            // The length byte is optional; a 9-character command throws here and ends as ERROR.
            if (apdu.length() > 8) {
                apduLen = apdu.substring(8, 10);
            }
            String P1 = HexConverter.convertHexByte(rawP1);
            if (!TextUtils.isEmpty(P1)) {
                P1 = P1.toUpperCase();
            }
            String P1_BIN = HexUtils.toBinary(rawP1);
            String posFix;
            if (!TextUtils.isEmpty(P1_BIN)) {
                int length = P1_BIN.length();
                if (length >= 3) {
                    posFix = P1_BIN.substring(length - 3, length - 2);
                } else {
                    posFix = "";
                }
            } else {
                posFix = "";
            }
            P1 = HexUtils.padLeftTo(P1 + "", 2, "0");
            if (!TextUtils.isEmpty(P1)) {
                P1 = P1.toUpperCase();
            }
            String cla = "", SFI = "", Key = "";
            cla = apdu.substring(4, 6);
            // Same posFix rule as sendUpdateSfi, but the regex uses the byte at chars 4-6 as it
            // stands, with no zero-to-01 change.
            if ("0".equals(posFix)) {
                String regex = "\"BIN_FILE_" + P1 + "_\\w*\":" + "\"" + cla.toUpperCase() + "\\w*";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(config.toString());
                String key = "";
                while (matcher.find()) {
                    key = matcher.group();
                }
                if (!TextUtils.isEmpty(key)) {
                    String[] split = key.split(":");
                    if (split.length > 0) {
                        key = split[0].replace("\"", "");
                    }
                }
                Key = key;
            } else if ("1".equals(posFix)) {
                long longCla = HexUtils.hexToLong(cla);
                // The byte is written in decimal and padded, so "0C" gives key "BIN_FILE_<P1>_12".
                cla = HexUtils.padLeftTo(longCla + "", 2, "0");
                cla = cla.toUpperCase();
                SFI = cla;
                Key = "BIN_FILE_" + P1 + "_" + SFI;
            }
            JsonPrimitive jp;
            if (config != null) {
                // An exact key hit returns the whole stored value and ignores the requested
                // length.
                jp = config.getAsJsonPrimitive(Key);
                if (jp != null) {
                    String cardStr = jp.getAsString();
                    return cardStr + ResultCodes.SW_OK;
                }
                //判断是不是默认关联
                Key = "BIN_FILE_" + P1;
                // When the specific key is absent or empty, the plain "BIN_FILE_<P1>" member is
                // used instead.
                jp = config.getAsJsonPrimitive(Key);

            } else {
                return ResultCodes.ERROR;
            }
            if (jp != null) {
                String cardStr = jp.getAsString();
                if (!TextUtils.isEmpty(apduLen)) {
                    // The fallback value is cut to the requested length: "10" keeps the first 32
                    // characters, and "00" keeps everything; a length past the end throws into the
                    // catch.
                    int hexToInt = HexUtils.hexToInt(apduLen);
                    hexToInt = hexToInt * 2;
                    if (hexToInt > 0) {
                        cardStr = cardStr.substring(0, hexToInt);
                    }
                }
                return cardStr + ResultCodes.SW_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ERROR is returned when neither key exists or any step threw.
        return ResultCodes.ERROR;
    }

    public String checkReadRecordResult(String data) {
        try {
            if (data.length() < 10) {
                return ResultCodes.PARAM_ERROR;
            }
            String p1 = data.substring(4, 6);
            String p2 = data.substring(6, 8);
            String len = data.substring(8, 10);

            // Applies the same checks as checkReadBinaryResult, returning the same codes for the
            // same inputs.
            if ("00".equals(p2) || "01".equals(p2)) {
                if (TextUtils.isEmpty(len)) {
                    return ResultCodes.PARAM_ERROR;
                }
                int lenInt = HexUtils.hexToInt(len);
                lenInt = lenInt * 2;
                if (lenInt > 0) {
                    if (data.length() >= 10 + lenInt) {
                        if (TextUtils.isEmpty(StringUtil.substring(data, 10, lenInt))) { //空数据
                            return ResultCodes.EMPTY_DATA;
                        } else {
                            return ResultCodes.SUCCESS;
                        }
                    } else {
                        return ResultCodes.PARAM_ERROR;
                    }
                } else {
                    return ResultCodes.PARAM_ERROR;
                }
            }
            return ResultCodes.UNSUPPORTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String checkUnsupportedStatus(String apdu) {
        try {
            String P1 = apdu.substring(6, 8);
            P1 = HexConverter.convertHexByte(P1);
            // Unlike checkRecordType, P2 is not checked and P1 is not upper-cased, so only the
            // listed spellings match.
            if ("18".equals(P1) || "1A".equals(P1) || "1a".equals(P1)
                    || "1E".equals(P1) || "1e".equals(P1) || "19".equals(P1)) {
                return "";
            }
            // The empty string signals a supported record type; every other value gives ERROR.
            return ResultCodes.ERROR;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultCodes.ERROR;
    }

    public String parseSfiRecord(String commandStr) {
        String res = "";
        try {
            String cla = commandStr.substring(4, 6);
            String p1 = commandStr.substring(6, 8);
            // The SFI comes from the byte at chars 4-6, while P2 (chars 8-10) is used as a
            // character count and is not doubled.
            String SFI = HexConverter.hexToSfi(cla);
            String p2 = commandStr.substring(8, 10);
            HexUtils.hexToInt(cla);
            int rapdu_p2 = 0, apdu_p2 = 0;
            if (!TextUtils.isEmpty(p2)) {
                rapdu_p2 = HexUtils.hexToInt(p2);
            } else {
                res = ResultCodes.PARAM_ERROR;
            }
            if (!TextUtils.isEmpty(p1)) {
                apdu_p2 = HexUtils.hexToInt(p1);
                // P1 is doubled into a character count; any nonzero value later leads to
                // BAD_LENGTH.
                apdu_p2 = apdu_p2 * 2;
            } else {
                res = ResultCodes.PARAM_ERROR;
            }

            String key = "";
            if ("15".equals(SFI) || "16".equals(SFI) || "17".equals(SFI)) {
            } else if ("05".equals(SFI)) {
            }
            // With an empty key the method returns ERROR before any length check.
            if (TextUtils.isEmpty(key)) {
                return ResultCodes.ERROR;
            }
            // The command must hold rapdu_p2 characters after the 10-character header.
            if (commandStr.length() < (rapdu_p2 + 10)) {
                return ResultCodes.PARAM_ERROR;
            }

            String content = StringUtil.substring(commandStr, 10, rapdu_p2);

            // The last 8 characters are taken as the check code and the rest as content, e.g. 24
            // characters split into 16 of data and 8 of code.
            String hacCode = StringUtil.substring(content, content.length() - 8, 8);
            String contentData = StringUtil.substring(content, 0, content.length() - 8);
            if (TextUtils.isEmpty(hacCode)) {
                return ResultCodes.CHECK_FAILED;
            }

            //解析返回数据（16进制字符串） 内容是否为空
            if (TextUtils.isEmpty(contentData)) {
                return ResultCodes.EMPTY_CONTENT;
            }
            if (apdu_p2 > 0) {
                return ResultCodes.BAD_LENGTH;
            }
            if ("15".equals(SFI) || "16".equals(SFI) || "17".equals(SFI)) {
            } else if ("05".equals(SFI)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // res is empty unless P1 or P2 was empty, in which case it holds PARAM_ERROR.
        return res;
    }

    public String parseCounterResponse(String apdu) {
        try {
            String p1 = apdu.substring(4, 6);
            String p2 = apdu.substring(6, 8);
            // Both bytes at chars 4-8 must be "00"; anything else gives UNSUPPORTED.
            if (!("00".equals(p1) && "00".equals(p2))) {
                return ResultCodes.UNSUPPORTED;
            }

            String len, lenInt;
            len = apdu.substring(8, 10);
            if (!TextUtils.isEmpty(len)) {
                // Non-hex text throws NumberFormatException and ends as an empty string.
                int i = Integer.parseInt(len, 16);
                // Lengths above 16 are rejected: "10" (16) passes and "11" (17) gives PARAM_ERROR.
                if (i > 16) {
                    return ResultCodes.PARAM_ERROR;
                }
                lenInt = HexConverter.intToHex(i);
                // The reply repeats the requested length in hex form, followed by the success
                // status word.
                lenInt += ResultCodes.SW_OK;
            } else {
                return ResultCodes.PARAM_ERROR;
            }

            return lenInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
