/*
 * Wraps the card SDK for the app's card features: loading value, consumption, cloud data reads,
 * clearing, token and card-info lookup, and reading trip and gate status from the card by sending
 * fixed hex command strings. Every method is static. Most of them first check the shared
 * CardSdk.sdk and create it when it is still null, so callers need no separate setup call and any
 * of them may come first. getGateStatus, decodeHexValue and clearCardPrefs skip that check.
 * Methods that catch exceptions report failure as an empty string rather than throwing.
 */
package app.cardsync;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.CardSdk;
import app.hce.util.HexUtil;

import com.tool.retain.SPrefUtil;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

public class CardOperations {
    /**
     * Has an empty body and sets nothing up; the SDK is created lazily inside the other methods.
     */
    public static void initCard(Context context) {
    }

    // 加载圈存
    public static int loadCard(Context context, String userId, String amt, CloudDataKey dataKey) {
        if (CardSdk.sdk == null) {
            CardSdk.sdk = CardSdk.createSdk(context);
        }
        // Returns the SDK's result code unchanged: 0 is the value checked here, and any other code
        // passes straight to the caller.
        int result = CardSdk.loadCard(context, userId, amt,dataKey);
        if (result == 0) {
            return 0;
        }
        return result;
    }


    // 消费
    public static int
    consumeCard(Context context, String userId, String amt, CloudDataKey dataKey) {
        if (CardSdk.sdk == null) {
            CardSdk.sdk = CardSdk.createSdk(context);
        }
        // selectApp is called for the user before every consume, and its return value is not used.
        CardSdk.selectApp(context, userId);
        int result = CardSdk.consume(context, userId, amt,dataKey);
        if (result == 0) {
            return result;
        }
        return result;
    }

