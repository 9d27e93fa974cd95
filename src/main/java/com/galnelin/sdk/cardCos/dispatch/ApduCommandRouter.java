/*
 * Routes a command APDU that is not a SELECT to a hex reply, choosing first by its CLA byte, then
 * by its INS byte, then by the app type ("wallet" or "cash") recorded at selection time. The hex
 * string is matched against uppercase labels. Most wallet commands go to a TradeCardHandler that
 * this router creates and owns, while most cash commands get a fixed code. Failures are reported
 * through the HceCallBack and also returned as the reply. The shared ApduHeader is overwritten on
 * each call, and an app type other than the two known ones usually yields an empty reply.
 */
package com.galnelin.sdk.cardCos.dispatch;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.galnelin.sdk.cardCos.common.ApduHeader;
import com.galnelin.sdk.cardCos.common.ResultCodes;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;

public class ApduCommandRouter {

    /**
     * Holds the header of the command being routed; each routeCommand call overwrites cla, ins, p1
     * and p2, so these values only mean something during that call.
     */
    private ApduHeader apduHeader = new ApduHeader();
    /**
     * Built per router, so wallet state read here, such as tradeType, belongs to this instance and
     * not to the separate TradeCardHandler that HceApduProcessor builds.
     */
    private TradeCardHandler walletHandler;

    public ApduCommandRouter(Context context) {
        walletHandler = new TradeCardHandler(context);
    }

    /**
     * Reports ERROR_NOT_SUPPORTED to the callback and returns the same code, so the caller can
     * send it straight back to the reader; it is used only for an unrecognised CLA.
     */
    private String notifyNotSupported(HceCallBack callBack) {
        String respApdu = ResultCodes.ERROR_NOT_SUPPORTED;
        callBack.onError(respApdu);
        return respApdu;
    }

    /**
     * Reports a code without returning it, so callers choose the reply separately and it need not
     * match: for CLA 80 INS 54 with dataReady set, the callback gets "205" while the reply is
     * ERROR_BLOCKED.
     */
    private void notifyError(String respApdu, HceCallBack callBack) {
        callBack.onError(respApdu);
    }

    /**
     * Reports ERROR_EMPTY and returns it; this is the usual reply for a command the current app
     * type does not handle.
     */
    private String notifyFailure(HceCallBack callBack) {
        String respApdu = ResultCodes.ERROR_EMPTY;
        callBack.onError(respApdu);
        return respApdu;
    }

