/*
 * Handles host card emulation traffic by turning each command APDU from the reader into a hex
 * reply. A SELECT (CLA 00, INS A4) chooses an app from AppConfig, and later commands go to
 * ApduCommandRouter or CashProcessor according to the mode chosen at that selection. Inside a
 * HostApduService, processResponse is the entry point because it also sends the reply and reports
 * it through onCmd; processCommand only returns the reply. Selection leaves appId, appConfig,
 * appType and appMode in fields that later commands depend on. Helpers given the Handler report
 * back through messages that feed the wallet or cash result processors and the callback, and
 * handleMacSocket sends a caller-supplied reply and posts trade data built from it.
 */
package com.galnelin.sdk.cardCos.dispatch;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.common.ApduHeader;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.HexConverter;
import com.galnelin.sdk.cardCos.common.ResultCodes;
import com.galnelin.sdk.cardCos.command.CashProcessor;
import com.galnelin.sdk.cardCos.command.WalletProcessor;
import com.galnelin.sdk.cardCos.util.ApduResponse;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.MacParams;
import com.galnelin.sdk.cardCos.util.SdkEnvironment;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.model.UpdataCardSFI;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;

import java.util.ArrayList;

public class HceApduProcessor {

    /**
     * Assigned only in processResponse, so handleMacSocket needs processResponse to have run
     * first.
     */
    private HostApduService hostService;
    private ApduHeader apduHeader;
    private TradeCardHandler walletHandler;
    private CashProcessor cashHandler;
    private ApduCommandRouter commandRouter;
    private Context context;

    /**
     * Replaced on each processCommand or processResponse call; the Handler and handleMacSocket use
     * whichever callback was stored last.
     */
    private HceCallBack callBack;
    /**
     * Becomes true after a SELECT whose reply passes HexConverter.isSuccessResponse. While it is
     * false, commands that are not a SELECT are refused, except C4 FB, C4 FE and 80 CA.
     */
    private boolean aidSelected = false;
    /**
     * Set only to "wallet" in this class, when the selected config has AID_DATA; it is passed to
     * the router to choose the per-type branches.
     */
    private String appType = "";
    /**
     * Collects UpdataCardSFI items posted with message 7 and is handed to the result processors on
     * message 0; clearState swaps in a new list.
     */
    private ArrayList<UpdataCardSFI> updates = new ArrayList<>();
    private JsonObject appConfig = null;
    /**
     * Static and volatile because initKeys writes it from a background thread while the APDU
     * thread reads it; it stays false until SdkEnvironment.checkEnvironment returns.
     */
    public static volatile boolean ready;
    private String appId = "";
    /**
     * "0" routes through ApduCommandRouter and WalletCommandHandler, and "1" through CashProcessor
     * and WalletProcessor; it is recomputed at each SELECT that leaves a non-empty appId.
     */
    private String appMode = "0";

    /**
     * Field initialisers, including the Handler, run before this body, so the Handler binds to the
     * Looper of the constructing thread. The environment check starts in the background before the
     * cash and router helpers exist.
     */
    public HceApduProcessor(Context ctx) {
        context = ctx;
        apduHeader = new ApduHeader();
        walletHandler = new TradeCardHandler(ctx);
        initKeys();
        cashHandler = new CashProcessor(ctx);
        commandRouter = new ApduCommandRouter(ctx);
    }