    /**
     * Any exception from SDK creation or the read is printed and turned into an empty string, so
     * callers get "" both for no data and for failure.
     */
    public static String readCloudData(Context context, String userId, CloudDataKey dataKey) {
        try {
            if (CardSdk.sdk == null) {
                CardSdk.sdk = CardSdk.createSdk(context);
            }
            return CardSdk.readData(context, userId, dataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int
    cleanCard(Context context, String userId) {
        if (CardSdk.sdk == null) {
            CardSdk.sdk = CardSdk.createSdk(context);
        }
        // Unlike the other calls, clearing goes through the instance held in CardSdk.sdk, which is
        // why the null check above must come first.
        return CardSdk.sdk.vClean(context, userId);
    }

    /**
     * Parses the hex text, drops its lowest three bits by shifting right by 3, and formats the
     * result back as hex; a value that parses to 40 shifts to 5. Unparseable input is printed and
     * yields an empty string.
     */
    public static String decodeHexValue(String value) {
        try {
            return HexUtil.intToHex(HexUtil.hexToInt(value) >> 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parseTradeStatus(Context context,String appid) {
        try {
            if (CardSdk.sdk == null) {
                CardSdk.sdk = CardSdk.createSdk(context);
            }
            // These three app ids skip the card exchange entirely and return an empty string.
            if ("02205810".equals(appid) || "09918300".equals(appid) || "09928300".equals(appid)) {
                return "";
            }
            String[] apdu = new String[]{"00A404000E325041592E5359532E4444463031",
                    "00A4040008A000000632010105",
                    "00B202D400"};
            // The three setup commands are sent only for their effect and their responses are
            // discarded; the last of them is the same command sent again as apdu2 below.
            for (int i = 0; i < 3; i++) {
                CardSdk.transmit(context, HexUtil.hexToBytes(apdu[i]));
            }
            String apdu1 = "00B201C400";
            String apdu2 = "00B202D400";
            String apduResp1 = HexUtil.bytesToHex(CardSdk.transmit(context, HexUtil.hexToBytes(apdu1)));
            String apduResp2 = HexUtil.bytesToHex(CardSdk.transmit(context, HexUtil.hexToBytes(apdu2)));
            String id1 = "";
            String id2 = "";
            String id3 = "";
            if (!TextUtils.isEmpty(apduResp1)) {
                // id1 is hex characters 32 to 45 of the first record, and id2 and id3 are two
                // adjacent 14-character fields of the second record. A response shorter than these
                // offsets throws StringIndexOutOfBoundsException, which the outer catch turns into
                // an empty string.
                id1 = apduResp1.substring(32, 46);
            }
            if (!TextUtils.isEmpty(apduResp2)) {
                id2 = apduResp2.substring(134, 148);
                id3 = apduResp2.substring(148, 162);
            }
            // The status is read only when the first record's identifier matches either field of
            // the second record and the second response starts with 2702. Status 00 and any
            // unlisted value give an empty string, 01 or 03 give the boarded label, and 02 or 04
            // give the completed label.
            if (!TextUtils.isEmpty(id1) && (id1.equals(id2) || id1.equals(id3))) {
                String respCode = apduResp2.substring(0, 4);
                if ("2702".equals(respCode)) {
                    String status = apduResp2.substring(28, 30);
                    if ("00".equals(status)) {
                        return "";
                    }
                    if ("01".equals(status) || "03".equals(status)) {
                        return "已上车";
                    }
                    if ("02".equals(status) || "04".equals(status)) {
                        return "交易完成";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGateStatus(Context context, String appid) {
        try {
            if ("02205810".equals(appid)) {
                return "";
            }
            if ("09918300".equals(appid) || "09928300".equals(appid)) {
                String[] apdu = {"00A4040009A00000000386980701", "00b203bc00"};
                CardSdk.transmit(context, HexUtil.hexToBytes(apdu[0]));
                String response = HexUtil.bytesToHex(CardSdk.transmit(context, HexUtil.hexToBytes(apdu[1])));
                // Requiring more than 10 characters keeps substring(8, 10) below in range.
                if (TextUtils.isEmpty(response) || response.length() <= 10) {
                    return "";
                }
                String gateState = response.substring(8, 10);
                if (!TextUtils.isEmpty(gateState)) {
                    try {
                        // The two hex characters are parsed, shifted right by 3 and round-tripped
                        // through hex, which leaves the byte's top five bits as a value from 0 to
                        // 31. For example, hex 20 is 32, which shifts to 4 and maps to the
                        // entered-gate label. Values 0 and 1, and any value not listed, give an
                        // empty string.
                        int gateStatus = HexUtil.hexToInt(HexUtil.intToHex(HexUtil.hexToInt(gateState) >> 3));
                        if (gateStatus == 0 || 1 == gateStatus) {
                            return "";
                        }
                        if (4 == gateStatus || 7 == gateStatus) {
                            return "已进闸";
                        } else if (5 == gateStatus) {
                            return "已出闸";
                        } else if (8 == gateStatus || 9 == gateStatus || 14 == gateStatus) {
                            return "已免费更新";
                        } else if (12 == gateStatus || 13 == gateStatus) {
                            return "已更新";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return "";

            } else {
                String[] apdu = {"00A404000E325041592E5359532E4444463031",
                        "00A4040008A000000632010105",
                        "00B201D400",
                        "805C000204"};
                // 依次发送全部指令，以最后一条匹配的响应为准
                String gateStatus = "";
                try {
                    // Responses of 30 characters or fewer are skipped so that substring(28, 30)
                    // stays in range. A matching response with status 00 clears any earlier label,
                    // and a status outside 00 to 04 leaves the previous value in place.
                    for (int i = 0; i < 4; i++) {
                        String apduResp = HexUtil.bytesToHex(CardSdk.transmit(context, HexUtil.hexToBytes(apdu[i])));
                        if (TextUtils.isEmpty(apduResp) || apduResp.length() <= 30) {
                            continue;
                        }
                        if ("2701".equals(apduResp.substring(0, 4))) {
                            String status = apduResp.substring(28, 30);
                            if ("00".equals(status)) {
                                gateStatus = "";
                            } else if ("01".equals(status) || "03".equals(status)) {
                                gateStatus = "已进闸";
                            } else if ("02".equals(status) || "04".equals(status)) {
                                gateStatus = "已出闸";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return gateStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String fetchCloudData(Context context, String userId, CloudDataKey dataKey) {
        if (CardSdk.sdk == null) {
            CardSdk.createSdk(context);
        }
        // Delegates straight to the SDK with no exception handling, so SDK errors reach the
        // caller. RetryUploader calls this before and after an upload and compares the two
        // strings.
        return CardSdk.fetchCloudData(context,userId,dataKey);
    }

    public static String getToken2(Context context, String userId) {
        try {
            if (CardSdk.sdk == null) {
                CardSdk.sdk = CardSdk.createSdk(context);
            }
            // If getCardInfo returns null or throws, the exception is caught and an empty string
            // is returned instead of a token.
            return CardSdk.getCardInfo(context, userId).getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Overwrites the card logic, card number and city keys with empty strings instead of removing
     * them.
     */
    public static void clearCardPrefs(SPrefUtil prefUtils) {
        prefUtils.setValue("cardLogic", "");
        prefUtils.setValue("vfccardNum", "");
        prefUtils.setValue("cityid", "");
    }

    /**
     * Exceptions from SDK creation or the lookup are not caught here and reach the caller.
     */
    public static VCardInfo getCardInfo(Context context, String userId) {
        if(CardSdk.sdk==null) CardSdk.sdk = CardSdk.createSdk(context);
        VCardInfo vCardInfo = CardSdk.getCardInfo(context, userId);
        return vCardInfo;
    }
}