    /**
     * Expects cmdHex to hold at least the 8 hex characters of CLA, INS, P1 and P2, which
     * HceApduProcessor checks before calling. dataReady is consulted only for CLA 80 INS 54.
     * Returns the hex reply, or "" when the app type matches no branch; for example, an unknown
     * appType with CLA 00 INS 84 reaches return respApdu with "".
     */
    public String routeCommand(String cmdHex, String appId, JsonObject appConfig, boolean dataReady, String appType, Handler handler, HceCallBack callBack) {
        apduHeader.cla = cmdHex.substring(0, 2);
        apduHeader.ins = cmdHex.substring(2, 4);
        apduHeader.p1 = cmdHex.substring(4, 6);
        apduHeader.p2 = cmdHex.substring(6, 8);

        // lc is assigned only when the command has bytes beyond the header; otherwise it keeps
        // whatever an earlier call stored.
        if (cmdHex.length() > 8) {
            apduHeader.lc = cmdHex.substring(8, 10);
        }

        // Starts empty, so any branch that sets nothing for the current app type returns "".
        String respApdu = "";
        switch (apduHeader.cla) {
            case "00":
                switch (apduHeader.ins) {
                    case "20":
                        // Wallet delegates the reply to the handler, cash returns AID_SUFFIX on
                        // its own, and any other type returns "".
                        if ("wallet".equals(appType)) {
                            return walletHandler.getDefaultResponse(cmdHex, appId, appConfig);
                        }
                        if ("cash".equals(appType)) {
                            respApdu = ResultCodes.AID_SUFFIX;
                        }
                        return respApdu;
                    // Both INS values fail for every app type.
                    case "82":
                    case "C0":
                        return notifyFailure(callBack);
                    case "84":
                        if ("wallet".equals(appType)) {
                            return walletHandler.parseCounterResponse(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    case "B0":
                        if ("wallet".equals(appType)) {
                            return walletHandler.readBinFile(cmdHex, appConfig);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    case "B2":
                        if ("wallet".equals(appType)) {
                            return walletHandler.readFileFromConfig(cmdHex, appConfig);
                        }
                        if ("cash".equals(appType)) {
                            respApdu = ResultCodes.ERROR_UNKNOWN;
                        }
                        return respApdu;
                    case "D6":
                        if ("wallet".equals(appType)) {
                            return walletHandler.checkReadBinaryResult(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            respApdu = ResultCodes.ERROR_EMPTY;
                        }
                        return respApdu;
                    // Only wallet is handled here; cash and other types get "" and no callback.
                    case "DC":
                        if ("wallet".equals(appType)) {
                            return walletHandler.checkReadRecordResult(cmdHex);
                        }
                        return respApdu;
                    case "E2":
                        if ("wallet".equals(appType)) {
                            return walletHandler.parseSfiRecord(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    default:
                        return notifyFailure(callBack);
                }

            // For INS D6 with cash, ERROR_EMPTY is reported through notifyError and then again by
            // notifyFailure in the E2 case below, whose return value becomes the reply.
            case "04":
                switch (apduHeader.ins) {
                    case "D6":
                        if ("wallet".equals(appType)) {
                            respApdu = walletHandler.readBinFile(cmdHex, appConfig);
                        } else if ("cash".equals(appType)) {
                            respApdu = ResultCodes.ERROR_EMPTY;
                            notifyError(respApdu, callBack);
                        }
                        // falls through into the E2 handling
                    case "E2":
                        if ("wallet".equals(appType)) {
                            return walletHandler.parseSfiRecord(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    case "DC":
                        if ("wallet".equals(appType)) {
                            return walletHandler.checkReadRecordResult(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    default:
                        return notifyFailure(callBack);
                }

            // Each inner case here ends with break, not return, so the reply travels in respApdu
            // into the CLA 84 switch below. None of these INS values is 18 or 1E, so that switch's
            // default returns respApdu unchanged. INS 18 or 1E under CLA 80 first hits the inner
            // default, which reports ERROR_EMPTY, and then the matching 84 branch runs.
            case "80":
                switch (apduHeader.ins) {
                    case "50":
                        if ("wallet".equals(appType)) {
                            // P1 00 to 03 starts a load through handleLoadInit, P1 04 and 05 are
                            // rejected with a callback, and any other P1 gives ERROR_INVALID_PARAM
                            // with no callback.
                            if ("01".equals(apduHeader.p1) || "03".equals(apduHeader.p1)
                                    || "00".equals(apduHeader.p1) || "02".equals(apduHeader.p1)) {
                                respApdu = walletHandler.handleLoadInit(cmdHex, appId, appConfig, handler);
                            } else if ("04".equals(apduHeader.p1) || "05".equals(apduHeader.p1)) {
                                respApdu = ResultCodes.ERROR_REJECTED;
                                notifyError(respApdu, callBack);
                            } else {
                                respApdu = ResultCodes.ERROR_INVALID_PARAM;
                            }
                        } else if ("cash".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    case "54":
                        // This check comes before the app type, so while dataReady is true every
                        // app type gets ERROR_BLOCKED and the callback receives "205".
                        if (dataReady) {
                            notifyError("205", callBack);
                            return ResultCodes.ERROR_BLOCKED;
                        }
                        if ("wallet".equals(appType)) {
                            if ("00".equals(apduHeader.p1)) {
                                respApdu = ResultCodes.ERROR_REJECTED;
                                notifyError(respApdu, callBack);
                            } else if ("01".equals(apduHeader.p1)) {
                                // P1 01 computes the trade MAC only when this handler's tradeType
                                // is 06, 09 or 05; any other tradeType, and any P1 other than 00,
                                // 01 and 03, leaves the reply "".
                                if ("06".equals(walletHandler.tradeType) || "09".equals(walletHandler.tradeType)
                                        || "05".equals(walletHandler.tradeType)) {
                                    respApdu = walletHandler.handleTradeMac(appId, cmdHex, appConfig, handler);
                                }
                            } else if ("03".equals(apduHeader.p1)) {
                                respApdu = ResultCodes.ERROR_INVALID_PARAM;
                                notifyError(respApdu, callBack);
                            }
                        } else if ("cash".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    case "58":
                        if ("wallet".equals(appType)) {
                            respApdu = ResultCodes.ERROR_REJECTED;
                            notifyError(respApdu, callBack);
                        } else if ("cash".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    case "5A":
                        if ("wallet".equals(appType)) {
                            respApdu = walletHandler.prepareTrade(cmdHex, appConfig, handler);
                        } else if ("cash".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    case "5C":
                        if ("wallet".equals(appType)) {
                            respApdu = walletHandler.getBalanceInfo(cmdHex, appId, appConfig);
                        } else if ("cash".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    case "A8":
                        if ("wallet".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        } else if ("cash".equals(appType)) {
                            // The cash reply is a fixed hex response string, returned as is.
                            respApdu = "800A7C0008010300100104019000";
                        }
                        break;
                    case "AE":
                        // Every app type returns notifyFailure's ERROR_EMPTY; wallet also gets an
                        // earlier onError with the same code, so its callback fires twice.
                        if ("wallet".equals(appType)) {
                            notifyError(ResultCodes.ERROR_EMPTY, callBack);
                        }
                        respApdu = notifyFailure(callBack);
                        break;
                    case "B4":
                        // B4 here, and CA below, answer only wallet; other types leave respApdu as
                        // "".
                        if ("wallet".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    case "CA":
                        if ("wallet".equals(appType)) {
                            respApdu = walletHandler.getAcCryptogram(cmdHex, handler);
                        }
                        break;
                    case "DC":
                        if ("wallet".equals(appType)) {
                            respApdu = walletHandler.sendUpdateSfi(cmdHex, appId, appConfig, handler);
                        } else if ("cash".equals(appType)) {
                            respApdu = notifyFailure(callBack);
                        }
                        break;
                    default:
                        respApdu = notifyFailure(callBack);
                        break;
                }
                // falls through into the 84 handling

            case "84":
                // Reached directly for CLA 84, or by fall-through from CLA 80; for CLA 84 with any
                // INS besides 18 and 1E, the reply is "" with no callback.
                switch (apduHeader.ins) {
                    case "18":
                        if ("wallet".equals(appType)) {
                            return walletHandler.checkRecordType(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    case "1E":
                        if ("wallet".equals(appType)) {
                            return walletHandler.checkUnsupportedStatus(cmdHex);
                        }
                        if ("cash".equals(appType)) {
                            return notifyFailure(callBack);
                        }
                        return respApdu;
                    default:
                        return respApdu;
                }

            // Any CLA other than 00, 04, 80 and 84 is reported as not supported.
            default:
                return notifyNotSupported(callBack);
        }
    }
}