    /**
     * Takes the raw command bytes and returns the hex reply, or "" when parsing throws.
     */
    private String processApdu(byte[] cmdApdu) {
        String respApdu = "";
        try {
            String cmdHex = HexUtils.bytesToHex(cmdApdu);

            if (TextUtils.isEmpty(cmdHex)) {
                respApdu = ResultCodes.ERROR_EMPTY;
                callBack.onError(respApdu);
                return respApdu;
            }

            // The command is shorter than the four header bytes, so this code is returned without
            // a callback.
            if (cmdHex.length() < 8) {
                return ResultCodes.ERROR_INVALID_PARAM;
            }

            // Uppercased so that comparisons with the uppercase literals below match.
            cmdHex = cmdHex.toUpperCase();
            apduHeader.cla = cmdHex.substring(0, 2);
            apduHeader.ins = cmdHex.substring(2, 4);
            apduHeader.p1 = cmdHex.substring(4, 6);
            apduHeader.p2 = cmdHex.substring(6, 8);

            if (!"00".equals(apduHeader.cla) || !"A4".equals(apduHeader.ins)) {
                // These commands are served before the selection check, so they work even when no
                // app has been selected.
                if ("C4".equals(apduHeader.cla)
                        && ("FB".equals(apduHeader.ins) || "FE".equals(apduHeader.ins))) {
                    return cashHandler.execute(cmdHex, appId, appConfig, ready, handler, callBack);
                }
                if ("80".equals(apduHeader.cla) && "CA".equals(apduHeader.ins)) {
                    return walletHandler.getAcCryptogram(cmdHex, handler);
                }
                if (!aidSelected) {
                    respApdu = ResultCodes.ERROR_UNKNOWN;
                    callBack.onError(respApdu);
                    return respApdu;
                }
                if ("0".equals(appMode)) {
                    return commandRouter.routeCommand(cmdHex, appId, appConfig, ready, appType, handler, callBack);
                }
                if ("1".equals(appMode)) {
                    return cashHandler.execute(cmdHex, appId, appConfig, ready, handler, callBack);
                }
                // Reached only when appMode is neither "0" nor "1", and respApdu is still "".
                return respApdu;
            }

            try {
                apduHeader.lc = cmdHex.substring(8, 10);

                // Lc gives the AID length in bytes, doubled to get hex characters: for Lc 05 the
                // AID is cmdHex.substring(10, 20). An Lc longer than the data makes substring
                // throw, and the catch then returns "".
                String appid = cmdHex.substring(10, HexUtils.hexToInt(apduHeader.lc) * 2 + 10);
                if (!TextUtils.isEmpty(appid)) {
                    appid = appid.toUpperCase();
                }

                // Looks the AID up first as a key of "apps", then through the "IDX" object, which
                // maps an AID to another key of "apps".
                JsonObject apps = AppConfig.config.getAsJsonObject("apps");

                JsonObject app = apps.getAsJsonObject(appid);
                if (app != null) {
                    appId = appid;
                    appConfig = app;
                } else {
                    JsonObject idxApps = apps.getAsJsonObject("IDX");
                    if (idxApps != null) {
                        JsonPrimitive appidp = idxApps.getAsJsonPrimitive(appid);
                        if (appidp != null) {
                            appid = appidp.getAsString();
                            app = apps.getAsJsonObject(appid);

                            // appConfig can still be null here if the mapped key is missing from
                            // "apps".
                            appId = appid;
                            appConfig = app;
                        } else {
                            // With no match, appConfig is cleared but appId keeps the previously
                            // selected value.
                            appConfig = null;
                        }
                    } else {
                        appConfig = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return respApdu;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return respApdu;
        }

        try {
            if (appConfig != null) {
                // Only a config that has AID_DATA produces a SELECT reply, which is AID_DATA
                // followed by AID_SUFFIX; a config without it leaves respApdu as "".
                JsonPrimitive aid = appConfig.getAsJsonPrimitive("AID_DATA");
                if (aid != null) {
                    respApdu = aid.getAsString() + ResultCodes.AID_SUFFIX;
                    appType = "wallet";
                }
            } else {
                respApdu = ResultCodes.ERROR_UNKNOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
            respApdu = ResultCodes.ERROR_UNKNOWN;
        }

        try {
            // Selection counts only when the reply built above is a success response, so an
            // unknown AID leaves aidSelected false.
            aidSelected = HexConverter.isSuccessResponse(respApdu);

            // appMode becomes "1" when appId equals any AidList entry compared in uppercase, and
            // "0" otherwise; with an empty appId the loop changes nothing.
            for (int i = 0; i < AidList.aids.length; i++) {
                if (!TextUtils.isEmpty(appId)) {
                    String aid = AidList.aids[i].toUpperCase();
                    if (appId.equals(aid)) {
                        appMode = "1";
                        break;
                    } else {
                        appMode = "0";
                    }
                }
            }

            // onProcessStart fires once for each successful SELECT.
            if (aidSelected && callBack != null) {
                callBack.onProcessStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respApdu;
    }

    /**
     * Leaves aidSelected, appId, appType and appMode as they are, so commands after a reset still
     * pass the selection check until the next SELECT.
     */
    private void clearState() {
        updates = new ArrayList<>();
        appConfig = null;
    }

    private void initKeys() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ready = SdkEnvironment.checkEnvironment();
            }
        }).start();
    }

    /**
     * Runs on the Looper of the thread that built this object. Message 0 carries an ApduResponse,
     * which goes to the wallet or cash result processor (chosen by appMode) together with the
     * collected updates. Message 1 forwards a SocketMACInfo, 5 a String error, 6 reports success,
     * 7 appends an UpdataCardSFI, and 8 turns an int into an error string. Each cast is guarded,
     * so a payload of the wrong type is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        try {
                            ApduResponse result = (ApduResponse) msg.obj;
                            if ("0".equals(appMode)) {
                                new WalletCommandHandler(context).handleResult(result, appId, appConfig, updates, callBack);
                            } else if ("1".equals(appMode)) {
                                new WalletProcessor(context).process(result, appId, appConfig, updates, callBack);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            SocketMACInfo socketMACInfo = (SocketMACInfo) msg.obj;
                            callBack.onMacSocket(socketMACInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            String error = (String) msg.obj;
                            callBack.onError(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            callBack.onSuccess(1, 0, 0, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try {
                            UpdataCardSFI result = (UpdataCardSFI) msg.obj;
                            updates.add(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        try {
                            int result = (int) msg.obj;
                            callBack.onError("" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends apdu to the reader, then decides what to report. A non-empty apdu that is not a
     * success response is reported with error "214", and an empty one is replaced by
     * ERROR_EMPTY_RESPONSE; both return 203. A success apdu is split into TAC and MAC, combined
     * with socketMACInfo into an ApduResponse, and posted as message 0 so that result processing
     * runs on the Handler thread. Returns 0 on that path and also when anything throws.
     */
    public int handleMacSocket(SocketMACInfo socketMACInfo, String apdu) {
        try {
            if (!TextUtils.isEmpty(apdu) && !HexConverter.isSuccessResponse(apdu)) {
                byte[] cmdApdu = HexUtils.hexToBytes(apdu);
                hostService.sendResponseApdu(cmdApdu);
                String oAPDU = "";
                if (socketMACInfo != null) {
                    oAPDU = socketMACInfo.getApduStr();
                }
                callBack.onCmd(oAPDU, apdu);
                callBack.onError("214");
                return 203;
            }

            if (TextUtils.isEmpty(apdu)) {
                byte[] cmdApdu = HexUtils.hexToBytes(ResultCodes.ERROR_EMPTY_RESPONSE);
                hostService.sendResponseApdu(cmdApdu);
                return 203;
            }

            byte[] cmdApdu = HexUtils.hexToBytes(apdu);
            hostService.sendResponseApdu(cmdApdu);

            // apdu must hold at least 16 hex characters. The first 8 are the TAC and the next 8
            // the MAC.
            String p1p2 = apdu.substring(0, 8);
            String mac = apdu.substring(8, 16);

            String oAPDU = "";
            ApduResponse result = new ApduResponse();

            // With a null socketMACInfo, an empty ApduResponse is still posted and onCmd reports
            // an empty command string.
            if (socketMACInfo != null) {
                MacParams macParams = new MacParams();
                macParams.setOffMac(mac);
                macParams.setMac1(socketMACInfo.getMac1());
                macParams.setOffTac(p1p2);

                // "oc" is optional; without it the MacParams count stays unset.
                if (AppConfig.config != null) {
                    JsonPrimitive oc = AppConfig.config.getAsJsonPrimitive("oc");
                    if (oc != null) {
                        macParams.setOffCnt(oc.getAsString());
                    }
                }

                result.setPosId(socketMACInfo.getPosid());
                result.setTradeDate(socketMACInfo.getTrade_date());
                result.setTradeType(socketMACInfo.getTradeType());
                result.setTradeKind(socketMACInfo.getTrade_type());
                result.setTradeAmt(socketMACInfo.getTradeAmt());
                result.setTradeTime(socketMACInfo.getTrade_time());
                result.setRandom(socketMACInfo.getRandom());
                result.setOfflineNum(socketMACInfo.getOfflineNum());
                result.setMac1(socketMACInfo.getMac1());
                result.setMacParams(macParams);

                oAPDU = socketMACInfo.getApduStr();
            }

            Message msg = new Message();
            msg.obj = result;
            msg.what = 0;
            handler.sendMessage(msg);

            callBack.onCmd(oAPDU, apdu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the reply without sending it. AppConfig.config must be loaded; otherwise
     * ERROR_UNKNOWN is returned without parsing.
     */
    public String processCommand(Context context, byte[] cmdApdu, HceCallBack callBack) {
        String respApdu = "";
        this.callBack = callBack;
        try {
            if (AppConfig.config != null) {
                respApdu = processApdu(cmdApdu);
            } else {
                respApdu = ResultCodes.ERROR_UNKNOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
            respApdu = "";
        }
        return respApdu;
    }

    /**
     * Clears the per-transaction updates list and the selected config.
     */
    public void resetSession(Context context) {
        try {
            clearState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be the HostApduService itself, because it is cast and kept for later sends,
     * including those made by handleMacSocket.
     */
    public void processResponse(Context context, String respApdu, byte[] cmdApdu, HceCallBack callBack) {
        try {
            hostService = (HostApduService) context;
            this.callBack = callBack;
            String apduStr = processApdu(cmdApdu);
            // A reply of "251" suppresses both the send and the onCmd report.
            if (!"251".equals(apduStr)) {
                if (!TextUtils.isEmpty(apduStr)) {
                    byte[] cmdApduTemp = HexUtils.hexToBytes(apduStr);
                    hostService.sendResponseApdu(cmdApduTemp);
                } else {
                    byte[] cmdApduTemp = HexUtils.hexToBytes(ResultCodes.ERROR_UNKNOWN);
                    hostService.sendResponseApdu(cmdApduTemp);
                }
                callBack.onCmd(HexUtils.bytesToHex(cmdApdu), apduStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
