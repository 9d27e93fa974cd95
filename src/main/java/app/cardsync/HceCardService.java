/*
 * Routes each APDU from a host card emulation service to the card SDK after a set of gate checks,
 * and works out a card type and sub-type from the SDK's update records. processApdu is the entry
 * point. On the first command of a session it runs initialize and then the login, root and
 * card-installed checks. On every command it tracks the selected AID, refuses 8050 commands that
 * come within 5 seconds of the last success, and applies the city whitelist before handing the
 * command to CardSdk. State lives in static fields: processing decides whether setup runs again,
 * selectedAid persists across commands, and sfiTypes caches the type pair until initialize resets
 * it. startSession clears processing and the AID, so the next command starts over.
 */
package app.cardsync;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;
import android.text.TextUtils;

import app.sdk.CardSdk;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;
import app.hce.util.DateUtil;
import app.hce.util.HexUtil;
import app.hce.util.NetUtil;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;
import com.galnelin.hce.sdk.galnelin.HceCallback;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.model.UpdataCardSFI;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * HCE（Host Card Emulation）卡服务核心类
 * 负责处理NFC卡片模拟功能，实现与终端设备的交互
 * 主要功能：
 * 1. 卡片初始化与会话管理
 * 2. APDU命令处理
 * 3. 白名单控制与安全验证
 * 4. 设备Root状态检查
 * 5. 卡类型（SFI）解析
 */
public class HceCardService {
    // 日志TAG
    private static String tag = "HceSeviceUtil";

    // HCE服务处理状态标识
    public static boolean processing = false;
    // 设备Root状态标志
    private static boolean rooted = false;
    // 失败APDU响应码：6D00
    private static byte[] failSw = HexUtil.hexToBytes("6D00");
    // 用户ID
    private static String userId = "";
    // SharedPreferences工具类实例
    private static SPrefUtil prefs;
    // 当前选中的AID
    private static String selectedAid;
    // 当前处理的SFI类型
    private static int sfiType = 0;
    // SFI子类型
    private static int sfiSub = 0;
    // 白名单用户标志
    private static String whiteUser;
    // 当前会话的SFI类型与子类型
    private static int[] sfiTypes = null;

    /**
     * 初始化HCE卡服务
     * 1. 创建CardSdk实例
     * 2. 清理现有卡片状态
     * @param context 上下文
     */

    private static void initCard(Context context) {
        // The shared SDK is created only when none exists yet, so repeated calls reuse it.
        if(CardSdk.sdk == null){
            CardSdk.sdk = CardSdk.createSdk(context);
        }
        // prefs is set only by initialize. initCard is reached from processApdu after initialize
        // has run, so prefs is already in place at this call.
        CardOperations.cleanCard(context,prefs.getValue("user_id", ""));
    }

    /**
     * 开始HCE卡服务会话
     * 1. 重置处理状态
     * 2. 清空AID
     * 3. 调用CardSdk初始化
     * @param context 应用上下文
     * @param count 传给CardSdk的参数
     */
    public static void startSession(Context context, int count) {
        // With processing false, the next processApdu call repeats initialize and the login, root
        // and card checks. With an empty selectedAid, 8050 commands are throttled until a SELECT
        // names the exempt AID.
        processing = false;
        selectedAid = "";
        CardSdk.init(context, count);
    }

