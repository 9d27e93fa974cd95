/*
 * Gathers ISO 7816 status words as four-character upper-case hex strings, used to build and test
 * responses. Many names share a value: six names map to 6985 and three map to 9000. A response can
 * be compared against any alias, but the value alone cannot tell which named case produced it.
 */
package com.galnelin.sdk.cardCos.common;

/**
 * COS 状态字
 */
public class ResultCodes {
    public static final String SUCCESS = "9000";
    /**
     * SW_OK and AID_SUFFIX repeat the value of SUCCESS; a change to one must be copied to the
     * others to keep them equal.
     */
    public static final String SW_OK = "9000";
    public static final String AID_SUFFIX = "9000";

    /** 指令不支持 */
    public static final String ERROR_EMPTY = "6D00";
    public static final String ERROR_NOT_SUPPORTED = "6E00";
    /** 未选择应用或应用/文件未找到 */
    public static final String ERROR_UNKNOWN = "6A82";
    public static final String ERROR_EMPTY_RESPONSE = "6F00";
    public static final String ERROR_INVALID_PARAM = "6A86";
    public static final String ERROR_REJECTED = "6985";
    /** 运行环境不安全，拒绝消费 */
    public static final String ERROR_BLOCKED = "6985";

    public static final String WRONG_LENGTH = "6700";
    public static final String BAD_LENGTH = "6700";
    /**
     * This is only the first byte of a 6Cxx status word. Under ISO 7816, the second byte gives the
     * exact length to use. So this value works as a prefix and needs that length byte appended to
     * form a full status word.
     */
    public static final String WRONG_LE = "6C";
    public static final String WRONG_LE_PREFIX = "6C";
    public static final String WRONG_PARAM = "6A86";
    public static final String WRONG_PARAMETERS = "6A86";
    public static final String PARAM_ERROR = "6A86";

    public static final String DATA_ERROR = "6A80";
    /**
     * ERROR and the four names after it all equal 6A82, the same value as ERROR_UNKNOWN.
     */
    public static final String ERROR = "6A82";
    public static final String DATA_NOT_FOUND = "6A82";
    public static final String EMPTY_DATA = "6A82";
    public static final String EMPTY_CONTENT = "6A82";
    public static final String NO_CARD_DATA = "6A82";
    public static final String RECORD_NOT_FOUND = "6A83";
    public static final String CHECK_FAILED = "6300";
    public static final String GENERAL_ERROR = "6F00";

    public static final String NOT_SUPPORTED = "6A81";
    public static final String UNSUPPORTED = "6A81";
    public static final String TRADE_KIND_NOT_SUPPORTED = "6A81";
    public static final String TRADE_TYPE_NOT_ALLOWED = "6985";
    public static final String AC_ERROR = "6985";
    public static final String NO_SECURITY_INFO = "6985";

    /** MAC 校验失败 */
    public static final String MAC_ERROR = "9302";
    public static final String SECURITY_FAILURE = "9302";
    public static final String INSUFFICIENT_BALANCE = "9401";
    /** 所需 MAC 不可用 */
    public static final String OFFLINE_MAC_MISSING = "9406";

    /**
     * These lower-camel names alias codes defined above: invalid command 6D00, wrong parameter
     * 6A86, not allowed 6985 and failure 6F00. Only codeDuplicate, 6A84, has a value no other name
     * uses.
     */
    public static final String codeInvalidCmd = "6D00";
    public static final String codeWrongParam = "6A86";
    public static final String codeNotAllowed = "6985";
    public static final String codeDuplicate = "6A84";
    public static final String codeFailure = "6F00";
}
