/*
 * Parses the first five bytes of a hex APDU string into one reused header object and routes the
 * command by CLA, then by INS, to a CardCommandExecutor method, returning that method's response
 * string. Rejected commands report a result code through the callback and usually return the same
 * code. A few branches return an empty string without any callback. The P1 checks for INS 54 also
 * depend on the executor's tradeType field.
 */
package com.galnelin.sdk.cardCos.command;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.galnelin.sdk.cardCos.common.ApduHeader;
import com.galnelin.sdk.cardCos.common.ResultCodes;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;

/**
 * CashProcessor - APDU命令分发
 * 
 * 解析APDU命令头（CLA、INS、P1、P2、P3），
 * 按CLA与INS调用 CardCommandExecutor 的对应处理方法，
 * 不支持的命令通过回调返回错误码。
 */
public class CashProcessor {
    /**
     * One instance is shared by every execute call, so its fields always hold the header of the
     * most recent command.
     */
    private final ApduHeader header;
    /**
     * Created once per processor, so executor state such as tradeType carries over from one
     * command to the next.
     */
    private CardCommandExecutor executor;
    public CashProcessor(Context context) {
        this.header=new ApduHeader();
        executor=new CardCommandExecutor(context);
    }



    /**
     * Precondition: apduCommand has at least ten characters, or substring throws. The callback is
     * used only on error paths. The result is "" whenever no branch assigns command, for example
     * C4 or 84 with an unlisted INS, or 80 54 with P1 01 and a tradeType outside 06/09/05.
     */
    public String execute(String apduCommand,String dateTime,JsonObject cardInfo,
                          boolean isDuplicate, Handler handler, HceCallBack callback) {
        // Each byte is two hex characters, so "00B0950000" gives cla 00, ins B0, p1 95, p2 00, p3
        // 00. String matching is case-sensitive, so "c0" does not match "C0".
        header.cla = apduCommand.substring(0, 2);
        header.ins = apduCommand.substring(2, 4);
        header.p1 = apduCommand.substring(4, 6);
        header.p2 = apduCommand.substring(6, 8);
        header.p3 = apduCommand.substring(8, 10);
        // Stays empty unless a rejecting branch sets it, which makes execute return "".
        String command="";
        switch (header.cla) {
            case "00":
                switch (header.ins) {
                    case "84":
                        return executor.parseCounterResponse(apduCommand);
                    case "82":
                    // INS 82 and C0 only break out of the inner switch, so the code reaches the
                    // outer break and returns command at the end.
                    case "C0": {
                        String errorCode = ResultCodes.codeInvalidCmd;
                        callback.onError(errorCode);
                        command = errorCode;
                        break;
                    }
                    case "20":
                        return executor.buildEmptyResult(apduCommand,dateTime,cardInfo);
                    case "D6":
                        return executor.checkReadBinaryResult(apduCommand);
                    case "B0":
                        return executor.readBinFile(apduCommand,cardInfo);
                    case "DC":
                        return executor.checkReadRecordResult(apduCommand);
                    case "E2":
                        return executor.parseSfiRecord(apduCommand);
                    case "B2":
                        return executor.readFileFromConfig(apduCommand,cardInfo);
                    default:
                        String errorCode = ResultCodes.codeInvalidCmd;
                        callback.onError(errorCode);
                        return errorCode;
                }
                break;
            case "80":
                switch (header.ins) {
                    case "54":
                        // The duplicate check runs before P1 is inspected, so a duplicate is
                        // rejected whatever P1 holds. The callback gets the literal "205", while
                        // the caller gets codeDuplicate.
                        if (isDuplicate) {
                            String errorCode = ResultCodes.codeDuplicate;
                            callback.onError("205");
                            return errorCode;
                        }
                        
                        if ("00".equals(header.p1)) {
                            String errorCode = ResultCodes.codeWrongParam;
                            callback.onError(errorCode);
                            command=errorCode;
                        } else if ("01".equals(header.p1)) {
                            // 仅处理交易类型 06、09、05
                            if ("06".equals(executor.tradeType)||"09".equals(executor.tradeType)||"05".equals(executor.tradeType)) {
                                // Any other trade type leaves command empty, so "" is returned and
                                // no callback is made. P1 values other than 00, 01 and 03 also
                                // fall through with command empty.
                                command= executor.handleDebitResponse(dateTime,apduCommand,cardInfo,handler);
                            }
                        } else if ("03".equals(header.p1)) {
                            String errorCode = ResultCodes.codeNotAllowed;
                            callback.onError(errorCode);
                            command=errorCode;
                        }
                        break;
                    case "50":
                        // P1 01 and 03 go to prepareDebit. P1 00, 02, 04 and 05 are reported as a
                        // wrong parameter. Any other P1 value returns codeNotAllowed.
                        if ("00".equals(header.p1) || "02".equals(header.p1)) {
                            String errorCode = ResultCodes.codeWrongParam;
                            callback.onError(errorCode);
                            command=errorCode;
                        } else if ("01".equals(header.p1) || "03".equals(header.p1)) {
                            return executor.prepareDebit(apduCommand,dateTime,cardInfo,handler);
                        } else if ("04".equals(header.p1) || "05".equals(header.p1)) {
                            String errorCode = ResultCodes.codeWrongParam;
                            callback.onError(errorCode);
                            command=errorCode;
                        } else {
                            // This rejection does not call the callback, unlike the other
                            // rejections in this switch.
                            String errorCode = ResultCodes.codeNotAllowed;
                            command=errorCode;
                        }
                        break;
                    case "CA":
                        return executor.getAc(apduCommand,handler);
                    case "DC":
                        String result = executor.sendUpdateSfi(apduCommand,dateTime,cardInfo,handler);
                        return result;
                    case "A8":
                    case "B4": {
                        String errorCode = ResultCodes.codeInvalidCmd;
                        callback.onError(errorCode);
                        command = errorCode;
                        break;
                    }
                    case "58": {
                        String errorCode = ResultCodes.codeWrongParam;
                        callback.onError(errorCode);
                        command = errorCode;
                        break;
                    }
                    case "5A":
                        return executor.handleTradeResponse(apduCommand,cardInfo,handler);
                    case "5C":
                        return executor.queryBalance(apduCommand,dateTime,cardInfo);
                    case "AE":
                        callback.onError(ResultCodes.codeInvalidCmd);
                        // 继续执行 default，错误再回调一次
                    default: {
                        String errorCode = ResultCodes.codeInvalidCmd;
                        callback.onError(errorCode);
                        // INS 18 和 1E 在报错后仍按 CLA 84 处理
                        if ("18".equals(header.ins)) {
                            // The callback has already been told codeInvalidCmd, but the caller
                            // receives the executor's result instead of the error code.
                            return executor.checkRecordType(apduCommand);
                        }
                        if ("1E".equals(header.ins)) {
                            return executor.checkUnsupportedStatus(apduCommand);
                        }
                        return errorCode;
                    }
                }
                break;
            // No break follows this inner switch, but every inner branch returns, so control never
            // falls into case C4.
            case "04":
                switch (header.ins) {
                    case "D6":
                        // The returned string is discarded. The response comes from parseSfiRecord
                        // through the fall-through.
                        executor.readBinFile(apduCommand,cardInfo);
                        // 继续读取日志
                    case "E2":
                        return executor.parseSfiRecord(apduCommand);
                    case "DC":
                        return executor.checkReadRecordResult(apduCommand);
                    default: {
                        String errorCode = ResultCodes.codeInvalidCmd;
                        callback.onError(errorCode);
                        return errorCode;
                    }
                }
            case "C4":
                switch (header.ins) {
                    case "FE":
                        return executor.buildPnInfo(apduCommand);
                    case "FB":
                        return executor.getOnlineOfflineCount(apduCommand,dateTime,cardInfo);
                    default:
                        // An unknown INS under C4 or 84 returns "" without a callback.
                        break;
                }
                break;
            case "84":
                switch (header.ins) {
                    case "1E":
                        return executor.checkUnsupportedStatus(apduCommand);
                    case "18":
                        return executor.checkRecordType(apduCommand);
                    default:
                        break;
                }
                break;
            default: {
                // An unknown CLA is reported as codeFailure rather than codeInvalidCmd.
                String errorCode = ResultCodes.codeFailure;
                callback.onError(errorCode);
                command = errorCode;
                break;
            }
        }
        return command;
    }

}