    /**
     * 检查当前城市是否开通地铁服务
     * 通过解析APDU命令中的城市信息进行判断
     * @param command APDU命令字符串
     * @param flag 白名单标志
     * @return true:允许使用; false:拒绝使用
     */
    private static boolean isCityAllowed(String command, String flag) {
        // 默认允许
        if (!"0".equals(flag)) {
            // Any flag other than "0" skips every check below, and that includes null, because
            // "0".equals(null) is false. Only the stored whiteUserFlag value "0" turns the city
            // rules on.
            return true;
        }
        // This is a comma-separated list of allowed codes. An empty stored list splits into one
        // empty entry, so an empty stored cityid still matches it in the 19 branch.
        String ListCities = prefs.getValue("whitecitylist","");
        String packageName = "";

        String[] ListCitie = ListCities.split(",");
        // A command too short to hold CLA and INS cannot be classified, so it is let through.
        if (command.length() < 4) {
            return true;
        }
        // The case of the hex string depends on bytesToHex, which is why "DC" and "dc" are both
        // accepted below.
        String idcommand = command.substring(0,2);
        String codecommand = command.substring(2,4);

        // APDU命令验证：检查是否为80DC命令
        if (!"80".equals(idcommand) || (!"DC".equals(codecommand) && !"dc".equals(codecommand))) {
            // Only 80DC commands are subject to the whitelist; every other command passes.
            return true;
        }

        // 解析APDU命令结构
        if (command.length() < 10) {
            // 10 hex chars make up the 5-byte header. A shorter 80DC command is let through rather
            // than parsed.
            return true;
        }
        // Chars 4-6 hold the third header byte, named P3 here. Chars 6-8 hold the fourth byte,
        // which decodeHexValue turns into the file marker compared below. Chars 8-10 hold the data
        // length in bytes.
        String P3 = command.substring(4, 6);
        String F0F1 = command.substring(6, 8);
        String length =command.substring(8, 10);
        String message = CardOperations.decodeHexValue(F0F1);
        // Each byte is two hex chars, and the data starts after the 10-char header. For example,
        // length "20" (32 bytes) gives dataEnd 32*2+10 = 74. A command shorter than that is
        // allowed without being inspected.
        int dataEnd = HexUtil.hexToInt(length) * 2 + 10;
        if (dataEnd > command.length()) {
            return true;
        }
        // This is the command body without the header, and it is what the 1A checks below inspect.
        String originalCommand = command.substring(10, dataEnd);

        // 针对1A/1a类型的命令进行特殊处理
        if ("1A".equals(message) || "1a".equals(message)) {
            // An empty or at most 2-byte body is refused only when P3 is "01". With any other P3
            // it falls out of this block and ends at the final return true.
            if (TextUtils.isEmpty(originalCommand) || originalCommand.length() <= 4) {
                if ("01".equals(P3)) {
                    return false;
                }
            } else if (originalCommand.length() > 4 && "2701".equals(originalCommand.substring(0, 4))) {
                // 验证城市代码是否在白名单中
                String classification = originalCommand.length() >= 30 ? originalCommand.substring(28, 30) : "";
                // The classification byte at body chars 28-30 decides where the 4-char code sits.
                // For 01/03 it is chars 42-46, and for 02/04 it is chars 58-62. The length checks
                // are strict, so a body of exactly 46 or 62 chars leaves packageName empty, and
                // the command is refused.
                if ("01".equals(classification) || "03".equals(classification)) {
                    if(originalCommand.length() > 46) {
                        packageName =  originalCommand.substring(42, 46);
                    }
                }
                if ("02".equals(classification) || "04".equals(classification)) {
                    if(originalCommand.length() > 62) {
                        packageName =  originalCommand.substring(58, 62);
                    }
                }
                if (!TextUtils.isEmpty(packageName)) {
                    for (int i = 0; i < ListCitie.length; i++) {
                        if (packageName.equals(ListCitie[i])) {
                            return true;
                        }
                    }
                }
                // A 2701-prefixed body whose code is missing, has an unlisted classification, or
                // is not in the list is refused.
                return false;
            } else {
                // 1A bodies that do not start with 2701 are allowed.
                return true;
            }
        }

        // 针对19类型的命令进行特殊处理
        if ("19".equals(message) || "19".equals(message)) {
            // This branch checks the stored cityid and not any data in the command. A listed city
            // is allowed whatever P3 is.
            String cityId = prefs.getValue("cityid", "");

            // 检查当前城市是否在白名单中
            for (int i = 0; i < ListCitie.length; i++) {
                if (cityId.equals(ListCitie[i])) {
                    return true;
                }
            }

            // 特殊城市处理
            if ("2420".equals(cityId)) {
                // For cities that are not listed, each known code refuses one P3 value. "02205810"
                // is always allowed, and any other code refuses P3 "02".
                if ("03".equals(P3)) {
                    return false;
                }
            } else if ("01343930".equals(cityId)) {
                if ("05".equals(P3)) {
                    return false;
                }
            } else if ("02205810".equals(cityId)) {
                return true;
            } else {
                // 其他城市默认处理
                if ("02".equals(P3)) {
                    return false;
                }
            }
        }
        // Commands with any other file marker, and 19 commands that no rule refused, are allowed.
        return true;
    }

    /**
     * 处理APDU命令
     * 1. 初始化HCE卡服务（如果未初始化）
     * 2. 验证用户是否登录
     * 3. 检查设备是否被Root（Root会返回失败）
     * 4. 检查卡片状态（是否已安装）
     * 5. 转换APDU命令为HEX字符串进行处理
     * 6. 调用CardSdk处理APDU命令
     *
     * @param service  HostApduService服务实例
     * @param apdu     原始APDU命令字节数组
     * @param callback 回调接口
     * @return 交给CardSdk处理时返回null，否则返回错误响应（6D00、6987或9407）
     */
    public static byte[] processApdu(HostApduService service, byte[] apdu, final HceCallback callback) {
        // 6D00 is the response for every failure in the first-command setup below.
        byte[] b = failSw;
        // Every later check parses this hex string, not the raw bytes.
        String s = HexUtil.bytesToHex(apdu);

        // Setup runs only while processing is false. The flag is set right away, so later APDUs in
        // the same session skip it, and each failure resets it so the next APDU retries setup.
        if (!processing) {
            initialize(service);
            processing = true;
            // prefs was just loaded by initialize, so this reads the current stored login.
            userId = prefs.getValue("user_id", "");

            if (TextUtils.isEmpty(userId)) {
                callback.onError("101", "未登录");
                processing = false;
                return b;
            }

            // rooted comes from the stored checkRoot value. The card state is cleared through
            // initCard before the command is refused.
            if (rooted) {
                initCard(service);
                callback.onError("102", "已root");
                processing = false;
                return b;
            }

            // The card info reaches the callback before the state check, so the listener sees it
            // even when the command is refused with 224.
            VCardInfo vCardInfo = CardSdk.queryCardInfo(service, userId);
            int code = vCardInfo.getState();
            callback.onVCardInfo(vCardInfo);

            if (224 == code) {
                callback.onError("224", "未安装卡数据");
                processing = false;
                return b;
            }
        }

        // Only a SELECT yields an AID. For any other command the empty result leaves the previous
        // selectedAid in place.
        String startStr = extractAid(s);
        if (!TextUtils.isEmpty(startStr)) {
            selectedAid = startStr;
        }

        // 选择A0584D45544B0101以外的AID时进行5秒内限制
        String pre = s.length() >= 4 ? s.substring(0, 4) : "";
        // For 8050 commands, the seconds since lastScanTime are compared with 5; for example,
        // …123005 after …123002 is 3 seconds, under 5, and so is refused with 6987, as is …130002
        // after …125958. A parse failure is swallowed and lets the command through.
        if ("8050".equals(pre)) {
            // Only the A0584D45544B0101 AID is exempt from the interval check.
            try {
                if ("A0584D45544B0101".equals(selectedAid)) {
                    // 该AID不进行5s限制
                } else {
                    // 检查扫描间隔
                    SimpleDateFormat stampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    long nowMs = stampFormat.parse(DateUtil.formatNow("yyyyMMddHHmmss")).getTime();
                    // lastScanTime is written only by onSuccess below, as a 14-digit
                    // yyyyMMddHHmmss number.
                    long diffInSec = (nowMs - stampFormat.parse(String.valueOf(HceConfig.lastScanTime)).getTime()) / 1000;
                    if (diffInSec < 5) {
                        ConfigLogUtil.e(tag, "5秒限制");
                        callback.onError("103", "5s内连续刷卡");
                        // The refusal is reported through onCmd as well. processing stays as it
                        // is, so the session continues with the next command.
                        callback.onCmd(s, "6987");
                        return HexUtil.hexToBytes("6987");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 白名单
        boolean isAllowed = isCityAllowed(s, whiteUser);

        // 9407 is sent at once through sendResponseApdu and also returned. processing is reset, so
        // the next APDU runs the full setup again.
        if (!isAllowed) {
            service.sendResponseApdu(HexUtil.hexToBytes("9407"));
            callback.onError("106", "暂不支持刷该城市的地铁");
            callback.onCmd(s, "9407");
            processing = false;
            return HexUtil.hexToBytes("9407");
        }else {

            // This listener adapts the SDK callbacks to the app callback. Both error and success
            // keep processing true, so the session is not set up again.
            HceCallBack listener = new HceCallBack() {
                @Override
                public void onError(String s) {
                    callback.onError("" + s, "" + s);
                    processing = true;
                }

                @Override
                public void onMacSocket(SocketMACInfo socketMACInfo) {
                    callback.onMacSocket(socketMACInfo);
                }

                @Override
                public void onSuccess(int i, int sum, int result, UpdateRecordInfo updateRecordInfo) {
                    // The sum reported by the SDK is kept in preferences after each success.
                    prefs.setValue("sum",sum);
                    try {
                        // This stamp is what the 8050 check measures the 5-second gap from. A
                        // failure to format or parse leaves the previous stamp.
                        HceConfig.lastScanTime = Long.parseLong(DateUtil.formatNow("yyyyMMddHHmmss"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The type pair is computed once and then cached until initialize sets
                    // sfiTypes back to null. findSfiTypes always returns two elements, so the
                    // length test always passes.
                    if(sfiTypes == null) {
                        sfiTypes = HceCardService.findSfiTypes(updateRecordInfo);
                    }
                    if (sfiTypes != null && sfiTypes.length >= 2) {
                        sfiType = sfiTypes[0];
                        sfiSub = sfiTypes[1];
                    }
                    callback.onSuccess(i, sum, result, sfiType, sfiSub);
                    processing = true;
                }

                @Override
                public void onProcessStart() {
                    callback.onProcessStart();
                }

                @Override
                public void onCmd(String s,String apdu) {
                    callback.onCmd(s,apdu);
                    // Every command the SDK reports also goes through saveCityCode, which acts
                    // only on 80DC file 1E writes.
                    saveCityCode(s);
                }
            };
            // A null return lets a HostApduService send the reply later through sendResponseApdu.
            CardSdk.processCommand(service, userId, apdu, listener);
        }
        return null;
    }

    /*
     * 从1A文件中解析SFI支持类型
     */

    private static int[] parseSfiSupport(String originX, String midX, UpdataCardSFI updataCardSFI){
        // The result depends only on the record data. The first 4 chars pick the type (2701 gives
        // 2, 2702 gives 1), and the classification at chars 28-30 picks the sub. For example, data
        // starting "2702" with "06" at 28-30 gives {1,3}.
        int _type = 0;
        int _sub = 0;
        // Data shorter than 30 chars throws here. findSfiTypes catches that and returns the pair
        // it has reached so far.
        String xData = updataCardSFI.getData();
        if(!TextUtils.isEmpty(xData)) {
            String cityid = xData.substring(0, 4);
            if ("2701".equals(cityid)) {
                _type = 2;
                String classCode = xData.substring(28,30);
                // 05-08 map to sub 3 only for 2702. Under 2701, and for classification 00, the sub
                // stays 0.
                if (!"00".equals(classCode)) {
                    if ("01".equals(classCode) || "03".equals(classCode)) {
                        _sub = 1;
                    } else if ("02".equals(classCode) || "04".equals(classCode)) {
                        _sub = 2;
                    }
                }
            } else if ("2702".equals(cityid)) {
                _type = 1;
                String classCode = xData.substring(28,30);
                if (!"00".equals(classCode)) {
                    // 根据分类码确定子类型
                    if ("01".equals(classCode) || "03".equals(classCode)) {
                        _sub = 1;
                    } else if ("02".equals(classCode) || "04".equals(classCode)) {
                        _sub = 2;
                    } else if ("05".equals(classCode) || "06".equals(classCode)
                            || "07".equals(classCode) || "08".equals(classCode)) {
                        _sub = 3;
                    }
                }
            }
        }

        // The array always has two elements, type first and then sub.
        return new int[] { _type, _sub};
    }

    /**
     * 从APDU命令中提取AID
     * 解析APDU命令结构，提取应用标识符(AID)
     * @param command APDU命令字符串
     * @return 提取的AID字符串，如果提取失败返回空字符串
     */
    private static String extractAid(String command) {
        // 将命令转换为大写（确保格式一致性）
        command = command.toUpperCase();
        // 8 hex chars cover the four header bytes. A shorter command is never a usable SELECT.
        if (command.length() < 8) {
            return "";
        }

        // APDU命令结构：[CLA][INS][P1][P2][Lc][Command][Le]
        // 提取关键部分用于验证命令类型
        String idcommand = command.substring(0, 2);    // CLA: 类指令
        String codecommand = command.substring(2, 4);  // INS: 指令码
        String p3 = command.substring(4, 6);           // P1: 参数1
        String f0f1 = command.substring(6, 8);         // P2: 参数2
        
        String out = "";
        
        // 只处理SELECT命令（CLA=00，INS=A4）
        if ("00".equals(idcommand) && "A4".equals(codecommand)) {
            // If the string has 8 or 9 chars, reading Lc throws. The catch below then returns "".
            try {
                // 获取数据长度（Lc字段，单位：字节）
                int length = HexUtil.hexToInt(command.substring(8, 10));
                // 提取命令数据部分（去除头部5个字节）
                int end = length * 2 + 10;
                // For example, Lc "07" gives end 24, and chars 10-24 (7 bytes) become the AID.
                // When Lc claims more bytes than are present, out stays "".
                if (end <= command.length()) {
                    out = command.substring(10, end);
                }
                
                // 确保返回大写格式的AID
                if (!TextUtils.isEmpty(out)) {
                    out = out.toUpperCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every path returns a non-null upper-case string, "" when no AID was found.
        return out.toUpperCase();
    }

    /**
     * 初始化SDK和相关状态
     * 1. 初始化SharedPreferences
     * 2. 初始化CardSdk
     * 3. 重置SFI类型
     * 4. 检查Root状态
     * 5. 获取白名单状态
     * 6. 检测网络连接状态
     * @param context 应用上下文
     */
    public static void initialize(Context context) {
        // initialize must run before anything reads prefs. processApdu calls it on the first
        // command of each session.
        prefs = SPrefUtil.getInstance(context);
        CardSdk.createSdk(context);
        // Clearing the cache makes the next successful command recompute the card type from fresh
        // update records.
        sfiTypes = null;

        // 检查设备Root状态
        rooted = prefs.getValue("checkRoot", false);

        // whiteUser is later passed to isCityAllowed, where only "0" enables the city rules.
        whiteUser = prefs.getValue("whiteUserFlag", "");

        // 检查网络状态
        NetUtil.isNetworkConnected(context);

    }


    /**
     * 根据更新记录中的SFI数据解析卡类型及子类型
     */
    private static int[] findSfiTypes(UpdateRecordInfo updateRecordInfo) {

        // These hold the fallback pair. A 1E entry sets them, and they are returned if no later
        // entry resolves a type or if an exception is caught.
        int sfiType = 0;
        int sfiSub = 0;
        try {
            Gson gson = new Gson();
            if (updateRecordInfo != null) {
                // The first 8 chars of binSFI_15 are the issuer code that checkSfiType branches
                // on. An empty value skips the loop and gives {0,0}, and one shorter than 8 chars
                // throws and also gives {0,0}.
                String binSFI_15 = updateRecordInfo.getBinSFI_15();
                List<UpdataCardSFI> updataCardSFIList = updateRecordInfo.getUpdataCardSFIList();
                String defaultCity = "";
                if (!TextUtils.isEmpty(binSFI_15)) {
                    defaultCity = binSFI_15.substring(0,8);

                    if (updataCardSFIList != null) {
                        // binSFI lives outside the loop, so a null entry is tested with the
                        // previous entry's name.
                        String binSFI = "";

                        for (int i = 0; i < updataCardSFIList.size(); i++) {
                            UpdataCardSFI updataCardSFI = updataCardSFIList.get(i);
                            if (updataCardSFI != null) {
                                binSFI = updataCardSFI.getBinSFI();
                            }
                            if (!TextUtils.isEmpty(binSFI)) {
                                binSFI = binSFI.toUpperCase();
                            }
                            // 检查是否包含1E标识
                            boolean include1E = binSFI.indexOf("1E") != -1;
                            // 1E only records {1,3} and moves on. A later 1A entry or a resolved
                            // checkSfiType result replaces it, and otherwise {1,3} is returned at
                            // the end.
                            if (include1E) {
                                // 1E固定为SFI类型1、子类型3，继续检查后续SFI
                                sfiType = 1;
                                sfiSub = 3;
                                continue;
                            }

                            // 包含1A标识时解析1A文件后返回当前结果
                            if (binSFI.indexOf("1A") != -1) {
                                // A 1A file returns the type and sub parsed from its data.
                                return parseSfiSupport(binSFI, defaultCity, updataCardSFI);
                            }
                            int[] result = new int[2];
                            // checkSfiType always returns a 2-element array; the loop ends at the
                            // first entry that resolves a non-zero type, otherwise it goes on.
                            result = checkSfiType(binSFI,defaultCity,updataCardSFI);
                            if(result != null && result.length > 1 && result[0] != 0) {
                                return result;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error anywhere ends the walk, and the pair reached so far is returned.
            e.printStackTrace();
        }
        return new int[] { sfiType, sfiSub };
    }

    // 按发卡城市代码和SFI数据解析卡类型与子类型
    private static int[] checkSfiType(String binSFI, String defaultCity, UpdataCardSFI updataCardSFI) {
        String cashod = "";
        int sfiType = 0;
        int sfiSub = 0;

        // Each known issuer code decides which SFI name to look for and which data byte to read.
        // Any other code, including 02205810, returns {0,0}.
        if (("09918300").equals(defaultCity)) {
            if (binSFI.indexOf("17") != -1) {
                String check17Data = updataCardSFI.getData();
                if (!TextUtils.isEmpty(check17Data)) {
                    // 获取分类码
                    String classnam = check17Data.substring(0, 2);
                    // The first data byte decides the type: 02 gives {1,3}, and 03 gives type 2
                    // with the sub taken from the byte at chars 8-10.
                    if ("02".equals(classnam)) {
                        sfiType = 1;
                        sfiSub = 3;

                    } else if ("03".equals(classnam)) {
                        sfiType = 2;
                        sfiSub = 0;
                        cashod = check17Data.substring(8, 10);
                        if (!TextUtils.isEmpty(cashod)) {
                            try {
                                // A right shift by 3 keeps the top five bits. For example, byte 20
                                // hex is 32, and 32 >> 3 = 4, which gives sub 1; 28 hex is 40, and
                                // 40 >> 3 = 5, which gives sub 2. Any other result leaves the sub
                                // at 0.
                                int res = HexUtil.hexToInt(HexUtil.intToHex((HexUtil.hexToInt(cashod) >> 3)));

                                if (4 == res) {
                                    sfiSub = 1;
                                } else if (5 == res) {
                                    sfiSub = 2;
                                }
                            } catch (Exception e) {
                                // When the hex conversion fails, the result is type 2 with sub 0.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


        } else if ("02205810".equals(defaultCity)) {
            // 固定返回类型0、子类型0

        } else if ("86982610".equals(defaultCity)) {
            if (!TextUtils.isEmpty(binSFI)) {
                binSFI = binSFI.toUpperCase();
            }
            if (binSFI.indexOf("19") != -1) {
                String check19Data = updataCardSFI.getData();

                if (!TextUtils.isEmpty(check19Data)) {
                    // First byte 01 or 02 gives {1,3}, and 03 gives type 2.
                    cashod = check19Data.substring(0, 2);
                    if ("01".equals(cashod) || "02".equals(cashod)) {
                        sfiType = 1;
                        sfiSub = 3;
                    } else if ("03".equals(cashod)) {
                        sfiType = 2;
                        cashod = check19Data.substring(0, 2);
                        if (!TextUtils.isEmpty(cashod)) {
                            int res = HexUtil.hexToInt(cashod);
                            if (res == 0) {
                                sfiSub = 1;
                            } else if (1 == res) {
                                sfiSub = 2;
                            }
                        }
                    }
                }
            }
        }
        else if ("01273020".equals(defaultCity)) {
            if (!TextUtils.isEmpty(binSFI)) {
                binSFI = binSFI.toUpperCase();
            }
            // For this issuer, an SFI named 05 with data gives type 2. The byte at chars 20-22
            // then sets the sub: 0 gives 1, 1 gives 2, and anything else leaves 0.
            if (binSFI.indexOf("05") != -1) {
                String check05Data = updataCardSFI.getData();
                if (!TextUtils.isEmpty(check05Data)) {
                    sfiType = 2;
                    cashod = check05Data.substring(20, 22);
                    if (!TextUtils.isEmpty(cashod)) {
                        int res = HexUtil.hexToInt(cashod);
                        if (0 == res) {
                            sfiSub = 1;
                        }
                        else if (1 == res) {
                            sfiSub = 2;
                        }
                    }
                }
            }
        }
        // The two-element result is read by findSfiTypes, which stops at the first entry with a
        // non-zero type.
        return new int[]{ sfiType, sfiSub};
    }

    /**
     * 保存城市代码
     * 1. 提取APDU命令中的城市信息
     * 2. 保存到SharedPreferences中
     *
     * @param apdu APDU命令字符串
     */
    private static void saveCityCode(String apdu) {
        // This receives the first string the SDK passes to onCmd. Anything shorter than 4 chars or
        // not starting with 80DC is ignored.
        if (TextUtils.isEmpty(apdu) || apdu.length() < 4 || !"80DC".equals(apdu.substring(0, 4))) {
            return;
        }
        // 解析APDU命令结构
        if (apdu.length() >= 10) {
            // 取P2（第6、7个字符）
            String hex = NetUtil.convertHexValue(apdu.substring(6, 8));
            
            // 判断命令类型是否为1E类型
            if ("1E".equals(hex) || "1e".equals(hex)) {
                // 提取数据部分（从第10个字符开始）
                int end = HexUtil.hexToInt(apdu.substring(8, 10)) * 2 + 10;
                // When Lc claims more data than the command holds, nothing is saved.
                if (end > apdu.length()) {
                    return;
                }
                String cmdContent = apdu.substring(10, end);
                
                // 保存城市代码
                if (!TextUtils.isEmpty(cmdContent) && cmdContent.length() >= 76) {
                    // Body chars 72-76 are data bytes 36-37. For example, Lc "26" (38 bytes) gives
                    // a 76-char body, just long enough, and the value is stored as postCity.
                    String cityCode = cmdContent.substring(72, 76);
                    prefs.setValue("postCity", cityCode);
                }
            }
        }
    }
}
